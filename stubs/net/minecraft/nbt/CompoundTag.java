// Stand-in for Minecraft: an NBT compound, named values of any tag kind.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /**
     * A null tag is stored here; the game's put throws IllegalArgumentException for it.
     */
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public Tag get(String key) { return tags.get(key); }

    public void remove(String key) { tags.remove(key); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        // type 99 stands for any number, as in the game
        return tag.getId() == type || type == 99 && tag instanceof ValueTag v && v.value() instanceof Number;
    }

    private void putValue(String key, Object value) { tags.put(key, new ValueTag(value)); }

    public void putInt(String key, int v) { putValue(key, v); }

    public void putLong(String key, long v) { putValue(key, v); }

    public void putFloat(String key, float v) { putValue(key, v); }

    public void putDouble(String key, double v) { putValue(key, v); }

    public void putByte(String key, byte v) { putValue(key, v); }

    public void putBoolean(String key, boolean v) { putValue(key, (byte) (v ? 1 : 0)); }

    /**
     * A null string is stored here, while the game's string tag rejects it with a
     * NullPointerException.
     */
    public void putString(String key, String v) { putValue(key, v); }

    public void putIntArray(String key, int[] v) { putValue(key, v); }

    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag v ? v.number() : 0;
    }

    public int getInt(String key) { return number(key).intValue(); }

    public long getLong(String key) { return number(key).longValue(); }

    public float getFloat(String key) { return number(key).floatValue(); }

    public double getDouble(String key) { return number(key).doubleValue(); }

    public byte getByte(String key) { return number(key).byteValue(); }

    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public String getString(String key) {
        return tags.get(key) instanceof ValueTag v && v.value() instanceof String s ? s : "";
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof ValueTag v && v.value() instanceof int[] a ? a : new int[0];
    }

    public boolean hasUUID(String key) { return getIntArray(key).length == 4; }

    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) return l;
        return new ListTag();
    }

    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) mine.merge(c);
            else tags.put(e.getKey(), e.getValue().copy());
        }
        return this;
    }

    @Override
    public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    /**
     * Gives the map's own text form rather than the SNBT text the game prints.
     */
    @Override
    public String toString() { return tags.toString(); }
}
