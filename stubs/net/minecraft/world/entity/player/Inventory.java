// Stand-in for Minecraft: a player's 36 main slots (0-8 hotbar), 4 armour slots and the offhand, as one Container.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public net.minecraft.network.chat.Component getDisplayName() { return net.minecraft.network.chat.Component.translatable("container.inventory"); }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, stack) && dest.isStackable() && dest.getCount() < getMaxStackSize(dest);
    }

    /** Adds the stack where it fits (merging first); the given stack shrinks by what was taken. */
    public boolean add(ItemStack stack) { return add(-1, stack); }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        while (!stack.isEmpty()) {
            int target = slot >= 0 ? slot : stack.isStackable() ? getSlotWithRemainingSpace(stack) : -1;
            if (target == -1) target = getFreeSlot();
            if (target == -1) break;
            ItemStack dest = getItem(target);
            if (dest.isEmpty()) setItem(target, stack.split(getMaxStackSize(stack)));
            else {
                int moved = Math.min(stack.getCount(), getMaxStackSize(dest) - dest.getCount());
                if (moved <= 0 || !ItemStack.isSameItemSameComponents(dest, stack)) break;
                dest.grow(moved);
                stack.shrink(moved);
            }
            if (slot >= 0) break;
        }
        if (!stack.isEmpty() && player.hasInfiniteMaterials()) stack.setCount(0);
        return stack.getCount() < before;
    }

    public void removeItem(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) if (list.get(i) == stack) { list.set(i, ItemStack.EMPTY); return; }
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments)
            for (ItemStack s : list) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }

    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.isEmpty()) {
                    // The two-argument drop passes dropAround as false, so every stack is thrown
                    // forward along the player's view; Minecraft's dropAll scatters the stacks
                    // around the player instead.
                    player.drop(s, true);
                    list.set(i, ItemStack.EMPTY);
                }
            }
    }

    public void tick() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) list.get(i).inventoryTick(player.level(), player, i, selected == i && list == items);
    }

    private NonNullList<ItemStack> compartment(int slot) {
        return slot < INVENTORY_SIZE ? items : slot < SLOT_OFFHAND ? armor : offhand;
    }

    private static int local(int slot) { return slot < INVENTORY_SIZE ? slot : slot < SLOT_OFFHAND ? slot - INVENTORY_SIZE : slot - SLOT_OFFHAND; }

    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty()) return false;
        return true;
    }

    @Override public ItemStack getItem(int slot) { return slot < 0 || slot >= getContainerSize() ? ItemStack.EMPTY : compartment(slot).get(local(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { compartment(slot).set(local(slot), stack); }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack s = getItem(slot);
        return s.isEmpty() ? ItemStack.EMPTY : s.split(count);
    }

    /**
     * Does nothing here; Minecraft's inventory increments a change counter on every call.
     */
    @Override public void setChanged() {}
    /**
     * Checks only that the asking player owns this inventory; Minecraft instead refuses once the
     * owner is removed or the asking player is more than 8 blocks away.
     */
    @Override public boolean stillValid(Player player) { return player == this.player; }
}
