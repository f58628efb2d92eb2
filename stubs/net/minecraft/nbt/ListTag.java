// Stand-in for Minecraft: an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public Tag get(int i) { return list.get(i); }

    @Override
    public int size() { return list.size(); }

    @Override
    public Tag set(int i, Tag tag) { return list.set(i, tag); }

    /**
     * Any tag kind is added here; the game's list throws when it differs from the element type
     * already held.
     */
    @Override
    public void add(int i, Tag tag) { list.add(i, tag); }

    @Override
    public Tag remove(int i) { return list.remove(i); }

    public CompoundTag getCompound(int i) {
        return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public byte getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }

    @Override
    public byte getId() { return TAG_LIST; }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }
}
