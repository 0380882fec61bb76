/*
 * Menu of the upgrading altar: four slots the player fills and two display slots, all on the altar
 * entity's item handler. Both display slots use ShownSlot, which returns false for every offered
 * stack and every take. In BlockEntityMenu's shift-click they therefore stop at the take check,
 * and nothing leaves them.
 */
package com.norlavan.vnk_upgradable.client.gui.menu;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.MenuInit;

import java.util.HashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Slots 0 base, 1-3 ingredients, 4 result preview and 5 essence total. The altar's tick rewrites
 * 4 and 5, so they are shown only.
 */
public class UpgradingAltarBlockMenu extends BlockEntityMenu {
    public static final HashMap<String, Object> guistate = new HashMap<>();

    public UpgradingAltarBlockMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
        this(pContainerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(0));
    }

    public UpgradingAltarBlockMenu(int pContainerId, Inventory inv, BlockEntity entity, ContainerData data) {
        // Six block slots put the altar's handler slots 0-5 at menu slots 36-41.
        super(MenuInit.UPGRADING_ALTAR_MENU.get(), pContainerId, inv, entity, 6);
        entity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
            // The base is at (25, 32). The three ingredient slots lie to its right: one higher,
            // one level with it and one lower.
            this.m_38897_(new SlotItemHandler(handler, 0, 25, 32));
            this.m_38897_(new SlotItemHandler(handler, 1, 49, 8));
            this.m_38897_(new SlotItemHandler(handler, 2, 74, 32));
            this.m_38897_(new SlotItemHandler(handler, 3, 48, 57));
            this.m_38897_(new ShownSlot(handler, 4, 131, 32));
            this.m_38897_(new ShownSlot(handler, 5, 153, 8));
        });
    }

    @Override
    protected Block block() {
        return BlockInit.UPGRADING_ALTAR_BLOCK.get();
    }

    /**
     * Only the altar's handler changes what these slots show; the player can neither put items
     * into them nor take items out.
     */
    private static class ShownSlot extends SlotItemHandler {
        ShownSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }
    }
}
