/*
 * Draws the generator's background texture centred on the screen. Each frame it adds a vertical
 * charge bar and two text lines, all read straight from the menu's block entity: the current
 * charge, and below it reLeftToProcess with a plus sign. The bar's height is the fraction
 * getCharge over maxCharge, scaled to 46 pixels and rounded.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.Util;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Shows stored RE as a bar with a readout, and below it the RE still to be made from consumed
 * items.
 */
public class REGeneratorScreen extends AbstractContainerScreen<REGeneratorMenu> {
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("contamination", "textures/gui/re_generator_gui.png");

    public REGeneratorScreen(REGeneratorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);
        // The image's top-left corner is half the leftover screen space on each axis, copied from
        // texture origin 0,0 of a 256 by 256 sheet.
        guiGraphics.blit(GUI_TEXTURE, (width - imageWidth) / 2, (height - imageHeight) / 2, 0, 0, imageWidth, imageHeight, 256, 256);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn after super.render so it appears over the slots.
        renderTooltip(guiGraphics, mouseX, mouseY);
        // RE bar, 46 pixels tall when full
        int barHeight = Math.toIntExact(Math.round(46.0 * (menu.blockEntity.getCharge() / menu.blockEntity.maxCharge())));
        // The bar is 5 pixels wide, from width/2 + 18 to width/2 + 23. Its bottom is fixed at
        // height/2 - 17, so a larger barHeight grows it upward.
        guiGraphics.fill(width / 2 + 18, height / 2 - barHeight - 17, width / 2 + 23, height / 2 - 17, Util.ENERGY_COLOR);
        // The text starts 3 pixels right of the bar, and colour -1 is opaque white in ARGB.
        guiGraphics.drawString(font, Util.formatRE(menu.blockEntity.getCharge()), width / 2 + 26, height / 2 - 46, -1);
        // The second line sits exactly one font line below the charge readout.
        guiGraphics.drawString(font, "+" + Util.formatRE(menu.blockEntity.reLeftToProcess), width / 2 + 26, height / 2 - 46 + font.lineHeight, -1);
    }
}
