/*
 * Menu of the module making table: nine input slots in a ring plus a result slot, all backed by
 * the block entity's item handler. The result slot ties the menu to the entity's current recipe.
 * It can be taken only while its stack matches that recipe's result, and taking it removes each
 * ingredient's count from the input at the same index. The data passed in is attached through
 * m_38884_ once the slots exist.
 */
package com.norlavan.vnk_upgradable.client.gui.menu;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.MenuInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.ModuleMakingTableBlockEntity;
import com.norlavan.vnk_upgradable.recipe.ModuleMakingTableRecipe;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Slots 0-8 inputs, laid out as the table's ring (0 in the centre), 9 the result.
 */
public class ModuleMakingTableBlockMenu extends BlockEntityMenu {
    /**
     * Entry i places handler slot i at {x, y}. Entry 0 is the centre at (79, 26) and the rest
     * circle it, with negative y above the menu's origin.
     */
    private static final int[][] INPUTS = {{79, 26}, {52, -1}, {79, -10}, {106, -1}, {115, 26}, {106, 53}, {79, 62}, {52, 53}, {43, 26}};

    public ModuleMakingTableBlockMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
        // The client reads back the block position sent on opening and looks the entity up in its
        // own level.
        this(pContainerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(2));
    }

    public ModuleMakingTableBlockMenu(int pContainerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(MenuInit.MODULE_MAKING_TABLE_MENU.get(), pContainerId, inv, entity, 10);
        entity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
            for (int i = 0; i < INPUTS.length; i++) {
                this.m_38897_(new SlotItemHandler(handler, i, INPUTS[i][0], INPUTS[i][1]));
            }
            this.m_38897_(new SlotItemHandler(handler, 9, 144, 26) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }

                // Only a result the inputs still match can be taken.
                @Override
                public boolean m_8010_(Player player) {
                    Optional<ModuleMakingTableRecipe> recipe = ((ModuleMakingTableBlockEntity) entity).getCurrentRecipe();
                    // isPresent is tested first, so recipe.get() is reached only when a recipe
                    // matches.
                    return recipe.isPresent() && ItemStack.m_41656_(m_7993_(), recipe.get().m_8043_(level.m_9598_())) && super.m_8010_(player);
                }

                // Taking the result is the craft: each input slot pays its ingredient's count.
                @Override
                public void m_142406_(Player player, ItemStack stack) {
                    ((ModuleMakingTableBlockEntity) entity).getCurrentRecipe().ifPresent(recipe -> {
                        NonNullList<Ingredient> ingredients = recipe.m_7527_();
                        for (int i = 0; i < ingredients.size(); i++) {
                            // Ingredient i is paid from input slot i, using the count of the first
                            // stack it lists: a first stack of 4 takes 4 from slot i.
                            handler.extractItem(i, ingredients.get(i).m_43908_()[0].m_41613_(), false);
                        }
                    });
                    super.m_142406_(player, stack);
                }
            });
        });
        m_38884_(data);
    }

    @Override
    protected Block block() {
        return BlockInit.MODULE_MAKING_TABLE_BLOCK.get();
    }
}
