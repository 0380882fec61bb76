/*
 * Renders the world extractor's container screen from one texture. While the menu reports
 * crafting, it overlays a progress arrow cut from the same texture, whose drawn width is the
 * menu's getScaledProgress() value. m_7856_ runs super and then sets two inherited label
 * coordinates to 10000, and m_280003_ draws the translated block name at (6, 7).
 */
package com.norlavan.vnk_upgradable.client.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.norlavan.vnk_upgradable.client.gui.menu.WorldExtractorBlockMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class WorldExtractorScreen extends AbstractContainerScreen<WorldExtractorBlockMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("vnk_upgradable", "textures/screens/world_extractor_block.png");

    public WorldExtractorScreen(WorldExtractorBlockMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.f_97731_ = 10000; // Move default label off-screen
        this.f_97729_ = 10000; // Move default label off-screen
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.setShaderTexture(0, TEXTURE);
        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;

        // Render Background
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, f_97726_, f_97727_);

        // Render arrows
        renderProgressArrow(guiGraphics,x,y);
    }

    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {
        // Nothing is drawn while isCrafting() is false, whatever getScaledProgress() would return.
        if (f_97732_.isCrafting()) {
            // The source region starts at u = 176, v = 0 and is always 17 tall; only its width
            // varies. A getScaledProgress() of 0 draws nothing, and 12 draws the leftmost 12
            // columns starting at x + 76.
            guiGraphics.m_280218_(TEXTURE, x + 76, y + 35, 176, 0, f_97732_.getScaledProgress(), 17);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // Layering follows the call order: super's drawing covers m_280273_'s, and m_280072_ draws
        // last over both.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {

        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("block.vnk_upgradable.world_extractor_block"),
                6,
                7,
                0xFF333333, false);
    }
}
