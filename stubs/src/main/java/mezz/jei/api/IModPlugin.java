// Stand-in for the JEI API (not the real one): the plugin interface; host.Jei calls these in order.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.resources.ResourceLocation;

public interface IModPlugin {
    ResourceLocation getPluginUid();

    void registerCategories(IRecipeCategoryRegistration registration);

    void registerRecipeCatalysts(IRecipeCatalystRegistration registration);

    void registerRecipes(IRecipeRegistration registration);
}
