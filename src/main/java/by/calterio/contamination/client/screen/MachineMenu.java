package by.calterio.contamination.client.screen;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Base of the machine menus: the player's 36 slots first (menu slots 0-35), then the machine's
 * slots, which take only what the block entity accepts. Shift-click moves a stack between the two.
 */
public abstract class MachineMenu<T extends Container> extends AbstractContainerMenu {
    private static final int PLAYER_SLOTS = 36;

    public final T blockEntity;

    protected MachineMenu(MenuType<?> type, int containerId, Inventory inventory, T blockEntity) {
        super(type, containerId);
        this.blockEntity = blockEntity;

        // Inventory slots 9-35 are the three rows at y 84-120, slots 0-8 the hotbar at y 142.
        for (int i = 0; i < PLAYER_SLOTS; i++) {
            addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
        }
    }

    protected void addMachineSlot(int index, int x, int y) {
        addSlot(new Slot(blockEntity, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return blockEntity.canPlaceItem(getContainerSlot(), stack);
            }
        });
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < PLAYER_SLOTS
                ? moveItemStackTo(stack, PLAYER_SLOTS, slots.size(), false)
                : moveItemStackTo(stack, 0, PLAYER_SLOTS, true);
        if (!moved) return ItemStack.EMPTY;

        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return blockEntity.stillValid(player);
    }
}
