/*
 * Renders the screen for ModuleMakingTableBlockMenu from one texture whose drawn area starts 19
 * pixels above the centered top edge, and draws one translated title label in place of the
 * inherited ones. m_7856_ runs super first and then sets two inherited label coordinates.
 */
package com.norlavan.vnk_upgradable.client.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.norlavan.vnk_upgradable.client.gui.menu.ModuleMakingTableBlockMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ModuleMakingTableScreen extends AbstractContainerScreen<ModuleMakingTableBlockMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("vnk_upgradable", "textures/screens/module_making_table_block.png");

    public ModuleMakingTableScreen(ModuleMakingTableBlockMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Both assignments come after super.m_7856_(), so they overwrite whatever values super
        // set.
        this.f_97731_ = 10000; // Move default label off-screen
        this.f_97729_ = 10000; // Move default label off-screen
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.setShaderTexture(0, TEXTURE);
        // With f_96543_ = 400 and f_97726_ = 176, x = (400 - 176) / 2 = 112; integer division
        // drops the half pixel when the difference is odd.
        int x = (f_96543_ - f_97726_) / 2;
        // The background starts 19 pixels above y and is 19 pixels taller than f_97727_, so its
        // bottom edge still lands at y + f_97727_; with y = 40 it starts at 21.
        int y = (f_96544_ - f_97727_) / 2;

        // Render Background
        guiGraphics.m_280218_(TEXTURE, x, y - 19, 0, 0, f_97726_, f_97727_ + 19);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // The call order sets layering: whatever super draws covers m_280273_'s output, and
        // m_280072_'s output covers both.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {

        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("gui.vnk_upgradable.module_making_table.label_module_making_table"),
                75,
                -13,
                0xFF333333, false);
    }
}
