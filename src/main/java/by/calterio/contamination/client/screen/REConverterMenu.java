/*
 * Gives the converter one machine slot, container slot 0 at 80,35, after the player's 36 slots. A
 * shift-click from the inventory can therefore only target menu slot 36.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.block.REConverterBlockEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * One conduit slot in the middle.
 */
public class REConverterMenu extends MachineMenu<REConverterBlockEntity> {
    public REConverterMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // The block position comes from the buffer sent when the menu was opened.
        this(containerId, inventory, (REConverterBlockEntity) inventory.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public REConverterMenu(int containerId, Inventory inventory, REConverterBlockEntity blockEntity) {
        super(ModMenuTypes.RE_CONVERTER_MENU.get(), containerId, inventory, blockEntity);
        addMachineSlot(0, 80, 35);
    }
}
