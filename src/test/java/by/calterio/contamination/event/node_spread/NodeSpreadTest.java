/*
 * Drives the contamination mod through the test host's server and checks node growth, ground
 * conversion, vein paths, suppressor zones and plant decay. Each test starts a server with
 * TestHost.start, places blocks or changes static Config fields, advances time with TestHost.tick,
 * then counts matching block states in square layers with the count helper. Tests that change a
 * Config field save it first and put it back in a finally block, so a failed assertion cannot leak
 * the setting. After every test, restoreDefaults reloads configs and empties the client zone list,
 * so no file or synced zone carries over.
 */
package by.calterio.contamination.event.node_spread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.calterio.contamination.Config;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.block.ContaminatedBlock;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.block.ParticleSuppressorBlockEntity;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.data.level.ClientSafetyZones;
import by.calterio.contamination.data.level.ContaminationNode;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.data.level.SafetyZone;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.entity.Spreader;
import by.calterio.contamination.sound.ModSounds;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NodeSpreadTest {
    /**
     * A fresh temporary directory for each test; the ground-conversion test writes its config file
     * here before loading configs from it.
     */
    @TempDir Path runDir;

    @AfterEach
    void restoreDefaults() {
        // Points the loader at a path under runDir that no test creates, so a config file written
        // by one test is not read again; clearing the client zones drops whatever the suppressor
        // test synced.
        TestHost.loader().loadConfigs(runDir.resolve("none"));
        ClientSafetyZones.setZones(new ArrayList<>());
    }

    /**
     * Counts positions at one height in the square from -radius to radius on x and z whose state
     * passes the test; radius 40 covers 81 × 81 = 6561 columns, the figure the conversion check
     * uses.
     */
    private static int count(ServerLevel level, int y, int radius, Predicate<BlockState> test) {
        int n = 0;
        for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) if (test.test(level.getBlockState(new BlockPos(x, y, z)))) n++;
        return n;
    }

    /**
     * With node spread set to 20 ticks, a freshly spawned spreader's node reaches x 22 at once (at
     * y 60 as well, so height does not limit it), x 23 after 20 ticks and x 24 after 40. Only the
     * player already ticked for 10 ticks gets the NODE message and warning sound; the player
     * placed just before the spawn gets no message. Killing the spreader and waiting 30 ticks
     * leaves the origin uncontaminated.
     */
    @Test
    void aSpreaderNodeAnnouncesItselfGrowsAndGoesWithItsSpreader() {
        ServerPlayer settled = TestHost.start();
        MinecraftServer server = settled.getServer();
        ServerLevel level = settled.serverLevel();
        TestHost.tick(server, 10);
        ServerPlayer joining = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Joining"), ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(joining);
        // Saved so the finally block restores the shared static whatever an assertion does.
        int spreadTicks = Config.nodeSpreadTicks;
        Config.nodeSpreadTicks = 20;
        try {
            Spreader spreader = ModEntities.SPREADER.get().spawn(level, new BlockPos(0, 1, 0), MobSpawnType.SPAWN_EGG);
            ContaminationNodes nodes = ContaminationNodes.get(level);
            assertTrue(nodes.isContaminated(new BlockPos(22, 60, 0)));
            assertFalse(nodes.isContaminated(new BlockPos(23, 0, 0)));
            assertEquals(List.of("NODE"), settled.getReceivedMessages().stream().map(Component::getString).toList());
            assertEquals(List.of(ModSounds.WARN_NODE.get()), settled.notifySounds);
            assertEquals(List.of(), joining.getReceivedMessages());

            TestHost.tick(server, 20);
            assertTrue(nodes.isContaminated(new BlockPos(23, 0, 0)));
            assertFalse(nodes.isContaminated(new BlockPos(24, 0, 0)));
            TestHost.tick(server, 20);
            assertTrue(nodes.isContaminated(new BlockPos(24, 0, 0)));

            // After the kill, 30 ticks are allowed for the node to be dropped before the origin is
            // checked.
            spreader.kill();
            TestHost.tick(server, 30);
            assertFalse(nodes.isContaminated(BlockPos.ZERO));
        } finally {
            Config.nodeSpreadTicks = spreadTicks;
        }
    }

    /**
     * Writes node_fill_speed 1000 into the config before the server starts, then lets a node of
     * radius 64 work on a dirt floor for 100 ticks.
     */
    @Test
    void groundInsideANodeTurnsContaminatedAndGrowsFeatures() throws IOException {
        Files.createDirectories(runDir.resolve("config"));
        Files.writeString(runDir.resolve("config/contamination-common.toml"), "node_fill_speed = 1000\n");
        TestHost.loader().loadConfigs(runDir);
        ServerPlayer player = TestHost.start();
        ServerLevel level = player.serverLevel();
        // Three dirt layers from y -2 to 0 over 141 × 141 columns, wider than the node's radius
        // 64, so x 70 can serve as the untouched control.
        for (int x = -70; x <= 70; x++) for (int z = -70; z <= 70; z++) for (int y = -2; y <= 0; y++) {
            level.setBlock(new BlockPos(x, y, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        }
        ContaminationNodes.get(level).add(new ContaminationNode(BlockPos.ZERO, 64), player.getServer()); // a node grown for hours
        // Log pillars under stone tops: the spread dissolves the logs and leaves the tops.
        List<BlockPos> pillars = new ArrayList<>();
        // x and z each take -12, -6, 0, 6 and 12, giving 25 pillars inside the node.
        for (int x = -12; x <= 12; x += 6) for (int z = -12; z <= 12; z += 6) {
            pillars.add(new BlockPos(x, 1, z));
            level.setBlock(new BlockPos(x, 1, z), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(new BlockPos(x, 2, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        TestHost.tick(player.getServer(), 100);

        // More than 90% of the 6561 columns at y -2 within radius 40 must be contaminated, that is
        // over 5904.9.
        assertTrue(count(level, -2, 40, s -> s.getBlock() instanceof ContaminatedBlock) > 0.9 * 81 * 81);
        // Growth on a top can lift the surface out of reach, so a few logs may stay.
        assertTrue(pillars.stream().filter(p -> level.getBlockState(p).is(Blocks.OAK_LOG)).count() < 5);
        // Every stone top must still stand after the log beneath it is gone.
        for (BlockPos pillar : pillars) assertFalse(level.getBlockState(pillar.above()).isAir(), "top at " + pillar);
        assertTrue(count(level, 1, 22, s -> s.is(ModBlocks.CONTAMINATED_GROWTH.get())) > 0);
        assertTrue(count(level, 1, 22, s -> s.is(ModBlocks.ALBERRY_STALK.get()) || s.is(ModBlocks.BLOOMING_ALBERRY_STALK.get())) > 0);
        // Features (mass blobs, veins, spires) put mass above the ground.
        int features = 0;
        // Scans 221 × 221 columns from y 1 to 79 for any of the three mass blocks; every pillar's
        // column is skipped at all heights, so mass left where a log stood does not count as a
        // feature.
        for (int x = -110; x <= 110; x++) for (int z = -110; z <= 110; z++) for (int y = 1; y < 80; y++) {
            BlockState state = level.getBlockState(new BlockPos(x, y, z));
            boolean mass = state.is(ModBlocks.CONSUMING_MASS.get()) || state.is(ModBlocks.BUBBLING_MASS.get()) || state.is(ModBlocks.REINFORCED_CONSUMING_MASS.get());
            if (mass && !pillars.contains(new BlockPos(x, 1, z))) features++;
        }
        assertTrue(features > 0);
        assertTrue(level.getBlockState(new BlockPos(70, 0, 0)).is(Blocks.DIRT), "outside the node");
    }

    @Test
    void aVeinHangsVinesAlongItsWholePath() {
        ServerLevel level = TestHost.start().serverLevel();
        // A flat vein at y 150: its spheres reach down to y 147, so anything at y 146 hangs from a vine.
        Vein vein = new Vein(new BlockPos(0, 150, 0), new BlockPos(100, 150, 0), 0, 90, level);
        while (!vein.shouldBeRemoved()) vein.tick();
        // Keys use y 0, so a column counts once however many ticks hang a vine into it.
        Set<Long> vineColumns = new HashSet<>();
        for (int x = -270; x <= 10; x++) for (int z = -160; z <= 160; z++) {
            if (level.getBlockState(new BlockPos(x, 146, z)).is(ModBlocks.CONSUMING_MASS.get())) vineColumns.add(BlockPos.asLong(x, 0, z));
        }
        // It moves 5 blocks a tick for 51 ticks, and vines hang from the half-block steps in between.
        assertTrue(vineColumns.size() > 100, vineColumns.size() + " vine columns");
    }

    @Test
    void aVeinStandingOnOneBlockOverGroundStopsFourTicksLaterInPlace() {
        ServerLevel level = TestHost.start().serverLevel();
        // Start and anchor share x and z, and the arc is flat, so every tick is on the same block.
        BlockPos start = new BlockPos(500, 150, 500);
        // Stone four blocks under the start is the ground that the reach of the standing vein
        // finds.
        level.setBlock(start.below(4), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        Vein vein = new Vein(start, start, 0, 90, level);
        // Capped at 100 ticks so a vein that never ends fails the count instead of looping
        // forever.
        int ticks = 0;
        for (; ticks < 100 && !vein.shouldBeRemoved(); ticks++) vein.tick();
        // Ticks 18 to 0 are the arc; ground under its reach at tick -1 ends it at tick -5.
        assertEquals(23, ticks);
        assertTrue(level.getBlockState(BlockPos.ZERO).isAir(), "nothing is placed at the origin");
    }

    /**
     * Places a particle suppressor at (10, 1, 0) as the player, opens its screen by using it,
     * presses ON and adds 50 charge, then ticks once so the zone exists before grass is laid and
     * time jumps.
     */
    @Test
    void aChargedSuppressorZoneStopsExposureDecaySpreadAndSpawningInside() {
        ServerPlayer player = TestHost.start();
        MinecraftServer server = player.getServer();
        ServerLevel level = player.serverLevel();
        BlockPos at = new BlockPos(10, 1, 0);
        player.teleportTo(level, 10.5, 1, 0.5, 0, 0);
        Block suppressor = ModBlocks.PARTICLE_SUPPRESSOR.get();
        level.setBlock(at, suppressor.defaultBlockState(), Block.UPDATE_ALL);
        suppressor.setPlacedBy(level, at, level.getBlockState(at), player, new ItemStack(suppressor));
        level.getBlockState(at).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
        // Takes the first rendered button labelled ON on the screen the use opened; orElseThrow
        // fails the test if no such button is shown.
        Minecraft.getInstance().screen.renderables.stream().filter(w -> w instanceof Button b && b.getMessage().getString().equals("ON"))
                .map(w -> (Button) w).findFirst().orElseThrow().onPress();
        ((ParticleSuppressorBlockEntity) level.getBlockEntity(at)).addCharge(50);
        TestHost.tick(server, 1);
        // A grass field, laid once the zone stands (players tick before machines, and decay
        // starts on day 0); half of the zone lies under a stone roof above its reach.
        for (int x = -40; x <= 40; x++) for (int z = -40; z <= 40; z++) {
            level.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            if (Math.abs(x - 10) <= 9 && z >= -9 && z <= 0) level.setBlock(new BlockPos(x, 12, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        // Clears the chest slot so the exposure and health results depend on the zone alone.
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // Jumps to day gracePeriod + stageTwo + stageThree at 24000 ticks a day, the point the
        // decay test treats as stage III.
        server.overworld().setDayTime((Config.gracePeriod + Config.stageTwo + Config.stageThree) * 24000L);
        TestHost.tick(server, 300);

        List<SafetyZone> zones = ClientSafetyZones.getZones();
        // Exactly one zone must be synced to the client, and it must sit at the suppressor.
        assertEquals(1, zones.size());
        assertEquals(at, zones.get(0).getPos());
        assertEquals(0, player.getData(DataAttachments.CONTAMINATION_DATA).getExposureTime());
        assertEquals(20, player.getHealth());
        // The zone is taken as squared distance 64 from the suppressor; since layer 0 is one block
        // below it, the y offset adds 1, so along z 0 the checked x runs only from 3 to 17.
        Predicate<BlockPos> inside = pos -> pos.distSqr(at) <= 64;
        for (int x = 2; x <= 18; x++) for (int z = -8; z <= 8; z++) {
            BlockPos pos = new BlockPos(x, 0, z);
            // Vanilla grass dies under the machine itself, which is no decay.
            if (inside.test(pos) && !pos.equals(at.below())) assertTrue(level.getBlockState(pos).is(Blocks.GRASS_BLOCK), "decayed at " + pos);
        }
        assertTrue(count(level, 0, 40, s -> !s.is(Blocks.GRASS_BLOCK)) > 1000, "decay outside the zone");

        ContaminationNodes.get(level).add(new ContaminationNode(BlockPos.ZERO, 40), server);
        TestHost.tick(server, 200);
        // Only z 1 to 8, the half outside the stone roof at z -9 to 0; the squared limit 49
        // instead of 64 leaves the rim unchecked.
        for (int x = 2; x <= 18; x++) for (int z = 1; z <= 8; z++) {
            BlockPos pos = new BlockPos(x, 0, z);
            // Mass just outside may eat into the rim, where it then decays.
            if (pos.distSqr(at) <= 49) assertFalse(level.getBlockState(pos).getBlock() instanceof ContaminatedBlock, "spread at " + pos);
        }
        assertTrue(count(level, 0, 40, s -> s.getBlock() instanceof ContaminatedBlock) > 1000, "spread outside the zone");

        // One pig inside the zone at (12, 1, 2) and one at the mirrored x -12 outside it; the
        // inside pig must still be in the level, the outside one must be gone right after its
        // natural spawn.
        Entity kept = EntityType.PIG.spawn(level, new BlockPos(12, 1, 2), MobSpawnType.NATURAL);
        Entity replaced = EntityType.PIG.spawn(level, new BlockPos(-12, 1, 2), MobSpawnType.NATURAL);
        assertNotNull(level.getEntity(kept.getUUID()));
        assertNull(level.getEntity(replaced.getUUID()));
    }

    /**
     * Counts grass lost over 30 ticks three times on the same field: at default settings, with
     * decaySpeed 3, then at default speed in stage III; the second run must lose more than twice
     * as much as the first, the third more than five times.
     */
    @Test
    void plantsLeavesAndGrassDecayFasterInLaterStagesAndWithDecaySpeed() {
        ServerPlayer player = TestHost.start();
        MinecraftServer server = player.getServer();
        ServerLevel level = player.serverLevel();
        for (int x = -32; x <= 32; x++) for (int z = -32; z <= 32; z++) {
            level.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            // Wheat goes where x and z are both multiples of 4, giving 17 × 17 = 289 plants from
            // -32 to 32; leaves use a remainder of 2, and Java's remainder of a negative number is
            // never positive, so leaves land only at positive x and z.
            if (x % 4 == 0 && z % 4 == 0) level.setBlock(new BlockPos(x, 1, z), Blocks.WHEAT.defaultBlockState(), Block.UPDATE_ALL);
            if (x % 4 == 2 && z % 4 == 2) level.setBlock(new BlockPos(x, 1, z), Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        }
        Predicate<BlockState> grass = s -> s.is(Blocks.GRASS_BLOCK);
        // Grass lost in each of the three runs, in run order.
        int[] decayed = new int[3];
        double decaySpeed = Config.decaySpeed;
        try {
            for (int run = 0; run < 3; run++) {
                if (run == 1) Config.decaySpeed = 3;
                if (run == 2) {
                    // Default speed restored so that only the stage differs from the first run.
                    Config.decaySpeed = decaySpeed;
                    server.overworld().setDayTime((Config.gracePeriod + Config.stageTwo + Config.stageThree) * 24000L);
                }
                int before = count(level, 0, 32, grass);
                TestHost.tick(server, 30);
                decayed[run] = before - count(level, 0, 32, grass);
            }
        } finally {
            Config.decaySpeed = decaySpeed;
        }
        assertTrue(decayed[0] > 0);
        assertTrue(decayed[1] > 2 * decayed[0], decayed[1] + " with decay_speed 3 against " + decayed[0]);
        assertTrue(decayed[2] > 5 * decayed[0], decayed[2] + " in stage III against " + decayed[0]);
        // Decayed grass may only become dirt, sand, coarse dirt or gravel; any other block at y 0
        // fails.
        assertEquals(0, count(level, 0, 32, s -> !is(s, Blocks.GRASS_BLOCK, Blocks.DIRT, Blocks.SAND, Blocks.COARSE_DIRT, Blocks.GRAVEL)));
        assertTrue(count(level, 1, 32, s -> s.is(Blocks.WHEAT)) < 17 * 17 - 10);
        assertTrue(count(level, 1, 32, s -> s.is(Blocks.OAK_LEAVES)) < 16 * 16 - 10);
    }

    /**
     * True if the state matches any of the given blocks, false for an empty list.
     */
    private static boolean is(BlockState state, Block... blocks) {
        for (Block block : blocks) if (state.is(block)) return true;
        return false;
    }
}
