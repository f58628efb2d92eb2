/*
 * Client screen for the converter menu. It draws the background texture, then two vertical bars
 * with text readouts: RE charge right of center and the block entity's FE storage to the left. All
 * values are read from the menu's block entity every frame.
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

public class REConverterScreen extends AbstractContainerScreen<REConverterMenu> {
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("contamination", "textures/gui/re_converter_gui.png");

    public REConverterScreen(REConverterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);
        int centerX = (width - imageWidth) / 2;
        int centerY = (height - imageHeight) / 2;

        guiGraphics.blit(GUI_TEXTURE, centerX, centerY, 0, 0, imageWidth, imageHeight, 256, 256);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);

        // RE and FE bars, 46 pixels tall when full
        int REbarHeight = Math.toIntExact(Math.round(46.0 * (menu.blockEntity.getCharge() / menu.blockEntity.maxCharge())));
        int FEbarHeight = Math.round(46.0F * ((float) menu.blockEntity.energyStorage.getEnergyStored() / (float) menu.blockEntity.energyStorage.getMaxEnergyStored()));
        // The RE bar spans x +18 to +23 from center and the FE bar mirrors it at -23 to -18. Both
        // bottoms sit 17 pixels above the middle and grow upward.
        guiGraphics.fill(width / 2 + 18, height / 2 - REbarHeight - 17, width / 2 + 23, height / 2 - 17, Util.ENERGY_COLOR);
        guiGraphics.fill(width / 2 - 23, height / 2 - FEbarHeight - 17, width / 2 - 18, height / 2 - 17, Util.FE_COLOR);
        // The RE value is drawn just right of its bar, and the FE value starts 82 pixels left of
        // center.
        guiGraphics.drawString(font, Util.formatRE(menu.blockEntity.getCharge()), width / 2 + 26, height / 2 - 46, -1);
        guiGraphics.drawString(font, Util.formatFE(menu.blockEntity.energyStorage.getEnergyStored()), width / 2 - 82, height / 2 - 46, -1);
    }

    @Override
    protected void init() {
        super.init();
    }
}
