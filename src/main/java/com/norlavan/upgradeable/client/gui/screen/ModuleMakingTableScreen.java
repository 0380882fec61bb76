/*
 * Client screen for the module making table menu: it draws one background texture, hides the stock
 * labels and writes one translated heading. The background is drawn 19 rows taller than f_97727_
 * and shifted up by 19, so the texture's top band sits above the centred area while its bottom
 * edge stays at y plus f_97727_.
 */
package com.norlavan.upgradeable.client.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.norlavan.vnk_upgradable.client.gui.menu.ModuleMakingTableBlockMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ModuleMakingTableScreen extends AbstractContainerScreen<ModuleMakingTableBlockMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("vnk_upgradable","textures/screens/module_making_table_block.png");

    public ModuleMakingTableScreen(ModuleMakingTableBlockMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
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
        // Resetting the shader colour to opaque white keeps an earlier tint from colouring the
        // texture.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);
        // Centring example: with f_96543_ at 400 and f_97726_ at 176, x is (400 - 176) / 2 = 112;
        // y is found the same way.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        guiGraphics.m_280218_(TEXTURE, x, y-19, 0, 0, this.f_97726_, this.f_97727_+19);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        // m_280072_ runs after the superclass pass, so whatever it draws lands on top of the menu
        // contents.
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("gui.vnk_upgradable.module_making_table.label_module_making_table"), 75, -13, -13421773, false);
    }
}
