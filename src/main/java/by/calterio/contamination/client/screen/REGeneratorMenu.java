/*
 * Gives the generator one machine slot, container slot 0 at 80,35, after the player's 36 slots. A
 * shift-click from the inventory can therefore only target menu slot 36.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.block.REGeneratorBlockEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * One input slot in the middle.
 */
public class REGeneratorMenu extends MachineMenu<REGeneratorBlockEntity> {
    public REGeneratorMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // The block position comes from the buffer sent when the menu was opened.
        this(containerId, inventory, (REGeneratorBlockEntity) inventory.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public REGeneratorMenu(int containerId, Inventory inventory, REGeneratorBlockEntity blockEntity) {
        super(ModMenuTypes.RE_GENERATOR_MENU.get(), containerId, inventory, blockEntity);
        addMachineSlot(0, 80, 35);
    }
}
