/*
 * Menu of the world extractor: one input slot and one output slot on the entity's item handler,
 * plus two synced data values used to draw the progress arrow. getScaledProgress turns progress
 * out of max progress into arrow pixels.
 */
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
 * Slot 0 input, 1 output. Data 0 is the progress, 1 the max progress.
 */
public class WorldExtractorBlockMenu extends BlockEntityMenu {
    /**
     * Full arrow width in pixels, reached when progress equals max progress.
     */
    private static final int ARROW_WIDTH = 22;

    private final ContainerData data;

    public WorldExtractorBlockMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
        this(pContainerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(2));
    }

    public WorldExtractorBlockMenu(int pContainerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(MenuInit.WORLD_EXTRACTOR_MENU.get(), pContainerId, inv, entity, 2);
        m_38869_(data, 2);
        this.data = data;
        entity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
            this.m_38897_(new SlotItemHandler(handler, 0, 51, 35));
            this.m_38897_(new SlotItemHandler(handler, 1, 112, 35));
        });
        m_38884_(data);
    }

    @Override
    protected Block block() {
        return BlockInit.WORLD_EXTRACTOR_BLOCK.get();
    }

    public boolean isCrafting() {
        // Any positive progress counts as crafting; 0 does not.
        return data.m_6413_(0) > 0;
    }

    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        // Integer maths, rounded down: progress 30 of 120 gives 30 * 22 / 120 = 5 pixels. A zero
        // max progress gives 0 instead of dividing by zero.
        return maxProgress != 0 && progress != 0 ? progress * ARROW_WIDTH / maxProgress : 0;
    }
}
