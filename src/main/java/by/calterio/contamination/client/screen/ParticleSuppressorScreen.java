/*
 * Client screen for the particle suppressor menu. It draws the background texture, three readouts
 * from the menu's block entity, a vertical charge bar with its formatted value, and two buttons
 * that send the requested on/off state to the server. The buttons are created in init. renderBg
 * refreshes their enabled state every frame from the block entity's isOn, so only the button that
 * would change the state can be clicked.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.Util;
import by.calterio.contamination.network.to_server.ControlParticleSuppressor;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class ParticleSuppressorScreen extends AbstractContainerScreen<ParticleSuppressorMenu> {
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("contamination", "textures/gui/suppressor_gui.png");
    /**
     * Assigned in init; renderBg dereferences both, relying on init running before the first
     * frame.
     */
    private Button TURN_ON_BUTTON;
    private Button TURN_OFF_BUTTON;
    public ParticleSuppressorScreen(ParticleSuppressorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);
        int centerX = (width - imageWidth) / 2;
        int centerY = (height - imageHeight) / 2;
        // Labels are looked up every frame and the number is appended directly, so any separator
        // or spacing must come from the translation.
        var efficiencyWord = Component.translatable("contamination.suppressor.desc.efficiency").getString();
        var radiusWord = Component.translatable("contamination.suppressor.desc.radius").getString();
        var capacityWord = Component.translatable("contamination.suppressor.desc.capacity").getString();
        guiGraphics.blit(GUI_TEXTURE, centerX, centerY, 0, 0, imageWidth, imageHeight, 256, 256);
        // The three readouts sit 180 pixels right of the panel's left edge, on text rows two,
        // three and four.
        guiGraphics.drawString(font, capacityWord+menu.blockEntity.getFuelCapacity(), centerX + 180, centerY + font.lineHeight * 2, Util.rgbaToInt(255, 255, 255, 1), true);
        guiGraphics.drawString(font, efficiencyWord+menu.blockEntity.getFuelInterval(), centerX + 180, centerY + font.lineHeight * 3, Util.rgbaToInt(255, 255, 255, 1), true);
        guiGraphics.drawString(font, radiusWord+menu.blockEntity.getRadius(), centerX + 180, centerY + font.lineHeight * 4, Util.rgbaToInt(255, 255, 255, 1), true);
        var isOn = menu.blockEntity.isOn();
        TURN_ON_BUTTON.active = !isOn;
        TURN_OFF_BUTTON.active = isOn;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);

        // charge bar, 46 pixels tall when full
        int barHeight = Math.toIntExact(Math.round(46.0 * (menu.blockEntity.getCharge() / menu.blockEntity.maxCharge())));
        // A 5-pixel-wide column left of center. Its bottom is fixed 17 pixels above the vertical
        // middle, so it grows upward as barHeight rises.
        guiGraphics.fill(width / 2 - 23, height / 2 - barHeight - 17, width / 2 - 18, height / 2 - 17, Util.ENERGY_COLOR);
        guiGraphics.drawString(font, Util.formatRE(menu.blockEntity.getCharge()), width / 2 - 82, height / 2 - 46,-1);

    }

    @Override
    protected void init() {
        super.init();
        int centerX = (width - imageWidth) / 2;
        int centerY = (height - imageHeight) / 2;
        // Both buttons sit 40 pixels left of the panel, with OFF on top and ON directly below it,
        // since each is 15 pixels tall. The packet carries only the requested state.
        TURN_OFF_BUTTON = Button.builder(Component.literal("OFF"), button -> PacketDistributor.sendToServer(new ControlParticleSuppressor(false))).size(30, 15).pos(centerX - 40, centerY).build();
        TURN_ON_BUTTON = Button.builder(Component.literal("ON"), button -> PacketDistributor.sendToServer(new ControlParticleSuppressor(true))).size(30, 15).pos(centerX - 40, centerY + 15).build();
        addRenderableWidget(TURN_OFF_BUTTON);
        addRenderableWidget(TURN_ON_BUTTON);

    }
}
