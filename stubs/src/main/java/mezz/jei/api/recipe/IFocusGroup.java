// Stand-in for the JEI API (not the real one): the ingredients the player looks up (none in the stand-in).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
