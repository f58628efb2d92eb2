/*
 * Drives the mod's machine blocks on a fresh server per test. Each test places blocks through
 * their block items, opens menus with a simulated right click, moves stacks in by shift-click,
 * presses buttons on the client screen and ticks server and client together. Breaking a block and
 * re-placing its drop checks what the item carries. The static helpers act on the player from
 * TestHost.start, so a test starts the host before calling them; TerrainBlocksTest reuses place
 * and be. Several assertions depend on exact tick counts, and one test overrides Config fields and
 * restores them in a finally block.
 */
package by.calterio.contamination.block;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.Config;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.client.screen.*;
import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.data.component.SuitUpgrade;
import by.calterio.contamination.data.level.ClientSafetyZones;
import by.calterio.contamination.data.level.SafetyZones;
import by.calterio.contamination.entity.ContaminatedEntity;
import by.calterio.contamination.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class MachinesTest {
    static void place(ServerPlayer p, ItemStack stack, BlockPos pos) {
        // The stack goes into the main hand first because the placement context reads the held
        // item. The stack must hold a BlockItem, or the cast fails. Placing through the item is
        // how the break-and-replace checks bring charge and energy back.
        p.setItemSlot(EquipmentSlot.MAINHAND, stack);
        ((BlockItem) stack.getItem()).useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, hit(pos)));
    }

    /**
     * Wraps the block in a fresh one-item stack.
     */
    static void place(ServerPlayer p, Block block, BlockPos pos) { place(p, new ItemStack(block), pos); }

    /**
     * Aims at the block's centre on its top face, from outside the block.
     */
    static BlockHitResult hit(BlockPos pos) { return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false); }

    /** A right click on the block with an empty hand, as the game runs it: the event first, then the block. */
    static void use(ServerPlayer p, BlockPos pos) {
        // An empty hand makes the block take its empty-hand use path.
        p.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // Posting the event first lets event handlers answer or cancel the click as in the game; a
        // cancelled event skips the block's own use.
        if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos, hit(pos))).isCanceled())
            p.level().getBlockState(pos).useWithoutItem(p.level(), p, hit(pos));
    }

    /** Shift-clicks the stack from the player's inventory into the open machine menu; returns what stayed behind. */
    static ItemStack shiftClickIn(ServerPlayer p, ItemStack stack) {
        // Puts the stack in player inventory slot 9 and shift-clicks menu slot 9. Whatever is left
        // in inventory slot 9 afterwards is the part the menu refused, and an empty result means
        // it all went in.
        p.getInventory().setItem(9, stack);
        p.containerMenu.quickMoveStack(p, 9);
        return p.getInventory().getItem(9);
    }

    /** Breaks the block and picks up what it dropped. */
    static List<ItemStack> breakBlock(ServerPlayer p, BlockPos pos) {
        Level level = p.level();
        // With drops enabled, the broken block's items spawn as item entities.
        level.destroyBlock(pos, true, p);
        // Looks two blocks around to catch scattered items; leftover items from earlier breaks in
        // that box are collected as well.
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2), e -> true);
        // Discarding the found items keeps them from showing up in a later breakBlock call near
        // the same spot.
        items.forEach(ItemEntity::discard);
        return items.stream().map(ItemEntity::getItem).toList();
    }

    static ItemStack dropOf(List<ItemStack> drops, Block block) {
        // orElseThrow fails the test when no stack of the block's item dropped.
        return drops.stream().filter(s -> s.is(block.asItem())).findFirst().orElseThrow();
    }

    static <T> T be(ServerPlayer p, BlockPos pos) {
        // The cast is unchecked, so a wrong block entity type fails with ClassCastException where
        // the caller assigns the result.
        @SuppressWarnings("unchecked") T be = (T) p.level().getBlockEntity(pos);
        return be;
    }

    static Button button(String label) {
        // Matches the exact label text among the renderables of the current client screen and
        // throws if none matches.
        return Minecraft.getInstance().screen.renderables.stream().filter(r -> r instanceof Button b && b.getMessage().getString().equals(label))
                .map(r -> (Button) r).findFirst().orElseThrow();
    }

    /**
     * Reads the client-side zone list, so it turns true only once the zone has reached the client.
     */
    static boolean clientHasZone(BlockPos pos) { return ClientSafetyZones.getZones().stream().anyMatch(z -> z.getPos().equals(pos)); }

    @Test
    void machineComesBackWithItsEnergyAndSpillsItsContents() {
        ServerPlayer p = TestHost.start();
        BlockPos pos = new BlockPos(2, 64, 2);
        place(p, ModBlocks.PARTICLE_SUPPRESSOR.get(), pos);
        ParticleSuppressorBlockEntity be = be(p, pos);
        be.setCharge(42);
        // An upgrade in slot 0 is the content that must spill when the block breaks.
        be.setItem(0, new ItemStack(ModItems.MINOR_RADIUS_SUPPRESSOR_UPGRADE.get()));
        List<ItemStack> drops = breakBlock(p, pos);
        assertTrue(drops.stream().anyMatch(s -> s.is(ModItems.MINOR_RADIUS_SUPPRESSOR_UPGRADE.get())), "contents spill");
        // Re-placing the machine's own drop must restore the charge of 42 from the item.
        place(p, dropOf(drops, ModBlocks.PARTICLE_SUPPRESSOR.get()), pos);
        assertEquals(42, ((ParticleSuppressorBlockEntity) be(p, pos)).getCharge());

        BlockPos c = pos.offset(3, 0, 0);
        place(p, ModBlocks.RE_CONVERTER.get(), c);
        REConverterBlockEntity converter = be(p, c);
        // Passing false commits the 5000 FE instead of only simulating it.
        converter.energyStorage.receiveEnergy(5000, false);
        converter.setCharge(7);
        ItemStack item = dropOf(breakBlock(p, c), ModBlocks.RE_CONVERTER.get());
        // The FE travels as an int named EnergyFE in the dropped item's custom data; if that
        // component is missing, get returns null and the test fails.
        assertEquals(5000, item.get(DataComponents.CUSTOM_DATA).copyTag().getInt("EnergyFE"));
        place(p, item, c);
        converter = be(p, c);
        assertEquals(5000, converter.energyStorage.getEnergyStored());
        assertEquals(7, converter.getCharge());
    }

    @Test
    void suppressorOpensTakesUpgradesAndSwitchesItsZone() {
        ServerPlayer p = TestHost.start();
        BlockPos pos = new BlockPos(0, 64, 5);
        p.setPos(0, 64, 3);
        place(p, ModBlocks.PARTICLE_SUPPRESSOR.get(), pos);
        use(p, pos);
        assertInstanceOf(ParticleSuppressorMenu.class, p.containerMenu);
        ParticleSuppressorScreen screen = assertInstanceOf(ParticleSuppressorScreen.class, Minecraft.getInstance().screen);
        // A single radius upgrade is accepted whole.
        assertTrue(shiftClickIn(p, new ItemStack(ModItems.MINOR_RADIUS_SUPPRESSOR_UPGRADE.get(), 1)).isEmpty());
        shiftClickIn(p, new ItemStack(ModItems.MINOR_FUEL_CAPACITY_SUPPRESSOR_UPGRADE.get()));
        // A non-upgrade item stays in the player's inventory.
        assertFalse(shiftClickIn(p, new ItemStack(Items.REDSTONE)).isEmpty(), "only upgrades go in");
        ParticleSuppressorBlockEntity be = be(p, pos);
        be.setCharge(5);

        // The press happens on the client screen; five ticks give the server time to switch the
        // machine on and sync the zone back.
        button("ON").onPress();
        TestHost.tick(p.getServer(), 5);
        assertTrue(be.isOn());
        // The terrain tests take 8 as the radius with no upgrades, so one minor radius upgrade
        // gives 8 + 2 = 10 here.
        assertEquals(10, SafetyZones.get(p.serverLevel()).getZone(pos).getRadius());
        assertTrue(clientHasZone(pos));
        GuiGraphics g = new GuiGraphics(Minecraft.getInstance(), null);
        // Renders into a GuiGraphics without a buffer; the strings it draws are collected in
        // g.strings for the check below.
        screen.render(g, 0, 0, 0);
        List<String> lines = g.strings.stream().map(GuiGraphics.DrawnString::text).toList();
        assertTrue(lines.stream().anyMatch(s -> s.endsWith("115")) && lines.stream().anyMatch(s -> s.endsWith("8")) && lines.stream().anyMatch(s -> s.endsWith("10")), lines::toString);
        // The ON button turns inactive once the client's copy of the block entity reports it as
        // on.
        assertFalse(button("ON").active, "the client copy shows it on");

        button("OFF").onPress();
        // One tick is enough both to remove the zone on the server and to drop it on the client.
        TestHost.tick(p.getServer(), 1);
        assertFalse(be.isOn());
        assertNull(SafetyZones.get(p.serverLevel()).getZone(pos));
        assertFalse(clientHasZone(pos), "clients drop the zone too");
    }

    @Test
    void suppressorDrainsAndDropsItsZoneWhenEmptyOrBroken() {
        ServerPlayer p = TestHost.start();
        BlockPos pos = new BlockPos(0, 64, -5);
        place(p, ModBlocks.PARTICLE_SUPPRESSOR.get(), pos);
        ParticleSuppressorBlockEntity be = be(p, pos);
        // six radius upgrades of -3 efficiency each would bring the interval below zero: it stays at 1 second
        for (int i = 0; i < 6; i++) be.setItem(i, new ItemStack(ModItems.ADVANCED_RADIUS_SUPPRESSOR_UPGRADE.get()));
        // Two charge units with the interval clamped to 1 second: one unit goes per 20 ticks.
        be.setCharge(2);
        be.setOn(true);
        TestHost.tick(p.getServer(), 20);
        assertEquals(1, be.getFuelInterval());
        // With base radius 8, six advanced upgrades reaching 50 means each adds 7: 8 + 6 × 7 = 50.
        assertEquals(50, SafetyZones.get(p.serverLevel()).getZone(pos).getRadius());
        // After 20 ticks, one unit has been spent: 2 → 1.
        assertEquals(1, be.getCharge());
        TestHost.tick(p.getServer(), 21);
        // After 41 ticks in all, the second unit is gone too, and an empty suppressor removes its
        // zone.
        assertEquals(0, be.getCharge());
        assertNull(SafetyZones.get(p.serverLevel()).getZone(pos), "an empty suppressor keeps no zone");
        assertFalse(clientHasZone(pos));

        // The machine is still switched on, so recharging it brings the zone back within one tick.
        be.setCharge(3);
        TestHost.tick(p.getServer(), 1);
        assertTrue(clientHasZone(pos));
        // Breaking the block must remove the zone on both server and client.
        breakBlock(p, pos);
        TestHost.tick(p.getServer(), 1);
        assertNull(SafetyZones.get(p.serverLevel()).getZone(pos), "a broken suppressor keeps no zone");
        assertFalse(clientHasZone(pos));
    }

    @Test
    void permutatorBurnsFuelIntoRedstoneAndMakesUpMissedTime() {
        // Saves the two Config fields that this test changes; the finally block puts them back so
        // other tests see the originals even after a failure.
        int workTime = Config.permutatorWorkTime;
        double chance = Config.permutatorActiveRedstoneChance;
        try {
            ServerPlayer p = TestHost.start();
            // A 20-tick work time and a zero chance make each cycle produce exactly one plain
            // redstone.
            Config.permutatorWorkTime = 20;
            Config.permutatorActiveRedstoneChance = 0;
            BlockPos pos = new BlockPos(4, 64, 0);
            place(p, ModBlocks.PARTICLE_PERMUTATOR.get(), pos);
            use(p, pos);
            assertInstanceOf(ParticlePermutatorMenu.class, p.containerMenu);
            // Redstone is refused as fuel and stays in the player's inventory.
            assertFalse(shiftClickIn(p, new ItemStack(Items.REDSTONE)).isEmpty(), "not a fuel");
            shiftClickIn(p, new ItemStack(Items.COAL, 2));
            ParticlePermutatorBlockEntity be = be(p, pos);
            TestHost.tick(p.getServer(), 20);
            // After one 20-tick cycle, one of the two coal has been spent: 2 → 1.
            assertEquals(1, be.getItem(0).getCount(), "one coal burns");
            assertTrue(be.getItem(1).is(Items.REDSTONE) && be.getItem(1).getCount() == 1);

            // A chance of 1 makes the next cycle put active redstone in slot 2 instead.
            Config.permutatorActiveRedstoneChance = 1;
            TestHost.tick(p.getServer(), 20);
            assertTrue(be.getItem(2).is(ModItems.ACTIVE_REDSTONE.get()));

            Config.permutatorActiveRedstoneChance = 0;
            BlockPos suppressor = pos.offset(2, 0, 0);
            place(p, ModBlocks.PARTICLE_SUPPRESSOR.get(), suppressor);
            ParticleSuppressorBlockEntity zone = be(p, suppressor);
            // A charged suppressor two blocks away, switched on, puts the permutator inside its
            // zone.
            zone.setCharge(10);
            zone.setOn(true);
            TestHost.tick(p.getServer(), 40);
            // Slot 1 still holds the single redstone from the first cycle, because the active
            // redstone went to slot 2.
            assertEquals(1, be.getItem(1).getCount(), "nothing is made inside a safety zone");
            zone.setOn(false);

            // unloaded for 200 ticks, burnt out, with a lava bucket to refill from: saved, then loaded again from its tag
            be.setItem(0, new ItemStack(Items.LAVA_BUCKET));
            // The saved tag keeps the inventory and state; forcing Fuel to 0 makes the reloaded
            // machine refuel from the lava bucket.
            CompoundTag tag = be.saveWithoutMetadata(p.serverLevel().registryAccess());
            tag.putInt("Fuel", 0);
            // Removing the block entity while 200 ticks pass stands for the chunk being unloaded.
            p.serverLevel().removeBlockEntity(pos);
            TestHost.tick(p.getServer(), 200);
            // A new block entity at the same block, loaded from the tag and set back into the
            // level, catches up on its first tick.
            be = new ParticlePermutatorBlockEntity(pos, p.level().getBlockState(pos));
            be.loadWithComponents(tag, p.serverLevel().registryAccess());
            p.serverLevel().setBlockEntity(be);
            TestHost.tick(p.getServer(), 1);
            // 200 missed ticks at a 20-tick work time give 10 cycles, so 1 + 10 = 11 redstone.
            assertEquals(11, be.getItem(1).getCount(), "ten work times made up");
            assertTrue(be.getItem(0).is(Items.BUCKET), "the lava leaves its bucket");

            // No room for the last kind rolled, but room for the other: it goes on with that one.
            be.setItem(1, new ItemStack(Items.REDSTONE, 64));
            // With slots 1 and 3 full at 64 redstone, plain redstone has no room, so the cycle
            // makes active redstone: slot 2 goes 1 → 2.
            be.setItem(3, new ItemStack(Items.REDSTONE, 64));
            TestHost.tick(p.getServer(), 20);
            assertEquals(2, be.getItem(2).getCount());
        } finally {
            Config.permutatorWorkTime = workTime;
            Config.permutatorActiveRedstoneChance = chance;
        }
    }

    @Test
    void arrangerGrowsAMobFromASample() {
        ServerPlayer p = TestHost.start();
        TestHost.tick(p.getServer(), 60);
        BlockPos pos = new BlockPos(-4, 64, 0);
        place(p, ModBlocks.ENTITY_ARRANGER.get(), pos);
        use(p, pos);
        assertInstanceOf(EntityArrangerMenu.class, p.containerMenu);
        shiftClickIn(p, new ItemStack(ModItems.DNA_SAMPLE.get(), 2));
        EntityArrangerBlockEntity be = be(p, pos);
        // One unit short of NEEDED_CHARGE, the arranger must leave both samples alone.
        be.addCharge(EntityArrangerBlockEntity.NEEDED_CHARGE - 1);
        TestHost.tick(p.getServer(), 10);
        assertEquals(2, be.getItem(0).getCount(), "not enough RE yet");
        // The last unit completes the charge, so one sample is spent and the charge resets to 0.
        be.addCharge(1);
        TestHost.tick(p.getServer(), 10);
        assertEquals(1, be.getItem(0).getCount());
        assertEquals(0, be.getCharge());
        // Exactly one mob within three blocks must have appeared, of a configured DNA type and not
        // a contaminated one.
        List<Mob> mobs = p.level().getEntitiesOfClass(Mob.class, new AABB(pos).inflate(3), e -> true);
        assertEquals(1, mobs.size());
        assertTrue(Config.dnaEntityTypes.contains(mobs.get(0).getType()));
        assertFalse(mobs.get(0) instanceof ContaminatedEntity);
    }

    @Test
    void heavyBatteriesStoreUpToTheirCapacityAndKeepIt() {
        ServerPlayer p = TestHost.start();
        List<Block> tiers = List.of(ModBlocks.BASIC_HEAVY_BATTERY.get(), ModBlocks.ADVANCED_HEAVY_BATTERY.get(), ModBlocks.HYPER_ADVANCED_HEAVY_BATTERY.get());
        // Capacities for the three tiers, in the same order as the list above.
        double[] capacity = {10000, 150000, 1000000};
        for (int i = 0; i < 3; i++) {
            BlockPos pos = new BlockPos(i * 2, 64, 8);
            place(p, tiers.get(i), pos);
            HeavyBatteryBlockEntity be = be(p, pos);
            // Adding 500 more than the capacity leaves the charge clamped at the capacity.
            be.addCharge(capacity[i] + 500);
            assertEquals(capacity[i], be.getCharge());
            // Breaking and re-placing keeps the full charge.
            place(p, dropOf(breakBlock(p, pos), tiers.get(i)), pos);
            assertEquals(capacity[i], ((HeavyBatteryBlockEntity) be(p, pos)).getCharge());
        }
    }

    @Test
    void generatorTurnsEnergyItemsIntoRE() {
        ServerPlayer p = TestHost.start();
        BlockPos pos = new BlockPos(0, 64, -10);
        place(p, ModBlocks.RE_GENERATOR.get(), pos);
        use(p, pos);
        assertInstanceOf(REGeneratorMenu.class, p.containerMenu);
        // Coal has no energy value here, so the generator's menu refuses it.
        assertFalse(shiftClickIn(p, new ItemStack(Items.COAL)).isEmpty(), "no energy value");
        shiftClickIn(p, new ItemStack(Items.REDSTONE, 2));
        REGeneratorBlockEntity be = be(p, pos);
        TestHost.tick(p.getServer(), 6);
        // Within six ticks both redstone are turned into RE: twice the configured value of one
        // redstone, with the slot left empty.
        assertEquals(2 * Config.getItemEnergyValue(Items.REDSTONE), be.getCharge());
        assertTrue(be.getItem(0).isEmpty());
    }

    @Test
    void transmitterBindsTogglesAndMovesRE() {
        ServerPlayer p = TestHost.start();
        // The transmitter sits directly above the battery; the suppressor is three blocks east of
        // the battery and the stone three blocks west.
        BlockPos battery = new BlockPos(0, 64, 12), transmitter = battery.above(), suppressor = battery.offset(3, 0, 0), stone = battery.offset(-3, 0, 0);
        place(p, ModBlocks.BASIC_HEAVY_BATTERY.get(), battery);
        ((HeavyBatteryBlockEntity) be(p, battery)).setCharge(100);
        place(p, ModBlocks.PARTICLE_SUPPRESSOR.get(), suppressor);
        place(p, ModBlocks.RE_TRANSMITTER.get(), transmitter);
        p.level().setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());

        // The first use on the transmitter starts a binding, which the next use on another block
        // completes.
        use(p, transmitter);
        // Plain stone is refused, with a chat message the test reads.
        use(p, stone);
        assertEquals("Not a valid block!", last(p));
        use(p, suppressor);
        assertTrue(last(p).startsWith("Successfully bound"), last(p));
        RETransmitterBlockEntity be = be(p, transmitter);
        TestHost.tick(p.getServer(), 1);
        // Bound but not yet switched on, the transmitter moves no RE.
        assertEquals(0, ((ParticleSuppressorBlockEntity) be(p, suppressor)).getCharge(), "off until switched on");

        p.setPos(0, 64, 10);
        p.setShiftKeyDown(true);
        // A sneaking right click toggles the transmitter on and plays the lever click sound on the
        // client.
        use(p, transmitter);
        p.setShiftKeyDown(false);
        assertTrue(be.isOn);
        assertTrue(Minecraft.getInstance().getSoundManager().played.stream().anyMatch(s -> s.getLocation().equals(SoundEvents.LEVER_CLICK.getLocation())));
        TestHost.tick(p.getServer(), 2);
        // Two ticks at 15 RE a tick: suppressor 0 → 30, battery 100 → 70.
        assertEquals(30, ((ParticleSuppressorBlockEntity) be(p, suppressor)).getCharge(), "the basic battery gives 15 a tick");
        assertEquals(70, ((HeavyBatteryBlockEntity) be(p, battery)).getCharge());
    }

    static String last(ServerPlayer p) {
        // Throws if the player has received no message.
        List<Component> messages = p.getReceivedMessages();
        return messages.get(messages.size() - 1).getString();
    }

    @Test
    void converterTurnsSideFEIntoREThroughItsConduit() {
        ServerPlayer p = TestHost.start();
        BlockPos pos = new BlockPos(-6, 64, -6);
        place(p, ModBlocks.RE_CONVERTER.get(), pos);
        use(p, pos);
        assertInstanceOf(REConverterMenu.class, p.containerMenu);
        shiftClickIn(p, new ItemStack(ModItems.BASIC_CONDUIT.get()));
        // Up, down and the front must expose no energy capability.
        Direction front = p.level().getBlockState(pos).getValue(REConverterBlock.FACING);
        for (Direction d : new Direction[]{Direction.UP, Direction.DOWN, front})
            assertNull(p.level().getCapability(Capabilities.EnergyStorage.BLOCK, pos, d), d.toString());
        // Picks a horizontal face that is not the front: north, or east when the front is north.
        IEnergyStorage side = p.level().getCapability(Capabilities.EnergyStorage.BLOCK, pos, front == Direction.NORTH ? Direction.EAST : Direction.NORTH);
        // Two conduit amounts of FE plus 1000 more.
        side.receiveEnergy(2 * Config.basicConduitFE + 1000, false);
        TestHost.tick(p.getServer(), 3);
        REConverterBlockEntity be = be(p, pos);
        // Three ticks turn two conduit amounts into 2 RE and leave 1000 FE stored.
        assertEquals(2, be.getCharge());
        assertEquals(1000, be.energyStorage.getEnergyStored());
        // The conduit takes one damage per conversion, so 2 after two.
        assertEquals(2, be.getItem(0).getDamageValue(), "the conduit wears");
    }

    @Test
    void workstationInjectsAndExtractsSuitUpgrades() {
        ServerPlayer p = TestHost.start();
        BlockPos pos = new BlockPos(6, 64, -6);
        place(p, ModBlocks.SUIT_WORKSTATION.get(), pos);
        use(p, pos);
        assertInstanceOf(SuitWorkstationScreen.class, Minecraft.getInstance().screen);
        // The suit goes into slot 0 and the upgrade into slot 1.
        shiftClickIn(p, new ItemStack(ModItems.HAZMAT_SUIT.get()));
        shiftClickIn(p, new ItemStack(ModItems.MINOR_RESISTANCE_SUIT_UPGRADE.get()));
        SuitWorkstationBlockEntity be = be(p, pos);
        ItemStack suit = be.getItem(0);
        // Resistance and tooltip are captured before injecting, to compare afterwards.
        float resistance = HazmatSuitData.getResistance(suit);
        List<Component> before = tooltip(suit);

        // Inject moves the upgrade from slot 1 into the suit's data, raising resistance and
        // changing the tooltip.
        button("Inject").onPress();
        assertTrue(HazmatSuitData.getUpgrades(suit).contains(SuitUpgrade.MINOR_RESISTANCE));
        assertTrue(be.getItem(1).isEmpty());
        assertTrue(HazmatSuitData.getResistance(suit) > resistance);
        assertNotEquals(before.stream().map(Component::getString).toList(), tooltip(suit).stream().map(Component::getString).toList());

        // Extract puts the upgrade back into slot 1.
        button("Extract").onPress();
        assertTrue(be.getItem(1).is(ModItems.MINOR_RESISTANCE_SUIT_UPGRADE.get()));
        assertFalse(HazmatSuitData.getUpgrades(suit).contains(SuitUpgrade.MINOR_RESISTANCE));
    }

    static List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Builds the tooltip with an empty context and the normal flag.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines;
    }
}
