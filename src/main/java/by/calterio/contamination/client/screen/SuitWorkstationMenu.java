package by.calterio.contamination.client.screen;

import by.calterio.contamination.block.SuitWorkstationBlockEntity;
import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.data.component.SuitUpgrade;
import by.calterio.contamination.item.custom.HazmatBadge;
import by.calterio.contamination.item.suit_upgrades.PrimeUpgrade;
import by.calterio.contamination.item.suit_upgrades.SuitUpgradeItem;
import by.calterio.contamination.item.suit_upgrades.ToughnessUpgrade;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The suit or badge slot on the left, six upgrade slots in two rows of three on the right.
 */
public class SuitWorkstationMenu extends MachineMenu<SuitWorkstationBlockEntity> {
    public SuitWorkstationMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(containerId, inventory, (SuitWorkstationBlockEntity) inventory.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public SuitWorkstationMenu(int containerId, Inventory inventory, SuitWorkstationBlockEntity blockEntity) {
        super(ModMenuTypes.SUIT_WORKSTATION_MENU.get(), containerId, inventory, blockEntity);
        addMachineSlot(0, 26, 35);
        for (int i = 1; i <= 6; i++) addMachineSlot(i, 62 + (i - 1) % 3 * 18, 26 + (i - 1) / 3 * 18);
    }

    /**
     * Writes each upgrade item into a free slot of the suit and consumes it. A suit takes one
     * toughness and one prime upgrade at most, and a badge none of its conflicting upgrades; those
     * items stay in their slots.
     */
    public void injectUpgrades() {
        ItemStack suit = blockEntity.getItem(0);
        if (!blockEntity.canPlaceItem(0, suit)) return;

        for (int i = 1; i < blockEntity.getContainerSize(); i++) {
            if (!(blockEntity.getItem(i).getItem() instanceof SuitUpgradeItem item)) continue;
            if (item instanceof ToughnessUpgrade && HazmatSuitData.hasToughnessUpgrade(suit)) continue;
            if (item instanceof PrimeUpgrade && HazmatSuitData.hasPrimeUpgrade(suit)) continue;
            if (suit.getItem() instanceof HazmatBadge && HazmatBadge.conflictingUpgrades().contains(item.upgrade)) continue;

            int free = HazmatSuitData.getUpgrades(suit).indexOf(SuitUpgrade.NONE);
            if (free < 0) break;
            HazmatSuitData.setUpgrade(suit, free, item.upgrade.getId());
            blockEntity.removeItem(i, 1);
        }
        blockEntity.setChanged();
    }

    /**
     * Turns the suit's upgrades back into items in the empty upgrade slots and clears them from the
     * suit. Upgrades that find no empty slot stay on the suit.
     */
    public void extractUpgrades() {
        ItemStack suit = blockEntity.getItem(0);
        if (!blockEntity.canPlaceItem(0, suit)) return;

        List<SuitUpgrade> upgrades = HazmatSuitData.getUpgrades(suit);
        int slot = 1;
        for (int i = 0; i < upgrades.size(); i++) {
            if (upgrades.get(i) == SuitUpgrade.NONE) continue;
            while (slot < blockEntity.getContainerSize() && !blockEntity.getItem(slot).isEmpty()) slot++;
            if (slot == blockEntity.getContainerSize()) break;

            blockEntity.setItem(slot, upgrades.get(i).getUpgradeStack());
            HazmatSuitData.setUpgrade(suit, i, SuitUpgrade.NONE.getId());
        }
        blockEntity.setChanged();
    }
}
