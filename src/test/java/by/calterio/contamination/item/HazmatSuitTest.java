/*
 * Runs the hazmat suit and badge through a live host: charge drain under exposure, attribute
 * bonuses from charged upgrades, damage absorption paid by suit or battery, the armour slots the
 * suit clears, the one-time starting kit and item tooltips. Static helpers build stacks with
 * upgrades in their first slots and a set charge, read charge back through ChargeableItem,
 * translate keys, and drop the name line from tooltips, so assertions compare translated labels
 * joined with values. Each test starts from TestHost.start and advances server ticks with
 * TestHost.tick before reading player or item state.
 */
package by.calterio.contamination.item;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.Contamination;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.data.component.SuitUpgrade;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The hazmat suit, the badge, suit upgrades, the starting kit and the item tooltips, run through the host. */
class HazmatSuitTest {
    /**
     * Upgrades fill slots 0, 1, 2 and on in argument order before the charge is set; the cast
     * throws ClassCastException for an item that is not a ChargeableItem.
     */
    static ItemStack charged(Item item, float charge, SuitUpgrade... upgrades) {
        ItemStack stack = new ItemStack(item);
        for (int i = 0; i < upgrades.length; i++) HazmatSuitData.setUpgrade(stack, i, upgrades[i].getId());
        ((ChargeableItem) item).setCharge(stack, charge);
        return stack;
    }

    static ItemStack suit(float charge, SuitUpgrade... upgrades) { return charged(ModItems.HAZMAT_SUIT.get(), charge, upgrades); }

    /**
     * Same cast as charged, so only chargeable items can be read.
     */
    static float charge(ItemStack stack) { return ((ChargeableItem) stack.getItem()).getCharge(stack); }

    static String tr(String key) { return Component.translatable(key).getString(); }

    /**
     * Uses the empty tooltip context and normal flag, so advanced-only lines are not expected.
     */
    static List<String> tooltip(ItemStack stack, Player player) {
        // the first line is the item's name
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().skip(1).map(Component::getString).toList();
    }

    @Test
    void chargedSuitTakesExposureAndEmptySuitLetsItThrough() {
        ServerPlayer player = TestHost.start();
        ContaminationData data = player.getData(DataAttachments.CONTAMINATION_DATA);
        ItemStack suit = suit(100);
        player.setItemSlot(EquipmentSlot.CHEST, suit);
        TestHost.tick(player.getServer(), 40);
        // overworld 0.3 per 5 ticks / 4, over resistance 10: 8 steps drain 0.06
        assertEquals(99.94f, charge(suit), 1e-3);
        assertEquals(20f, player.getHealth());
        assertEquals(0, data.getExposureTime());

        // A suit with zero charge lets exposure through: within 5 ticks exposure time reaches 1
        // and health falls from 20 to 18.9.
        player.setItemSlot(EquipmentSlot.CHEST, suit(0));
        TestHost.tick(player.getServer(), 5);
        assertEquals(1, data.getExposureTime());
        assertEquals(18.9f, player.getHealth(), 1e-3);

        // With these upgrades the charge line reads 50/500, and no movement-speed line may appear.
        List<String> lines = tooltip(suit(50, SuitUpgrade.ABSORPTION, SuitUpgrade.EXPANSION, SuitUpgrade.HYPERFORCE), player);
        assertTrue(lines.contains(tr("contamination.desc.charge") + ": 50/500"), lines::toString);
        assertTrue(lines.contains(tr("contamination.desc.contamination_resistance") + ": 10"), lines::toString);
        assertTrue(lines.contains(tr("contamination.desc.damage_absorption") + ": 10.21%"), lines::toString);
        assertTrue(lines.contains(tr("contamination.desc.attack_damage") + ": 60%"), lines::toString);
        assertFalse(lines.stream().anyMatch(l -> l.startsWith(tr("contamination.desc.movement_speed"))), lines::toString);
    }

