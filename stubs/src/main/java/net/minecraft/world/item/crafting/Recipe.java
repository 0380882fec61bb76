// Stand-in for Minecraft 1.20.1 (not the real game): a recipe over a container.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    /** matches. */
    boolean m_5818_(C container, Level level);
    /** assemble. */
    ItemStack m_5874_(C container, RegistryAccess registryAccess);
    /** canCraftInDimensions. */
    boolean m_8004_(int width, int height);
    /** getResultItem. */
    ItemStack m_8043_(RegistryAccess registryAccess);
    /** getId. */
    ResourceLocation m_6423_();
    /** getSerializer. */
    RecipeSerializer<?> m_7707_();
    /** getType. */
    RecipeType<?> m_6671_();

    /** getIngredients. */
    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }

    /** getRemainingItems: each slot's crafting remainder. */
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) {
            ItemStack s = container.m_8020_(i);
            if (!s.m_41619_() && s.m_41720_().hasCraftingRemainingItem(s)) out.set(i, s.m_41720_().getCraftingRemainingItem(s));
        }
        return out;
    }

    /** isSpecial. */
    default boolean m_5598_() { return false; }
    /** getGroup. */
    default String m_6076_() { return ""; }
    /** isIncomplete. */
    default boolean m_142505_() {
        NonNullList<Ingredient> ings = m_7527_();
        if (ings.isEmpty()) return false;
        for (Ingredient i : ings) if (i.m_43947_()) return true;
        return false;
    }
}
