// Stand-in for Minecraft: the player's own menu (crafting grid, armour, inventory, hotbar, off hand), vanilla slot order.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final int CONTAINER_ID = 0;
    public static final int ARMOR_SLOT_START = 5;
    public static final int INV_SLOT_START = 9;
    public static final int USE_ROW_SLOT_START = 36;
    public static final int SHIELD_SLOT = 45;
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    public final boolean active;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, CONTAINER_ID);
        this.active = active;
        // result and 2x2 grid; crafting itself is not modelled
        SimpleContainer crafting = new SimpleContainer(5);
        for (int i = 0; i < 5; i++) addSlot(new Slot(crafting, i, 0, 0));
        for (int i = 0; i < 4; i++) {
            EquipmentSlot slot = ARMOR[i];
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
                @Override public int getMaxStackSize() { return 1; }

                // Accepts only an ArmorItem of the matching slot; Minecraft asks the owner for the
                // stack's equipment slot, so heads and elytra fit too.
                @Override public boolean mayPlace(ItemStack stack) { return stack.getItem() instanceof ArmorItem a && a.getEquipmentSlot() == slot; }
            });
        }
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), original = stack.copy();
        int armor = stack.getItem() instanceof ArmorItem a ? ARMOR_SLOT_START + a.getType().ordinal() : -1;
        boolean moved;
        // Unlike Minecraft, shift-clicking the result slot crafts nothing, and a shield is never
        // routed to the empty off-hand slot.
        if (index < INV_SLOT_START || index == SHIELD_SLOT) moved = moveItemStackTo(stack, INV_SLOT_START, SHIELD_SLOT, false);
        else if (armor >= 0 && !slots.get(armor).hasItem()) moved = moveItemStackTo(stack, armor, armor + 1, false);
        else if (index < USE_ROW_SLOT_START) moved = moveItemStackTo(stack, USE_ROW_SLOT_START, SHIELD_SLOT, false);
        else moved = moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_START, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) { return true; }
}