    @Test
    void chargedUpgradesGiveAttributeBonusesUnchargedGiveNone() {
        ServerPlayer player = TestHost.start();
        // Fully charged, the player has armour 20 and toughness 8 as FLAWLESS_TOUGHNESS lists,
        // attack damage 1.6 against base 1.0 (the +60% HYPERFORCE shows), and speed 0.175 against
        // 0.1, which is the +75% ACCELERATOR lists.
        ItemStack suit = suit(100, SuitUpgrade.FLAWLESS_TOUGHNESS, SuitUpgrade.HYPERFORCE, SuitUpgrade.ACCELERATOR);
        player.setItemSlot(EquipmentSlot.CHEST, suit);
        TestHost.tick(player.getServer(), 20);
        assertEquals(20, player.getAttributeValue(Attributes.ARMOR), 1e-6);
        assertEquals(8, player.getAttributeValue(Attributes.ARMOR_TOUGHNESS), 1e-6);
        assertEquals(1.6, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(0.175, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);

        ((ChargeableItem) suit.getItem()).setCharge(suit, 0);
        TestHost.tick(player.getServer(), 20);
        assertEquals(0, player.getAttributeValue(Attributes.ARMOR), 1e-6);
        assertEquals(0, player.getAttributeValue(Attributes.ARMOR_TOUGHNESS), 1e-6);
        assertEquals(1.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
    }

    @Test
    void badgeInCuriosSlotProtectsWhenSuitIsEmptyAndGetsItsShare() {
        ServerPlayer player = TestHost.start();
        player.setItemSlot(EquipmentSlot.CHEST, suit(0));
        // The empty suit leaves protection to the badge, which takes drain; its toughness upgrade
        // adds no armour, while HYPERFORCE gives 1.18, shown as 18% in its tooltip against the
        // suit's 60%.
        ItemStack badge = charged(ModItems.HAZMAT_BADGE.get(), 50, SuitUpgrade.FLAWLESS_TOUGHNESS, SuitUpgrade.HYPERFORCE);
        // Equips the badge in curios slot "charm" at index 0; orElseThrow fails if the player has
        // no curios inventory.
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("charm", 0, badge);
        TestHost.tick(player.getServer(), 40);
        assertEquals(20f, player.getHealth());
        assertTrue(charge(badge) < 50, "the badge is drained");
        assertEquals(0, player.getAttributeValue(Attributes.ARMOR), 1e-6);
        assertEquals(0, player.getAttributeValue(Attributes.ARMOR_TOUGHNESS), 1e-6);
        assertEquals(1.18, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);

        List<String> lines = tooltip(badge, player);
        assertTrue(lines.contains(tr("contamination.desc.attack_damage") + ": 18%"), lines::toString);
    }

    @Test
    void suitKeepsHeadLegsAndFeetEmpty() {
        ServerPlayer player = TestHost.start();
        player.setItemSlot(EquipmentSlot.CHEST, suit(100));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.STONE_AXE));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.BREAD, 3));
        TestHost.tick(player.getServer(), 1);
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertTrue(player.getItemBySlot(EquipmentSlot.FEET).isEmpty());
        // Removed items must be dropped as item entities within 4 blocks of the player, with the
        // bread keeping its count of 3.
        List<ItemEntity> drops = player.serverLevel().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(4), e -> true);
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(Items.STONE_AXE)));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(Items.BREAD) && e.getItem().getCount() == 3));

        // Without a suit, an item put in the head slot must survive 20 ticks.
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.STONE_AXE));
        TestHost.tick(player.getServer(), 20);
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(Items.STONE_AXE), "without the suit the head slot is free");
    }

    @Test
    void absorptionUpgradeReducesDamageAndDrainsBatteryFirst() {
        ServerPlayer player = TestHost.start();
        ItemStack suit = suit(100, SuitUpgrade.ABSORPTION);
        player.setItemSlot(EquipmentSlot.CHEST, suit);
        // Fraction of a hit that still lands: 10 damage becomes 10 × factor, and the absorbed 10 ×
        // (1 − factor) costs a tenth of itself in charge.
        float factor = (float) Math.pow(Contamination.DAMAGE_ABSORPTION_BASE, 10);
        player.hurt(player.damageSources().generic(), 10);
        assertEquals(20 - 10 * factor, player.getHealth(), 1e-4);
        assertEquals(100 - 10 * (1 - factor) * 0.1f, charge(suit), 1e-4);

        // With a charged battery in the offhand, the same hit leaves suit charge unchanged and
        // takes the cost from the battery.
        ItemStack battery = charged(ModItems.SMALL_RECHARGEABLE_BATTERY.get(), 50);
        player.setItemSlot(EquipmentSlot.OFFHAND, battery);
        player.setHealth(20);
        // Clearing invulnerableTime keeps the second hurt from being ignored inside the
        // invulnerability window after the first.
        player.invulnerableTime = 0;
        float suitCharge = charge(suit);
        player.hurt(player.damageSources().generic(), 10);
        assertEquals(20 - 10 * factor, player.getHealth(), 1e-4);
        assertEquals(suitCharge, charge(suit), 1e-6);
        assertEquals(50 - 10 * (1 - factor) * 0.1f, charge(battery), 1e-4);

        // an empty suit with no battery, or a suit without the upgrade, absorbs nothing
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        for (ItemStack worn : List.of(suit(0, SuitUpgrade.ABSORPTION), suit(100))) {
            player.setItemSlot(EquipmentSlot.CHEST, worn);
            player.setHealth(20);
            player.invulnerableTime = 0;
            player.hurt(player.damageSources().generic(), 10);
            assertEquals(10, player.getHealth(), 1e-4);
        }
    }

    @Test
    void upgradeTooltipsAndOnlyFirstToughnessUpgradeCounts() {
        ServerPlayer player = TestHost.start();
        List<String> lines = tooltip(new ItemStack(ModItems.FLAWLESS_TOUGHNESS_SUIT_UPGRADE.get()), player);
        assertEquals(List.of(tr("contamination.desc.armor") + ": 20", tr("contamination.desc.armor_toughness") + ": 8"), lines);
        lines = tooltip(new ItemStack(ModItems.MINOR_CAPACITY_SUIT_UPGRADE.get()), player);
        assertEquals(List.of(tr("contamination.desc.max_charge") + ": 40.0", tr("contamination.desc.contamination_resistance") + ": -0.2"), lines);
        lines = tooltip(new ItemStack(ModItems.ACCELERATOR_SUIT_UPGRADE.get()), player);
        assertEquals(List.of(tr("contamination.desc.movement_speed") + ": +75%"), lines);

        // MINOR_TOUGHNESS comes before FLAWLESS_TOUGHNESS, and the tooltip must show toughness 7
        // rather than the 8 FLAWLESS lists, so the later toughness upgrade is not counted.
        ItemStack suit = suit(100, SuitUpgrade.MINOR_TOUGHNESS, SuitUpgrade.FLAWLESS_TOUGHNESS, SuitUpgrade.EQUILIBRIUM);
        assertTrue(tooltip(suit, player).contains(tr("contamination.desc.armor_toughness") + ": 7"), () -> tooltip(suit, player).toString());
    }

    @Test
    void newPlayerGetsStartingKitOnce() {
        ServerPlayer player = TestHost.start();
        TestHost.tick(player.getServer(), 40);
        ItemStack suit = player.getItemBySlot(EquipmentSlot.CHEST);
        assertTrue(suit.is(ModItems.HAZMAT_SUIT.get()));
        assertTrue(charge(suit) > 99.9f);
        var inv = player.getInventory().items;
        // Kit amounts may vary within ranges: pickaxe damage 10 to 20, bread 20 to 25, and
        // batteries 14 to 18 summed over all stacks.
        assertTrue(inv.stream().anyMatch(s -> s.is(Items.STONE_PICKAXE) && s.getDamageValue() >= 10 && s.getDamageValue() <= 20));
        assertTrue(inv.stream().anyMatch(s -> s.is(Items.STONE_AXE)));
        assertTrue(inv.stream().anyMatch(s -> s.is(Items.BREAD) && s.getCount() >= 20 && s.getCount() <= 25));
        int batteries = inv.stream().filter(s -> s.is(ModItems.MEDIUM_REDSTONE_EMERGENCY_BATTERY.get())).mapToInt(ItemStack::getCount).sum();
        assertTrue(batteries >= 14 && batteries <= 18, "batteries: " + batteries);
        assertTrue(player.getReceivedMessages().stream().anyMatch(m -> m.getString().equals(tr("contamination.chat.first_join_message"))));

        // the respawned player keeps the flag and is given nothing
        ServerPlayer respawned = new ServerPlayer(player.getServer(), player.serverLevel(), player.getGameProfile(), ClientInformation.createDefault());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        player.serverLevel().addNewPlayer(respawned);
        TestHost.tick(player.getServer(), 2);
        assertTrue(respawned.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertTrue(respawned.getInventory().items.stream().allMatch(ItemStack::isEmpty));
    }

    @Test
    void tooltipShowsEnergyValueAndPermutatorStats() {
        ServerPlayer player = TestHost.start();
        // The energy-value label is joined straight to its number with no colon, unlike the
        // permutator lines; a plain stone axe must produce no lines at all.
        List<String> lines = tooltip(new ItemStack(ModItems.UNREFINED_RESONCITE_CHUNK.get()), player);
        assertTrue(lines.contains(tr("contamination.desc.energy_value") + "100"), lines::toString);
        assertTrue(lines.contains(tr("contamination.desc.permutator_speed") + ": 0.4x"), lines::toString);
        assertTrue(lines.contains(tr("contamination.desc.permutator_active_redstone_chance") + ": 10x"), lines::toString);
        assertTrue(lines.contains(tr("contamination.desc.permutator_work_time") + ": 40 min"), lines::toString);
        assertEquals(List.of(), tooltip(new ItemStack(Items.STONE_AXE), player));
    }
}
