/*
 * Checks mod items end to end on a player from TestHost.start(), reading results back as suit,
 * badge and battery charge, stack counts, cooldowns, mob health, fire ticks and contamination
 * data. The static use helper replays the game's right-click path and is also called by the
 * teleporter tests, while spawn and hold place mobs and main-hand stacks. The suit, charged and
 * charge helpers come from HazmatSuitTest. Server ticks run only where an effect depends on time
 * passing. The serum test changes the static Config.serumSuccessChance and puts it back in a
 * finally block, so later tests see the configured value.
 */
package by.calterio.contamination.item;

import static by.calterio.contamination.item.HazmatSuitTest.charge;
import static by.calterio.contamination.item.HazmatSuitTest.charged;
import static by.calterio.contamination.item.HazmatSuitTest.suit;
import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.Config;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.entity.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** Batteries, the resonant slicer, active redstone, the adaptation serum and the unrefined chunk, run through the host. */
class ItemsTest {
    /** A right-click with an item, as the game makes it: cooldown check, RightClickItem, Item.use, the result back in the hand. */
    static InteractionResult use(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // An item on cooldown yields PASS without posting the event or calling use; the
        // rechargeable battery test relies on this for its second click.
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        // A cancelled RightClickItem also ends in PASS, so listeners can stop the use before
        // Item.use runs.
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)).isCanceled()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.getItem().use(player.level(), player, hand);
        // The returned stack goes back into the slot that matches the hand; when use hands back an
        // empty stack, as the last emergency battery does, the hand is emptied here.
        player.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, result.getObject());
        // Only the result type is returned; tests read the stack from the slot or from their own
        // reference.
        return result.getResult();
    }

    /**
     * Creates the mob, places it at the given x with y 1, z 0, yaw 0 and pitch 0, then adds it to
     * the level; each test gives its mobs different x values.
     */
    static <T extends LivingEntity> T spawn(EntityType<T> type, ServerLevel level, double x) {
        T mob = type.create(level);
        mob.moveTo(x, 1, 0, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Replaces whatever was in the main hand and returns the stack it put there, whose count the
     * tests then watch.
     */
    static ItemStack hold(Player player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    @Test
    void emergencyBatteriesChargeUpToMaxRefuseAbove95AndCoolDown() {
        ServerPlayer player = TestHost.start();
        TestHost.tick(player.getServer(), 1); // the starting kit is in, so no batteries join the held stack later
        // A suit at 94 is 6 short of full.
        ItemStack suit = suit(94);
        player.setItemSlot(EquipmentSlot.CHEST, suit);
        ItemStack batteries = hold(player, ModItems.MEDIUM_REDSTONE_EMERGENCY_BATTERY.get(), 3);
        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.MAIN_HAND));
        // The suit stops at 100 rather than going past it, and only one of the three batteries is
        // spent.
        assertEquals(100, charge(suit), 1e-6);
        assertEquals(2, batteries.getCount());
        // Using the medium battery also puts the small and large ones on cooldown, so all sizes
        // share the wait.
        assertTrue(player.getCooldowns().isOnCooldown(ModItems.SMALL_REDSTONE_EMERGENCY_BATTERY.get()));
        assertTrue(player.getCooldowns().isOnCooldown(ModItems.LARGE_REDSTONE_EMERGENCY_BATTERY.get()));

        // Twenty ticks pass before the next use, and the later SUCCESS with a small battery shows
        // the cooldown is over by then.
        TestHost.tick(player.getServer(), 20);
        ((ChargeableItem) suit.getItem()).setCharge(suit, 95);
        // At 95 charge the battery is refused with FAIL rather than PASS, and the count stays at
        // 2.
        assertEquals(InteractionResult.FAIL, use(player, InteractionHand.MAIN_HAND));
        assertEquals(2, batteries.getCount());
        ((ChargeableItem) suit.getItem()).setCharge(suit, 10);
        hold(player, ModItems.SMALL_REDSTONE_EMERGENCY_BATTERY.get(), 1);
        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.MAIN_HAND));
        // The small battery adds 15: the suit goes from 10 to 25.
        assertEquals(25, charge(suit), 1e-6);
        assertTrue(player.getMainHandItem().isEmpty(), "the last battery is used up");
    }

    @Test
    void rechargeableBatteryMovesAQuarterOfItsCapacityIntoTheBadge() {
        ServerPlayer player = TestHost.start();
        // The badge starts empty and sits in Curios charm slot 0, where the battery's charge
        // reaches it.
        ItemStack badge = charged(ModItems.HAZMAT_BADGE.get(), 0);
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("charm", 0, badge);
        ItemStack battery = hold(player, ModItems.SMALL_RECHARGEABLE_BATTERY.get(), 1);
        ((ChargeableItem) battery.getItem()).setCharge(battery, 50);
        // A rechargeable battery reports CONSUME, unlike the emergency ones' SUCCESS.
        assertEquals(InteractionResult.CONSUME, use(player, InteractionHand.MAIN_HAND));
        // 12.5 moves across: the battery goes from 50 to 37.5 and the badge from 0 to 12.5.
        assertEquals(12.5f, charge(badge), 1e-6);
        assertEquals(37.5f, charge(battery), 1e-6);
        // The damage value of 25 is what the durability bar shows for this charge.
        assertEquals(25, battery.getDamageValue());
        // Straight after, the battery is on cooldown, so the first check in use returns PASS.
        assertEquals(InteractionResult.PASS, use(player, InteractionHand.MAIN_HAND), "cooling down");

        // no more than the badge is missing
        ((ChargeableItem) badge.getItem()).setCharge(badge, 95);
        ItemStack large = charged(ModItems.LARGE_RECHARGEABLE_BATTERY.get(), 200);
        player.setItemSlot(EquipmentSlot.MAINHAND, large);
        use(player, InteractionHand.MAIN_HAND);
        // Only the 5 the badge lacks move: the badge goes from 95 to 100 and the battery from 200
        // to 195.
        assertEquals(100, charge(badge), 1e-6);
        assertEquals(195, charge(large), 1e-6);
    }

    @Test
    void resonantSlicerHurtsWhileChargedMoreAgainstContaminatedMobs() {
        ServerPlayer player = TestHost.start();
        ServerLevel level = player.serverLevel();
        ItemStack slicer = charged(ModItems.RESONANT_SLICER.get(), 100);
        player.setItemSlot(EquipmentSlot.MAINHAND, slicer);
        TestHost.tick(player.getServer(), 1);
        LivingEntity pig = spawn(EntityType.PIG, level, 2);
        player.attack(pig);
        // A pig has 10 health, and one charged hit takes 7.25, leaving 2.75.
        assertEquals(10 - 7.25f, pig.getHealth(), 1e-4);
        // Each hit costs 1 charge.
        assertEquals(99, charge(slicer), 1e-6);

        LivingEntity stalker = spawn(ModEntities.STALKER.get(), level, -2);
        float health = stalker.getHealth();
        player.attack(stalker);
        // A stalker loses 1.5 times the hit, 10.875, measured as health lost.
        assertEquals(7.25f * 1.5f, health - stalker.getHealth(), 1e-4);

        ((ChargeableItem) slicer.getItem()).setCharge(slicer, 0);
        LivingEntity other = spawn(EntityType.PIG, level, 3);
        player.attack(other);
        // With no charge the hit leaves the pig at its full 10 health, and the charge stays at 0.
        assertEquals(10, other.getHealth());
        assertEquals(0, charge(slicer));
    }

    @Test
    void activeRedstoneExplodesWhenDroppedSwungOrHittingAndBurnsTheHolder() {
        ServerPlayer player = TestHost.start();
        ItemStack dropped = hold(player, ModItems.ACTIVE_REDSTONE.get(), 8);
        // Dropping returns true and empties all 8 items in the stack.
        assertTrue(dropped.getItem().onDroppedByPlayer(dropped, player));
        assertTrue(dropped.isEmpty());
        assertEquals(200, player.getRemainingFireTicks());
        assertTrue(player.getHealth() < 20, "the blast hurts");

        // Fire is reset before each case so each 200 comes from that case alone.
        player.setRemainingFireTicks(0);
        ItemStack swung = hold(player, ModItems.ACTIVE_REDSTONE.get(), 1);
        // A swing with no target sets it off.
        player.swing(InteractionHand.MAIN_HAND);
        assertTrue(swung.isEmpty());
        assertEquals(200, player.getRemainingFireTicks());

        player.setRemainingFireTicks(0);
        ItemStack weapon = hold(player, ModItems.ACTIVE_REDSTONE.get(), 1);
        LivingEntity pig = spawn(EntityType.PIG, player.serverLevel(), 6);
        // Hitting a mob with it sets it off as well.
        player.attack(pig);
        assertTrue(weapon.isEmpty());
        assertEquals(200, player.getRemainingFireTicks());

        player.setRemainingFireTicks(0);
        // In creative mode a swing leaves both the item and the player untouched.
        player.setGameMode(GameType.CREATIVE);
        ItemStack safe = hold(player, ModItems.ACTIVE_REDSTONE.get(), 1);
        player.swing(InteractionHand.MAIN_HAND);
        assertEquals(1, safe.getCount());
        assertEquals(0, player.getRemainingFireTicks());
    }

    @Test
    void adaptationSerumMakesImmuneOrKillsAndImmuneParentsPassItOn() {
        // The config value is saved so the finally block can restore it whatever the assertions
        // do.
        double chance = Config.serumSuccessChance;
        try {
            ServerPlayer player = TestHost.start();
            ServerLevel level = player.serverLevel();
            ItemStack serum = hold(player, ModItems.ADAPTATION_SERUM.get(), 3);
            Item item = serum.getItem();
            AgeableMob immune = spawn(EntityType.PIG, level, 2);
            Config.serumSuccessChance = 1;
            // With chance 1 the dose succeeds: CONSUME, the pig becomes immune and stays alive.
            assertEquals(InteractionResult.CONSUME, item.interactLivingEntity(serum, player, immune, InteractionHand.MAIN_HAND));
            assertTrue(immune.getData(DataAttachments.CONTAMINATION_DATA).isImmune);
            assertTrue(immune.isAlive());
            // A second dose on an immune pig does nothing and returns PASS.
            assertEquals(InteractionResult.PASS, item.interactLivingEntity(serum, player, immune, InteractionHand.MAIN_HAND));
            // A stalker is also refused with PASS, so only the first pig used a dose, leaving 2.
            assertEquals(InteractionResult.PASS, item.interactLivingEntity(serum, player, spawn(ModEntities.STALKER.get(), level, 4), InteractionHand.MAIN_HAND));
            assertEquals(2, serum.getCount());

            // With chance 0 the dose fails, which kills the pig and still uses up a dose.
            Config.serumSuccessChance = 0;
            AgeableMob failed = spawn(EntityType.PIG, level, -2);
            item.interactLivingEntity(serum, player, failed, InteractionHand.MAIN_HAND);
            assertFalse(failed.isAlive());
            assertEquals(1, serum.getCount());

            AgeableMob other = spawn(EntityType.PIG, level, 3);
            // This pig is marked immune directly through its contamination data rather than by
            // serum.
            other.getData(DataAttachments.CONTAMINATION_DATA).isImmune = true;
            // The child is only created, not added to the level; the event is posted straight to
            // the bus.
            AgeableMob child = EntityType.PIG.create(level);
            NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(immune, other, child));
            assertTrue(child.getData(DataAttachments.CONTAMINATION_DATA).isImmune);
            AgeableMob plainChild = EntityType.PIG.create(level);
            // With two ordinary pigs as parents the child stays without immunity.
            NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(spawn(EntityType.PIG, level, 5), spawn(EntityType.PIG, level, 6), plainChild));
            assertFalse(plainChild.getData(DataAttachments.CONTAMINATION_DATA).isImmune);
        } finally {
            Config.serumSuccessChance = chance;
        }
    }

    @Test
    void unrefinedChunkInInventoryContaminatesItsHolder() {
        ServerPlayer player = TestHost.start();
        ItemStack suit = suit(100);
        player.setItemSlot(EquipmentSlot.CHEST, suit);
        // Ten chunks go into the main inventory, not into a hand or armour slot.
        player.getInventory().add(new ItemStack(ModItems.UNREFINED_RESONCITE_CHUNK.get(), 10));
        // ticks 1-4 have no world exposure (every 5 ticks), so the drain is the chunk's: 0.1 x 10 / resistance 10 a tick
        TestHost.tick(player.getServer(), 4);
        // Four ticks at 0.1 each: 100 minus 0.4 is 99.6.
        assertEquals(99.6f, charge(suit), 1e-4);
    }
}
