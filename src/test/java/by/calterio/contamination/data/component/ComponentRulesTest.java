/*
 * Tests the item data-component helpers directly on stacks, with only the loader started and no
 * server: teleporter entries, the DNA entity type, and the hazmat suit's six upgrade slots along
 * with their stream codec. Every check reads back through the same static helpers that wrote the
 * value.
 */
package by.calterio.contamination.data.component;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.TestHost;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.item.ModItems;
import by.calterio.contamination.item.custom.PersonalTeleporterItem.Entry;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ComponentRulesTest {
    /**
     * Lists entry names in stored order; it is meant only for teleporter stacks, since getOrCreate
     * returns null for other items.
     */
    private static List<String> names(ItemStack stack) {
        return TeleporterEntriesComponent.getOrCreate(stack).entries().stream().map(e -> e.name).toList();
    }

    @Test
    void teleporterEntriesKeepUniqueNamesUpToTheItemsLimit() {
        // Only the loader is needed, because registering items and data components is enough for
        // these checks.
        TestHost.loader();
        ItemStack t07 = new ItemStack(ModItems.PERSONAL_TELEPORTER_T07.get());
        assertEquals(List.of(), names(t07));
        // Trace: "home" is stored, a second "home" is refused even though it has a different
        // place, and "Home" is stored because names are case-sensitive. "mine" is stored, and then
        // "full" is refused because the T07 holds three entries.
        TeleporterEntriesComponent.add(t07, new Entry("home", new BlockPos(1, 2, 3), "minecraft:overworld"));
        TeleporterEntriesComponent.add(t07, new Entry("home", new BlockPos(9, 9, 9), "minecraft:the_nether"));
        TeleporterEntriesComponent.add(t07, new Entry("Home", BlockPos.ZERO, "minecraft:overworld"));
        TeleporterEntriesComponent.add(t07, new Entry("mine", BlockPos.ZERO, "minecraft:overworld"));
        TeleporterEntriesComponent.add(t07, new Entry("full", BlockPos.ZERO, "minecraft:overworld"));
        assertEquals(List.of("home", "Home", "mine"), names(t07));
        // The refused duplicate did not overwrite the first entry, so "home" still points at (1,
        // 2, 3).
        assertEquals(new BlockPos(1, 2, 3), TeleporterEntriesComponent.get(t07, "home").pos);
        assertNull(TeleporterEntriesComponent.get(t07, "full"));

        // Removing a name that is not there changes nothing. Removing "Home" frees a slot, so
        // "full" now fits and goes at the end.
        TeleporterEntriesComponent.remove(t07, "Home");
        TeleporterEntriesComponent.remove(t07, "nowhere");
        assertEquals(List.of("home", "mine"), names(t07));
        TeleporterEntriesComponent.add(t07, new Entry("full", BlockPos.ZERO, "minecraft:overworld"));
        assertEquals(List.of("home", "mine", "full"), names(t07));

        // Other items take no entries.
        ItemStack coal = new ItemStack(Items.COAL);
        TeleporterEntriesComponent.add(coal, new Entry("home", BlockPos.ZERO, "minecraft:overworld"));
        // Adding to coal stores nothing, and getOrCreate returns null for it instead of creating a
        // component.
        assertNull(TeleporterEntriesComponent.getOrCreate(coal));
    }

    @Test
    void dnaTypeReadsBackAndAnUnregisteredOneReadsAsPig() {
        TestHost.loader();
        ItemStack sample = new ItemStack(Items.COAL);
        DnaTypeComponent.setEntityType(sample, ModEntities.HUGGER.get());
        assertEquals(ModEntities.HUGGER.get(), DnaTypeComponent.getEntityType(sample));
        // An id naming no registered entity type is stored directly, bypassing setEntityType;
        // reading it back gives the pig.
        sample.set(ModDataComponents.DNA_COMPONENT.get(), new DnaTypeComponent("removed_mod:creature"));
        assertEquals(EntityType.PIG, DnaTypeComponent.getEntityType(sample));
    }

    @Test
    void suitDataHasSixSlotsOfUpgradeIds() {
        TestHost.loader();
        ItemStack suit = new ItemStack(ModItems.HAZMAT_SUIT.get());
        assertEquals(List.of(SuitUpgrade.NONE, SuitUpgrade.NONE, SuitUpgrade.NONE, SuitUpgrade.NONE, SuitUpgrade.NONE, SuitUpgrade.NONE),
                HazmatSuitData.getUpgrades(suit));
        // before is fetched first. setUpgrade puts a new array into the stack and leaves the old
        // record's array at six zeros.
        HazmatSuitData before = HazmatSuitData.getOrCreate(suit);
        HazmatSuitData.setUpgrade(suit, 2, SuitUpgrade.EXPANSION.getId());
        // 99 is no known upgrade id, so slot 5 reads back as NONE.
        HazmatSuitData.setUpgrade(suit, 5, 99);
        assertArrayEquals(new int[6], before.upgrades());
        assertEquals(SuitUpgrade.EXPANSION, HazmatSuitData.getUpgrades(suit).get(2));
        assertEquals(SuitUpgrade.NONE, HazmatSuitData.getUpgrades(suit).get(5));
        // Slots run from 0 to 5; index 6 throws instead of being ignored.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> HazmatSuitData.setUpgrade(suit, 6, 1));
        // With EXPANSION in slot 2 the suit's maximum charge is 500.
        assertEquals(500, HazmatSuitData.getMaxCharge(suit));

        // The slot ids name registered upgrade items of the right kinds.
        assertTrue(HazmatSuitData.hasPrimeUpgrade(suit));
        assertFalse(HazmatSuitData.hasToughnessUpgrade(suit));
        HazmatSuitData.setUpgrade(suit, 0, SuitUpgrade.MINOR_TOUGHNESS.getId());
        HazmatSuitData.setUpgrade(suit, 1, SuitUpgrade.FLAWLESS_TOUGHNESS.getId());
        assertTrue(HazmatSuitData.hasToughnessUpgrade(suit));
        // One minor and one flawless toughness upgrade add up to toughness 2.
        assertEquals(2, HazmatSuitData.getArmorToughness(suit));
        // Every upgrade except NONE must map to a non-empty item stack, and NONE to an empty one.
        for (SuitUpgrade upgrade : SuitUpgrade.values())
            assertEquals(upgrade == SuitUpgrade.NONE, upgrade.getUpgradeStack().isEmpty(), upgrade.name());

        // The wire form keeps every slot, and a count larger than the bytes that follow is refused.
        var buf = Unpooled.buffer();
        HazmatSuitData.BASIC_STREAM_CODEC.encode(buf, HazmatSuitData.getOrCreate(suit));
        assertArrayEquals(HazmatSuitData.getOrCreate(suit).upgrades(), HazmatSuitData.BASIC_STREAM_CODEC.decode(buf).upgrades());
        // Here the length prefix 3 is followed by a single int, so decoding must fail instead of
        // reading past the bytes that are there.
        assertThrows(DecoderException.class, () -> HazmatSuitData.BASIC_STREAM_CODEC.decode(Unpooled.buffer().writeInt(3).writeInt(1)));
    }
}
