/*
 * Tests how the mod's contaminated terrain blocks behave in a contamination node and in a
 * suppressor's safety zone: spreading, growth, decay, spawning a pack and contaminating a player
 * who steps on them. startInNode gives a fresh server with a node at the origin, and suppressorAt
 * adds a charged, switched-on suppressor through MachinesTest's helpers. randomTicks fires a
 * block's random tick by hand, so a test decides how many happen. Outcomes are random, so some
 * tests loop until a result appears within a cap, and several assertions count contaminated blocks
 * among the 26 neighbours from around.
 */
package by.calterio.contamination.block;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.TestHost;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.data.level.ContaminationNode;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.entity.ContaminatedEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TerrainBlocksTest {
    /** A fresh server with a contamination node of radius 10 at the origin (a node is refused while players are new). */
    static ServerPlayer startInNode() {
        ServerPlayer p = TestHost.start();
        TestHost.tick(p.getServer(), 5);
        ContaminationNodes.get(p.serverLevel()).add(new ContaminationNode(new BlockPos(0, 64, 0), 10), p.getServer());
        return p;
    }

    /** A charged suppressor switched on keeps a zone of radius 8 around it from the next tick on. */
    static void suppressorAt(ServerPlayer p, BlockPos pos) {
        MachinesTest.place(p, ModBlocks.PARTICLE_SUPPRESSOR.get(), pos);
        ParticleSuppressorBlockEntity be = MachinesTest.be(p, pos);
        be.setCharge(10);
        be.setOn(true);
        // One tick so that the zone exists before the caller's checks run.
        TestHost.tick(p.getServer(), 1);
    }

    static void randomTicks(ServerLevel level, BlockPos pos, int n) {
        // The state is read again each time, because a tick can replace the block.
        for (int i = 0; i < n; i++) level.getBlockState(pos).randomTick(level, pos, level.random);
    }

    static List<BlockPos> around(BlockPos pos) {
        List<BlockPos> list = new ArrayList<>();
        // Every cell of the 3×3×3 cube except the centre: 26 positions.
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) if (x != 0 || y != 0 || z != 0) list.add(pos.offset(x, y, z));
        return list;
    }

    static long contaminatedAround(ServerLevel level, BlockPos pos) {
        return around(pos).stream().filter(b -> level.getBlockState(b).getBlock() instanceof ContaminatedBlock).count();
    }

    @Test
    void consumingMassSpreadsInsideANodeAndDecaysInASafetyZone() {
        ServerPlayer p = startInNode();
        ServerLevel level = p.serverLevel();
        BlockPos mass = new BlockPos(2, 64, 2);
        // The layer below the mass is bedrock and the other neighbours are dirt.
        around(mass).forEach(b -> level.setBlockAndUpdate(b, b.getY() < mass.getY() ? Blocks.BEDROCK.defaultBlockState() : Blocks.DIRT.defaultBlockState()));
        // A block with a block entity east of the mass, to show that such blocks are not consumed.
        level.setBlockAndUpdate(mass.offset(1, 0, 0), ModBlocks.BASIC_HEAVY_BATTERY.get().defaultBlockState());
        level.setBlockAndUpdate(mass, ModBlocks.CONSUMING_MASS.get().defaultBlockState());
        randomTicks(level, mass, 60);
        assertTrue(contaminatedAround(level, mass) > 3, "soft neighbours are consumed");
        assertTrue(level.getBlockState(mass.offset(1, 0, 0)).is(ModBlocks.BASIC_HEAVY_BATTERY.get()), "block entities are not");
        assertTrue(around(mass).stream().filter(b -> b.getY() < mass.getY()).allMatch(b -> level.getBlockState(b).is(Blocks.BEDROCK)), "nor is the unbreakable floor");

        suppressorAt(p, mass.offset(0, 3, 0));
        long before = contaminatedAround(level, mass);
        // A single random tick inside the zone must turn the mass into one of its decay blocks
        // without spreading any further.
        randomTicks(level, mass, 1);
        assertTrue(((ContaminatedBlock) ModBlocks.CONSUMING_MASS.get()).decaysInto().contains(level.getBlockState(mass).getBlock()), "it decays inside a zone");
        assertEquals(before, contaminatedAround(level, mass));
    }

    @Test
    void alberryStalksGrowBloomAndDecayFromTheTop() {
        ServerPlayer p = startInNode();
        ServerLevel level = p.serverLevel();
        BlockPos ground = new BlockPos(-2, 64, 0);
        level.setBlockAndUpdate(ground, ModBlocks.CONSUMING_MASS.get().defaultBlockState());
        level.setBlockAndUpdate(ground.above(), ModBlocks.ALBERRY_STALK.get().defaultBlockState());
        boolean bloomed = false;
        // Runs at most 3000 rounds, stopping once a stalk has bloomed and the column reaches
        // height 3.
        for (int i = 0; i < 3000 && !(bloomed && level.getBlockState(ground.above(3)).getBlock() instanceof AlberryStalkBlock); i++) {
            // Picks one of the three lowest stalk positions at random and ticks it only if a stalk
            // is there.
            BlockPos stalk = ground.above(1 + level.random.nextInt(3));
            if (level.getBlockState(stalk).getBlock() instanceof AlberryStalkBlock) randomTicks(level, stalk, 1);
            // Once set, bloomed stays true, checked over heights 1 to 4.
            for (int h = 1; h <= 4; h++) bloomed |= level.getBlockState(ground.above(h)).is(ModBlocks.BLOOMING_ALBERRY_STALK.get());
        }
        assertTrue(bloomed, "a stalk blooms");
        int height = height(level, ground);
        assertTrue(height >= 3, "the column grows");

        // a column of 15 stalks stops growing
        BlockPos tall = new BlockPos(-4, 64, 0);
        level.setBlockAndUpdate(tall, ModBlocks.CONSUMING_MASS.get().defaultBlockState());
        for (int i = 1; i <= 16; i++) level.setBlockAndUpdate(tall.above(i), ModBlocks.ALBERRY_STALK.get().defaultBlockState());
        // Ticking the top of a 16-stalk column 200 times leaves it at 16.
        randomTicks(level, tall.above(16), 200);
        assertEquals(16, height(level, tall));

        // A suppressor three blocks from the ground block falls within the radius of 8.
        suppressorAt(p, ground.offset(0, 0, 3));
        // A random tick on the ground block removes the top stalk first, while the ground block
        // itself stays.
        randomTicks(level, ground, 1);
        assertEquals(height - 1, height(level, ground), "the top stalk goes first");
        assertTrue(level.getBlockState(ground).is(ModBlocks.CONSUMING_MASS.get()), "the ground waits for the column");
        // After height − 1 more ticks, the ground block must have become one of its own decay
        // blocks.
        randomTicks(level, ground, height - 1);
        assertTrue(((ContaminatedBlock) ModBlocks.CONSUMING_MASS.get()).decaysInto().contains(level.getBlockState(ground).getBlock()), "then decays as itself");
    }

    static int height(ServerLevel level, BlockPos ground) {
        int h = 0;
        while (level.getBlockState(ground.above(h + 1)).getBlock() instanceof AlberryStalkBlock) h++;
        return h;
    }

    @Test
    void assemblerSpawnsAStrengthenedPack() {
        ServerPlayer p = startInNode();
        ServerLevel level = p.serverLevel();
        BlockPos assembler = new BlockPos(0, 64, -3);
        level.setBlockAndUpdate(assembler, ModBlocks.ASSEMBLER.get().defaultBlockState());
        AABB around = new AABB(assembler).inflate(25);
        // Ticks at most 200 times, until any contaminated entity appears within 25 blocks.
        for (int i = 0; i < 200 && level.getEntitiesOfClass(ContaminatedEntity.class, around).isEmpty(); i++) randomTicks(level, assembler, 1);
        List<ContaminatedEntity> pack = level.getEntitiesOfClass(ContaminatedEntity.class, around);
        assertFalse(pack.isEmpty());
        for (ContaminatedEntity e : pack) {
            // Strengthened means max health 1.2 × its base value, with the entity spawned at full
            // health.
            assertEquals(e.getAttribute(Attributes.MAX_HEALTH).getBaseValue() * 1.2, e.getAttribute(Attributes.MAX_HEALTH).getValue(), 1e-4);
            assertEquals(e.getMaxHealth(), e.getHealth(), 1e-4);
        }
        // Fifty more ticks add no entities while the first pack is within the box.
        randomTicks(level, assembler, 50);
        assertEquals(pack.size(), level.getEntitiesOfClass(ContaminatedEntity.class, around).size(), "no second pack while one is near");
    }

    @Test
    void steppingOnContaminatedBlocksContaminates() {
        ServerPlayer p = TestHost.start();
        ServerLevel level = p.serverLevel();
        level.setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.DIRT.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(1, 63, 0), ModBlocks.CONSUMING_MASS.get().defaultBlockState());
        p.setPos(0.5, 64, 0.5);
        p.setOnGround(true);
        // A 0.1 step keeps the player above dirt, so exposure stays 0.
        p.move(MoverType.SELF, new Vec3(0.1, 0, 0));
        assertEquals(0, p.getData(DataAttachments.CONTAMINATION_DATA).getExposureTime());
        // One more block east puts the player over the consuming mass at x = 1, giving one
        // exposure unit and some damage.
        p.move(MoverType.SELF, new Vec3(1, 0, 0));
        assertEquals(1, p.getData(DataAttachments.CONTAMINATION_DATA).getExposureTime());
        assertTrue(p.getHealth() < p.getMaxHealth());
    }
}
