/*
 * Gives the suppressor six machine slots after the player's 36, so block entity slot i becomes
 * menu slot 36 + i, and shift-clicks from the inventory fill them in that order.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.block.ParticleSuppressorBlockEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Six upgrade slots in two rows of three.
 */
public class ParticleSuppressorMenu extends MachineMenu<ParticleSuppressorBlockEntity> {
    public ParticleSuppressorMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // The opening buffer carries only the block position, and the block entity is looked up
        // from it.
        this(containerId, inventory, (ParticleSuppressorBlockEntity) inventory.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public ParticleSuppressorMenu(int containerId, Inventory inventory, ParticleSuppressorBlockEntity blockEntity) {
        super(ModMenuTypes.RADIATION_SUPPRESSOR_MENU.get(), containerId, inventory, blockEntity);
        // The column is i % 3 and the row is i / 3, so slot 4 sits at x 62 + 18 = 80, y 26 + 18 =
        // 44.
        for (int i = 0; i < 6; i++) addMachineSlot(i, 62 + i % 3 * 18, 26 + i / 3 * 18);
    }
}
