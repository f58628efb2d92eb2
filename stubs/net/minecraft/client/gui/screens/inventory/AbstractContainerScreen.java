// Stand-in for Minecraft: a screen showing a container menu (background, widgets, then labels).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * onClose is not overridden in this stub, so closing only clears the screen, while Minecraft's
 * container screen also closes the player's container.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX, titleLabelY, inventoryLabelX, inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int leftPos, topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = playerInventory.getDisplayName();
        titleLabelX = 8;
        titleLabelY = 6;
        inventoryLabelX = 8;
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // This stub draws no slots, slot highlight or carried item, while Minecraft draws them in
        // the translated pose before the labels.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(leftPos, topPos, 0.0F);
        renderLabels(guiGraphics, mouseX, mouseY);
        guiGraphics.pose().popPose();
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    // Label positions are relative to leftPos/topPos, as the pose is translated while they are drawn.
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, 4210752, false);
        guiGraphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 4210752, false);
    }

    // No slot is ever hovered here, so there is no item tooltip to draw.
    protected void renderTooltip(GuiGraphics guiGraphics, int x, int y) {}

    @Override
    public void tick() {
        super.tick();
        // This stub runs the container tick every tick, while Minecraft runs it only while the
        // local player is alive and not removed, and otherwise closes the container.
        containerTick();
    }

    protected void containerTick() {}

    @Override
    public T getMenu() { return menu; }

    @Override
    public boolean isPauseScreen() { return false; }
}
