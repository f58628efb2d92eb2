// Stand-in for Minecraft: a one-line text field (value, length limit, responder, hint).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    @Nullable private Consumer<String> responder;
    @Nullable private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * Null text throws in this stub, while Minecraft's EditBox ignores a value its filter rejects,
     * and that filter rejects null by default.
     */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public String getValue() { return value; }

    public void setHint(Component hint) { this.hint = hint; }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) g.drawString(font, value, getX() + 4, getY() + (height - 8) / 2, 0xE0E0E0);
        else if (hint != null) g.drawString(font, hint, getX() + 4, getY() + (height - 8) / 2, -1);
    }
}
