// Stand-in for Minecraft: one NBT value of a primitive kind (byte, int, long, float, double, string, int array).
package net.minecraft.nbt;

import java.util.Arrays;

public record ValueTag(Object value) implements Tag {
    @Override
    public byte getId() {
        if (value instanceof Boolean || value instanceof Byte) return TAG_BYTE;
        if (value instanceof Short) return TAG_SHORT;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof Float) return TAG_FLOAT;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof int[]) return TAG_INT_ARRAY;
        // Any other value, null included, reports the string id; the game has a class per kind.
        return TAG_STRING;
    }

    public Number number() {
        return value instanceof Number n ? n : value instanceof Boolean b ? (b ? 1 : 0) : 0;
    }

    @Override
    public Tag copy() { return value instanceof int[] a ? new ValueTag(a.clone()) : this; }

    @Override
    public String getAsString() { return value instanceof int[] a ? Arrays.toString(a) : String.valueOf(value); }
}
