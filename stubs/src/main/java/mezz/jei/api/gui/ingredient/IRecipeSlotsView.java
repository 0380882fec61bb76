// Stand-in for the JEI API (not the real one): the laid-out slots of a recipe, handed to a category's draw.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
