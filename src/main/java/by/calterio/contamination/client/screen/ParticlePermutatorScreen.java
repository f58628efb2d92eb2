package by.calterio.contamination.client.screen;

import by.calterio.contamination.Config;
import by.calterio.contamination.Util;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Shows the fuel left of the last burned item as a bar and the progress of the current work cycle.
 */
public class ParticlePermutatorScreen extends AbstractContainerScreen<ParticlePermutatorMenu> {
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("contamination", "textures/gui/permutator_gui.png");

    public ParticlePermutatorScreen(ParticlePermutatorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);
        guiGraphics.blit(GUI_TEXTURE, (width - imageWidth) / 2, (height - imageHeight) / 2, 0, 0, imageWidth, imageHeight, 256, 256);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
        var be = menu.blockEntity;
        // Fuel bar, 46 pixels tall while the last burned item is untouched.
        int fuelHeight = be.getLastBurnTime() <= 0 ? 0 : Math.min(46, 46 * be.getFuel() / be.getLastBurnTime());
        // The work time is the block entity's: the configured time scaled by the active fuel.
        int workTime = Math.max(1, (int) (Config.permutatorWorkTime * be.workTicksMultiplier));
        int progressWidth = Math.min(24, 24 * be.getWorkTickCount() / workTime);
        guiGraphics.fill(width / 2 - 23, height / 2 - fuelHeight - 17, width / 2 - 18, height / 2 - 17, Util.FE_COLOR);
        guiGraphics.fill(width / 2 - 12, height / 2 - 42, width / 2 - 12 + progressWidth, height / 2 - 38, Util.ENERGY_COLOR);
    }
}
