// Stand-in for the JEI API (not the real one): what a slot is to the recipe.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
