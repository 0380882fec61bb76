/*
 * Drives the upgrading altar's container screen from the altar block entity at the menu's position
 * and up to eight pylon block entities around it. Both m_7286_ and m_280003_ pick a main essence
 * item from the pylons, falling back to ItemInit.WORLD_ESSENCE. The first draws that item's icon,
 * and the second sums the counts of pylons holding it and prints the sum when it is above 127.
 * m_7856_ stores the altar and adds a Craft button that sends a ButtonClickPacket with the altar
 * position through Upgradable.PACKET_HANDLER. On each call, m_88315_ copies the altar's
 * is_button_active flag onto that button. The render methods use the fields m_7856_ sets, so it
 * must have run and found an altar first.
 */
package com.norlavan.vnk_upgradable.client.gui.screen;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.norlavan.vnk_upgradable.Upgradable;
import com.norlavan.vnk_upgradable.client.gui.menu.UpgradingAltarBlockMenu;
import com.norlavan.vnk_upgradable.client.gui.screen.UpgradingAltarButtons.ButtonClickPacket;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingAltarBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingPylonBlockEntity;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class UpgradingAltarScreen extends AbstractContainerScreen<UpgradingAltarBlockMenu> {
    /**
     * A static reference to the same map object as UpgradingAltarBlockMenu.guistate, so its
     * entries are shared by every instance of this screen and by the menu class.
     */
    private final static HashMap<String, Object> guistate = UpgradingAltarBlockMenu.guistate;
    /**
     * Taken once in the constructor; m_88315_ and m_7856_ look the altar up in the client level by
     * this position instead of keeping the menu's reference.
     */
    private final BlockPos position;
    private UpgradingAltarBlockEntity blockEntity;
    private Button button;
    /**
     * The centered corner is computed in m_7856_ by the same formula m_7286_ uses, and it is used
     * only to place the Craft button.
     */
    private int leftPos, topPos;

    public UpgradingAltarScreen(UpgradingAltarBlockMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        // Set right after super so the fixed 176 by 166 size is in place before any centering
        // arithmetic in m_7856_ or the render methods.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.position = container.blockEntity.m_58899_();
    }

    private static final ResourceLocation texture = new ResourceLocation("vnk_upgradable:textures/screens/upgrading_altar_block_gui.png");

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        assert this.f_96541_ != null;
        assert this.f_96541_.f_91073_ != null;
        // The altar is fetched again on every call; if the block entity at position is not an
        // UpgradingAltarBlockEntity, the button keeps its last f_93624_ value.
        if (this.f_96541_.f_91073_.m_7702_(position) instanceof UpgradingAltarBlockEntity entity) {
            entity.m_6596_();
            // Copies the client-side is_button_active flag on every call, so the button follows
            // the entity's current value with no separate sync step in this screen.
            this.button.f_93624_ = entity.is_button_active;
        }

        // Layering follows the call order: super's drawing covers m_280273_'s, and m_280072_ draws
        // last over both.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }


    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // Blending is global render state, so it is switched on here and switched off again at the
        // end of this method to keep it from reaching later drawing.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        int left = (f_96543_ - f_97726_) / 2;
        // The background is drawn 19 pixels wider than f_97726_ (176 + 19 = 195 with the
        // constructor's size) but is centered on the narrower width, so the extra strip sits to
        // the right.
        int top = (f_96544_ - f_97727_) / 2;
        // Render Background
        guiGraphics.m_280218_(texture, left, top, 0, 0, f_97726_ + 19, f_97727_);


        // Essence Array
        int x = blockEntity.m_58899_().m_123341_();
        int y = blockEntity.m_58899_().m_123342_();
        int z = blockEntity.m_58899_().m_123343_();

        // Main Essence
        Item main_essence_item = ItemInit.WORLD_ESSENCE.get();
        // Eight pylon spots are checked: four at distance 3 along the x and z axes and four at the
        // (±2, ±2) diagonals. Every non-empty pylon overwrites the choice, so the last non-empty
        // one in this order wins. For example, items at +x3 and at (-2, +2) yield the (-2, +2)
        // item. With all eight empty, WORLD_ESSENCE stays.
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity pylonPosX3 && !pylonPosX3.getStoredItem().m_41619_()) {
            main_essence_item = pylonPosX3.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity pylonNegX3 && !pylonNegX3.getStoredItem().m_41619_()) {
            main_essence_item = pylonNegX3.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity pylonPosZ3 && !pylonPosZ3.getStoredItem().m_41619_()) {
            main_essence_item = pylonPosZ3.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity pylonNegZ3 && !pylonNegZ3.getStoredItem().m_41619_()) {
            main_essence_item = pylonNegZ3.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity pylonPosX2PosZ2 && !pylonPosX2PosZ2.getStoredItem().m_41619_()) {
            main_essence_item = pylonPosX2PosZ2.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity pylonPosX2NegZ2 && !pylonPosX2NegZ2.getStoredItem().m_41619_()) {
            main_essence_item = pylonPosX2NegZ2.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity pylonNegX2NegZ2 && !pylonNegX2NegZ2.getStoredItem().m_41619_()) {
            main_essence_item = pylonNegX2NegZ2.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity pylonNegX2PosZ2 && !pylonNegX2PosZ2.getStoredItem().m_41619_()) {
            main_essence_item = pylonNegX2PosZ2.getStoredItem().m_41720_();
        }

        // The icon reflects only the chosen item; pylon counts are summed separately in m_280003_.
        guiGraphics.m_280256_(main_essence_item.m_7968_(), left + 153, top + 8, 0xFF333333);

        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is consumed here and returns true, so the parent handler never receives it;
        // every other key falls through.
        if (keyCode == InputConstants.KEY_ESCAPE) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }


    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {

        // Altar position
        int x = blockEntity.m_58899_().m_123341_();
        int y = blockEntity.m_58899_().m_123342_();
        int z = blockEntity.m_58899_().m_123343_();

        // Main Essence
        Item main_essence_item = ItemInit.WORLD_ESSENCE.get();
        // Repeats m_7286_'s scan with the same offsets in the same order, so the count below is
        // taken for the same item the icon shows; editing one scan without the other would make
        // them disagree.
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity pylonPosX3 && !pylonPosX3.getStoredItem().m_41619_()) {
            main_essence_item = pylonPosX3.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity pylonNegX3 && !pylonNegX3.getStoredItem().m_41619_()) {
            main_essence_item = pylonNegX3.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity pylonPosZ3 && !pylonPosZ3.getStoredItem().m_41619_()) {
            main_essence_item = pylonPosZ3.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity pylonNegZ3 && !pylonNegZ3.getStoredItem().m_41619_()) {
            main_essence_item = pylonNegZ3.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity pylonPosX2PosZ2 && !pylonPosX2PosZ2.getStoredItem().m_41619_()) {
            main_essence_item = pylonPosX2PosZ2.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity pylonPosX2NegZ2 && !pylonPosX2NegZ2.getStoredItem().m_41619_()) {
            main_essence_item = pylonPosX2NegZ2.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity pylonNegX2NegZ2 && !pylonNegX2NegZ2.getStoredItem().m_41619_()) {
            main_essence_item = pylonNegX2NegZ2.getStoredItem().m_41720_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity pylonNegX2PosZ2 && !pylonNegX2PosZ2.getStoredItem().m_41619_()) {
            main_essence_item = pylonNegX2PosZ2.getStoredItem().m_41720_();
        }



        // Sum Array
        int essence_count = 0;
        assert this.blockEntity.m_58904_() != null;
        // Adds the stack count of each pylon whose stored item equals main_essence_item, and
        // pylons holding another item add nothing. The visit order differs from the scan above,
        // which does not matter for a sum. For example, pylons holding 64, 64 and 10 of the chosen
        // item give 138.
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 3, y, z)) instanceof UpgradingPylonBlockEntity pylonPosX3 && pylonPosX3.getStoredItem().m_41720_().equals(main_essence_item)) {
            essence_count = essence_count + pylonPosX3.getStoredItem().m_41613_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 3, y, z)) instanceof UpgradingPylonBlockEntity pylonNegX3 && pylonNegX3.getStoredItem().m_41720_().equals(main_essence_item)) {
            essence_count = essence_count + pylonNegX3.getStoredItem().m_41613_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x, y, z + 3)) instanceof UpgradingPylonBlockEntity pylonPosZ3 && pylonPosZ3.getStoredItem().m_41720_().equals(main_essence_item)) {
            essence_count = essence_count + pylonPosZ3.getStoredItem().m_41613_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x, y, z - 3)) instanceof UpgradingPylonBlockEntity pylonNegZ3 && pylonNegZ3.getStoredItem().m_41720_().equals(main_essence_item)) {
            essence_count = essence_count + pylonNegZ3.getStoredItem().m_41613_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 2, y, z - 2)) instanceof UpgradingPylonBlockEntity pylonPosX2NegZ2 && pylonPosX2NegZ2.getStoredItem().m_41720_().equals(main_essence_item)) {
            essence_count = essence_count + pylonPosX2NegZ2.getStoredItem().m_41613_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x + 2, y, z + 2)) instanceof UpgradingPylonBlockEntity pylonPosX2PosZ2 && pylonPosX2PosZ2.getStoredItem().m_41720_().equals(main_essence_item)) {
            essence_count = essence_count + pylonPosX2PosZ2.getStoredItem().m_41613_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 2, y, z + 2)) instanceof UpgradingPylonBlockEntity pylonNegX2PosZ2 && pylonNegX2PosZ2.getStoredItem().m_41720_().equals(main_essence_item)) {
            essence_count = essence_count + pylonNegX2PosZ2.getStoredItem().m_41613_();
        }
        if (this.blockEntity.m_58904_().m_7702_(new BlockPos(x - 2, y, z - 2)) instanceof UpgradingPylonBlockEntity pylonNegX2NegZ2 && pylonNegX2NegZ2.getStoredItem().m_41720_().equals(main_essence_item)) {
            essence_count = essence_count + pylonNegX2NegZ2.getStoredItem().m_41613_();
        }


        // TITLE
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("gui.vnk_upgradable.upgrading_altar.label_upgrading_altar"),
                84,
                7,
                0xFF333333, false);

        // The sum is printed at (152, 24) only when it exceeds 127: 138 shows as 138, while 127 or
        // below shows no number at all.
        if (essence_count > 127) {
            guiGraphics.m_280430_(this.f_96547_,
                    Component.m_237113_("\u00a7f" + String.valueOf(essence_count)),
                    152,
                    24,
                    0xFF333333);
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The corner is computed before the early returns, so leftPos and topPos are set even when
        // no button gets created.
        leftPos = (f_96543_ - f_97726_) / 2;
        topPos = (f_96544_ - f_97727_) / 2;
        // Returning here or below leaves blockEntity and button unassigned, and the render methods
        // rely on both being set.
        if (f_96541_ == null) return;
        Level level = f_96541_.f_91073_;
        if (level == null) return;
        BlockEntity be = level.m_7702_(this.position);
        // Anything other than an altar at the stored position prints a message to standard error
        // and skips the button.
        if (!(be instanceof UpgradingAltarBlockEntity blockEntity)) {
            System.err.printf("BlockEntity at %s is not of type ExampleScreenBlockEntity!\n", this.position);
            return;
        }
        this.blockEntity = blockEntity;
        // m_142416_ hands back the button it adds, and keeping it in this.button lets m_88315_
        // update it on each call. Its 34 by 17 box sits at leftPos + 120, topPos + 55, so x = 232
        // when leftPos is 112.
        this.button = this.m_142416_(Button
                .m_253074_(Component.m_237113_("Craft"), button-> {
                    // Only a position is sent, and it comes from the menu's block entity, the same
                    // source the constructor used for position.
                    Upgradable.PACKET_HANDLER.sendToServer(new ButtonClickPacket(this.f_97732_.blockEntity.m_58899_()));
                }).m_252987_(leftPos + 120, topPos + 55, 34, 17).m_253136_());
    }
}
