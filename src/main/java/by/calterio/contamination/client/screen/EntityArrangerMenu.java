/*
 * Container menu for the entity arranger, built on MachineMenu with a single machine slot.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.block.EntityArrangerBlockEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * One DNA sample slot in the middle.
 */
public class EntityArrangerMenu extends MachineMenu<EntityArrangerBlockEntity> {
    public EntityArrangerMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // Client-side constructor: reads the block position sent when the menu opens and casts the
        // block entity at that position in the player's level.
        this(containerId, inventory, (EntityArrangerBlockEntity) inventory.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public EntityArrangerMenu(int containerId, Inventory inventory, EntityArrangerBlockEntity blockEntity) {
        super(ModMenuTypes.ENTITY_ARRANGER_MENU.get(), containerId, inventory, blockEntity);
        // Machine slot index 0, placed at x 80, y 35 in the GUI.
        addMachineSlot(0, 80, 35);
    }
}
