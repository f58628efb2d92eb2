// Stand-in for Minecraft: receives mouse input on a screen.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
