// Stand-in for the JEI API (not the real one): a drawable that shows a growing part of another over a cycle.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable {
    enum StartDirection { LEFT }
}
