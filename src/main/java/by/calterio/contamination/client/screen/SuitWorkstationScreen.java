/*
 * Draws the centred workstation texture and adds two buttons in init, which tie the menu to the
 * network. Each button sends an InjectOrExtractUpgradesPacket, with true for inject and false for
 * extract. No slot is touched on the client, so whatever the server does to the suit reaches the
 * screen through the menu's normal slot sync.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.network.to_server.InjectOrExtractUpgradesPacket;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Inject and Extract buttons; each click only asks the server, which changes the suit in the menu.
 */
public class SuitWorkstationScreen extends AbstractContainerScreen<SuitWorkstationMenu> {
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("contamination", "textures/gui/suit_workstation_gui.png");

    public SuitWorkstationScreen(SuitWorkstationMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);
        // The texture is drawn as a 256 by 256 sheet from origin 0,0, placed in the middle of the
        // screen.
        guiGraphics.blit(GUI_TEXTURE, (width - imageWidth) / 2, (height - imageHeight) / 2, 0, 0, imageWidth, imageHeight, 256, 256);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The tooltip comes after super.render so it draws over the slots.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void init() {
        // super.init runs first so the container screen sets up its own layout before the buttons
        // are added.
        super.init();
        // centerX and centerY hold the image's top-left corner, not its middle. With width 400 and
        // imageWidth 176, centerX is 112, and Inject starts at x 52.
        int centerX = (width - imageWidth) / 2;
        int centerY = (height - imageHeight) / 2;
        // Left of the image, Inject above Extract.
        addRenderableWidget(Button.builder(Component.literal("Inject"), button -> PacketDistributor.sendToServer(new InjectOrExtractUpgradesPacket(true))).size(50, 15).pos(centerX - 60, centerY).build());
        // Extract sits 15 pixels lower, exactly the height of Inject, so the two buttons touch
        // without a gap.
        addRenderableWidget(Button.builder(Component.literal("Extract"), button -> PacketDistributor.sendToServer(new InjectOrExtractUpgradesPacket(false))).size(50, 15).pos(centerX - 60, centerY + 15).build());
    }
}
