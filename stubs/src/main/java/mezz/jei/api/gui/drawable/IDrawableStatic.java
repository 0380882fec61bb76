// Stand-in for the JEI API (not the real one): a fixed region of a texture.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
