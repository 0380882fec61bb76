package com.norlavan.vnk_upgradable.client.gui.menu;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.MenuInit;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Slots 0-8 inputs, laid out as the table's ring (0 in the centre), 9 the result.
 */
public class ModuleMakingTableBlockMenu extends BlockEntityMenu {
    private static final int[][] INPUTS = {{79, 26}, {52, -1}, {79, -10}, {106, -1}, {115, 26}, {106, 53}, {79, 62}, {52, 53}, {43, 26}};

    public ModuleMakingTableBlockMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
        this(pContainerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(2));
    }

    public ModuleMakingTableBlockMenu(int pContainerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(MenuInit.MODULE_MAKING_TABLE_MENU.get(), pContainerId, inv, entity, 10);
        entity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
            for (int i = 0; i < INPUTS.length; i++) {
                this.m_38897_(new SlotItemHandler(handler, i, INPUTS[i][0], INPUTS[i][1]));
            }
            this.m_38897_(new SlotItemHandler(handler, 9, 144, 26));
        });
        m_38884_(data);
    }

    @Override
    protected Block block() {
        return BlockInit.MODULE_MAKING_TABLE_BLOCK.get();
    }
}
