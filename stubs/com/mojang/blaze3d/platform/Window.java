// Stand-in for Minecraft: window size and GUI scale (no real window).
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width, height;
    private double guiScale = 2;

    public Window(int width, int height) { this.width = width; this.height = height; }

    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }

    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }
}
