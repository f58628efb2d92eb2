// Stand-in for Minecraft: text metrics (every glyph is 6 pixels wide here; nothing is drawn).
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
}
