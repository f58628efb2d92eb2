/*
 * Draws a frame of the given thickness just outside a rectangle, using four filled strips.
 */
package by.calterio.contamination.util;

import net.minecraft.client.gui.GuiGraphics;

public class RenderUtil {
    /**
     * The side strips reach thickness beyond the top and bottom, so they fill the corners. With x
     * 10, width 20 and thickness 2, they span x 8 to 10 and x 30 to 32.
     */
    private static void renderFrameInternal(GuiGraphics graphics, int x1, int y1, int x2, int y2, int thickness, int color) {
        graphics.fill(x1, y1 - thickness, x2, y1, color);
        graphics.fill(x1, y2, x2, y2 + thickness, color);
        graphics.fill(x1 - thickness, y1 - thickness, x1, y2 + thickness, color);
        graphics.fill(x2, y1 - thickness, x2 + thickness, y2 + thickness, color);
    }

    public static void renderFrame(GuiGraphics graphics, int x, int y, int width, int height, int thickness, int color) {
        renderFrameInternal(graphics, x, y, x + width, y + height, thickness, color);
    }
}
