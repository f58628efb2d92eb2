// Stand-in for Minecraft: the F3 overlay's on/off state.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;

public class DebugScreenOverlay {
    private boolean renderDebug;

    public DebugScreenOverlay(Minecraft minecraft) {}

    public boolean showDebugScreen() { return renderDebug; }

    public void toggleOverlay() { renderDebug = !renderDebug; }
}
