// Stand-in for Minecraft: text with its styles and appended siblings; getString gives the plain text.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final Set<ChatFormatting> styles = EnumSet.noneOf(ChatFormatting.class);
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) {
            if (f.isColor()) styles.removeIf(ChatFormatting::isColor);
            styles.add(f);
        }
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String sibling) { return append(Component.literal(sibling)); }

    public String getKey() { return key; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (text != null) out.append(text);
        else {
            Object[] plain = new Object[args.length];
            for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof Component c ? c.getString() : args[i];
            String pattern = Language.getInstance().getOrDefault(key, key);
            try {
                // String.format accepts every Java conversion, while the game's translation takes
                // only %s forms and %%, falling back to the raw pattern otherwise.
                out.append(String.format(pattern, plain));
            } catch (java.util.IllegalFormatException e) {
                out.append(pattern);
            }
        }
        for (Component c : siblings) out.append(c.getString());
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
