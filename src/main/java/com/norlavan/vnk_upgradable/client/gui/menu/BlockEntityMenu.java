/*
 * Base menu for the block GUIs. The constructor adds the 36 player slots, and the subclasses add
 * their block slots after super returns, so block slot k becomes menu slot 36 + k. Shift-click
 * uses that split to pick its target range. m_6875_ passes m_38889_ the entity's position in the
 * level and whatever block() the subclass names.
 */
package com.norlavan.vnk_upgradable.client.gui.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Shared part of the three block menus: the player's inventory and hotbar come first (menu slots
 * 0-35), the block entity's slots after them.
 */
public abstract class BlockEntityMenu extends AbstractContainerMenu {
    private static final int PLAYER_SLOTS = 36;

    public final BlockEntity blockEntity;
    protected final Level level;
    private final int blockSlots;

    protected BlockEntityMenu(MenuType<?> type, int pContainerId, Inventory inv, BlockEntity entity, int blockSlots) {
        super(type, pContainerId);
        this.blockEntity = entity;
        this.level = inv.f_35978_.m_9236_();
        this.blockSlots = blockSlots;
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // The main inventory rows use inventory indexes 9-35 in an 18-pixel grid. Row 2,
                // column 8 gives index 8 + 18 + 9 = 35, at x 152 and y 120.
                this.m_38897_(new Slot(inv, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.m_38897_(new Slot(inv, column, 8 + column * 18, 142));
        }
    }

    protected abstract Block block();

    /**
     * Shift-click: the player's stacks go into the block's slots, the block's into the player's.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot source = this.f_38839_.get(index);
        if (!source.m_6657_() || !source.m_8010_(player)) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = source.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < PLAYER_SLOTS) {
            // Player stacks merge into the block range, for example 36 to 46 for the table's 10
            // slots. If nothing moves, the empty stack is returned and the source is left
            // untouched.
            if (!this.m_38903_(stack, PLAYER_SLOTS, PLAYER_SLOTS + blockSlots, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, PLAYER_SLOTS, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41613_() == 0) {
            source.m_5852_(ItemStack.f_41583_);
        } else {
            source.m_6654_();
        }
        // This runs the source slot's take hook, so shift-clicking the table's result also pays
        // for its inputs.
        source.m_142406_(player, stack);
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()), player, block());
    }
}
