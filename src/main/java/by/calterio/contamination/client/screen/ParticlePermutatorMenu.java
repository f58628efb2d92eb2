/*
 * Builds the permutator's menu on the shared machine menu. The player's 36 slots come first, then
 * block entity slots 0 to 3 at menu indexes 36 to 39, and each of those four takes only what the
 * block entity's canPlaceItem accepts.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.block.ParticlePermutatorBlockEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The fuel slot on the left and the three output slots on the right.
 */
public class ParticlePermutatorMenu extends MachineMenu<ParticlePermutatorBlockEntity> {
    public ParticlePermutatorMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // Reads the block position written when the menu was opened and casts the block entity
        // found there in the player's level.
        this(containerId, inventory, (ParticlePermutatorBlockEntity) inventory.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public ParticlePermutatorMenu(int containerId, Inventory inventory, ParticlePermutatorBlockEntity blockEntity) {
        super(ModMenuTypes.PARTICLE_PERMUTATOR_MENU.get(), containerId, inventory, blockEntity);
        addMachineSlot(0, 44, 35);
        // Slots 1, 2 and 3 land at x 98, 116 and 134, one 18-pixel cell apart.
        for (int i = 1; i <= 3; i++) addMachineSlot(i, 80 + i * 18, 35);
    }
}
