/*
 * Client screen for the world extractor menu: the background pass draws the full texture centred
 * and, while the menu reports crafting, overlays a progress arrow cut from the same texture. The
 * arrow's width is read from the menu's getScaledProgress every frame, so the screen keeps no
 * progress state of its own.
 */
package com.norlavan.upgradeable.client.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.norlavan.vnk_upgradable.client.gui.menu.WorldExtractorBlockMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class WorldExtractorScreen extends AbstractContainerScreen<WorldExtractorBlockMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("vnk_upgradable","textures/screens/world_extractor_block.png");

    public WorldExtractorScreen(WorldExtractorBlockMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Move the default title and inventory labels off screen
        this.f_97731_ = 10000;
        this.f_97729_ = 10000;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);
        // Integer division rounds the centring down, so an odd difference such as 225 gives 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
        renderProgressArrow(guiGraphics, x, y);
    }

    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {
        // Nothing is drawn while isCrafting is false, whatever getScaledProgress would return.
        if(this.f_97732_.isCrafting()) {
            // Copies a strip 17 high and getScaledProgress wide from texture column 176, row 0 to
            // x + 76, y + 35; a value of 12 shows the first 12 columns of the arrow.
            guiGraphics.m_280218_(TEXTURE, x + 76, y + 35, 176, 0, this.f_97732_.getScaledProgress(), 17);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The heading is the block's translated name at 6, 7.
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("block.vnk_upgradable.world_extractor_block"), 6, 7, -13421773, false);
    }
}
