/*
 * Calls the decay mixins' handler methods by reflection with the arguments their woven targets
 * pass, then checks the blocks left in the world and whether the callback was cancelled. setUp
 * fixes CountdownData.radiationDay at 10, starts the host and registers one SafetyZone at SAFE.
 * stage moves the overworld clock to the radiation day or back to 0, and restore puts the static
 * back. OUT lies far from the zone, while SAFE and the position next to it count as inside. A last
 * test checks that the mixin config lists exactly the compiled mixin classes.
 */
package by.calterio.contamination.mixin;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.Contamination;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZone;
import by.calterio.contamination.data.level.SafetyZones;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The decay mixins, called as their woven targets would call them, in stage I, outside and inside a safety zone. */
class DecayMixinsTest {
    /**
     * OUT is 160 blocks from SAFE along both horizontal axes.
     */
    static final BlockPos OUT = new BlockPos(40, 70, 40), SAFE = new BlockPos(200, 70, 200);
    ServerLevel level;
    /**
     * Holds the static's earlier value for restore.
     */
    int radiationDay;

    @BeforeEach
    void setUp() {
        radiationDay = CountdownData.radiationDay;
        CountdownData.radiationDay = 10;
        level = TestHost.start().serverLevel();
        // The zone is built from SAFE and 16; the tests place their inside blocks at SAFE or one
        // block from it.
        SafetyZones.get(level).add(new SafetyZone(SAFE, 16));
    }

    @AfterEach
    void restore() { CountdownData.radiationDay = radiationDay; }

    /**
     * stage(true) sets the day time to radiationDay times 24000 ticks, 240000 for day 10, which is
     * stage I; stage(false) sets time 0, before it.
     */
    void stage(boolean one) { level.getServer().overworld().setDayTime(one ? CountdownData.radiationDay * 24000L : 0); }

    /** Calls the private handler; instance handlers get a fresh mixin instance as their target. */
    static void handler(Class<?> mixin, String name, Object... args) throws Exception {
        // The lookup goes by name only, so each handler name must be unique within its mixin class
        // for the intended method to run.
        for (Method m : mixin.getDeclaredMethods()) {
            if (!m.getName().equals(name)) continue;
            m.setAccessible(true);
            // Static handlers get a null receiver, and instance handlers run on a new instance
            // made with the no-argument constructor; exceptions from the call reach the test.
            m.invoke(Modifier.isStatic(m.getModifiers()) ? null : mixin.getDeclaredConstructor().newInstance(), args);
            return;
        }
        // Reached only when no declared method has that name.
        fail("no handler " + name);
    }

    CallbackInfo randomTick(Class<?> mixin, String name, BlockPos pos) throws Exception {
        // The callback is cancellable, so isCancelled reports what the handler did.
        CallbackInfo ci = new CallbackInfo("randomTick", true);
        // Arguments follow randomTick's order: state, level, position, random source and callback.
        handler(mixin, name, level.getBlockState(pos), level, pos, level.random, ci);
        return ci;
    }

    /** Before stage I and inside the zone the block stays and vanilla ticks it; in stage I outside it is gone and vanilla's tick is cancelled. */
    void assertDecays(Class<?> mixin, String name, Block block) throws Exception {
        // One block east of SAFE, inside the zone.
        BlockPos in = SAFE.offset(1, 0, 0);
        level.setBlock(OUT, block.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(in, block.defaultBlockState(), Block.UPDATE_ALL);
        stage(false);
        assertFalse(randomTick(mixin, name, OUT).isCancelled());
        assertTrue(level.getBlockState(OUT).is(block));
        stage(true);
        assertFalse(randomTick(mixin, name, in).isCancelled());
        assertTrue(level.getBlockState(in).is(block));
        assertTrue(randomTick(mixin, name, OUT).isCancelled());
        assertTrue(level.getBlockState(OUT).isAir());
    }

    @Test void cropsDecay() throws Exception { assertDecays(CropsBlockDestruction.class, "decayCrops", Blocks.WHEAT); }
    @Test void cactusDecays() throws Exception { assertDecays(RadiationCactusDestruction.class, "decayCactus", Blocks.CACTUS); }
    @Test void leavesDecay() throws Exception { assertDecays(RadiationLeavesDestruction.class, "decayLeaves", Blocks.OAK_LEAVES); }
    @Test void sugarCaneDecays() throws Exception { assertDecays(RadiationSugarCaneDestruction.class, "decaySugarCane", Blocks.SUGAR_CANE); }
    @Test void vinesDecay() throws Exception { assertDecays(RadiationVinesDestruction.class, "decayVines", Blocks.VINE); }

    @Test
    void cropsAndLeavesAlwaysTick() throws Exception {
        // Ripe wheat and player-placed leaves are states that vanilla does not tick randomly, as
        // the next assertion confirms.
        BlockState ripe = ((CropBlock) Blocks.WHEAT).getStateForAge(CropBlock.MAX_AGE);
        BlockState placed = Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true);
        assertFalse(ripe.isRandomlyTicking() || placed.isRandomlyTicking());
        // Both callbacks start cancellable so the handler can set a return value.
        CallbackInfoReturnable<Boolean> crop = new CallbackInfoReturnable<>("isRandomlyTicking", true), leaves = new CallbackInfoReturnable<>("isRandomlyTicking", true);
        handler(CropsBlockDestruction.class, "forceTick", ripe, crop);
        handler(RadiationLeavesDestruction.class, "forceTick", placed, leaves);
        // forceTick makes each state report true.
        assertTrue(crop.getReturnValue() && leaves.getReturnValue());
    }

    @Test
    void bambooStalkDecaysWhole() throws Exception {
        // Three-block stalks at both OUT and SAFE.
        for (BlockPos base : new BlockPos[] {OUT, SAFE}) for (int i = 0; i < 3; i++) level.setBlock(base.above(i), Blocks.BAMBOO.defaultBlockState(), Block.UPDATE_ALL);
        // One more bamboo at OUT plus 4, with air at plus 3 between it and the stalk.
        level.setBlock(OUT.above(4), Blocks.BAMBOO.defaultBlockState(), Block.UPDATE_ALL);
        stage(true);
        assertFalse(randomTick(RadiationBambooDestruction.class, "decayBamboo", SAFE).isCancelled());
        assertTrue(level.getBlockState(SAFE.above(2)).is(Blocks.BAMBOO));
        // Ticking only the base at OUT removes all three stalk blocks.
        assertTrue(randomTick(RadiationBambooDestruction.class, "decayBamboo", OUT).isCancelled());
        for (int i = 0; i < 3; i++) assertTrue(level.getBlockState(OUT.above(i)).isAir());
        // The chain stops at the first gap.
        assertTrue(level.getBlockState(OUT.above(4)).is(Blocks.BAMBOO));
    }

    @Test
    void bushesNoLongerSurvive() throws Exception {
        // Grass under the wheat at OUT and SAFE and under the dead bush next to OUT, so each plant
        // has ground.
        for (BlockPos pos : new BlockPos[] {OUT, SAFE, OUT.offset(1, 0, 0)}) level.setBlock(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(OUT, Blocks.WHEAT.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(SAFE, Blocks.WHEAT.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(OUT.offset(1, 0, 0), Blocks.DEAD_BUSH.defaultBlockState(), Block.UPDATE_ALL);
        stage(false);
        assertFalse(canSurvive(OUT).isCancelled());
        stage(true);
        assertFalse(canSurvive(SAFE).isCancelled());
        assertFalse(canSurvive(OUT.offset(1, 0, 0)).isCancelled());
        CallbackInfoReturnable<Boolean> out = canSurvive(OUT);
        assertTrue(out.isCancelled());
        assertFalse(out.getReturnValue());
    }

    CallbackInfoReturnable<Boolean> canSurvive(BlockPos pos) throws Exception {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("canSurvive", true);
        // The bush survival handler is named decayGrass and takes state, level, position and
        // callback.
        handler(RadiationBushBlockSurvival.class, "decayGrass", level.getBlockState(pos), level, pos, cir);
        return cir;
    }

    @Test
    void grassTurnsToBareSoil() throws Exception {
        // The test accepts any of these four blocks as the soil left behind.
        Set<Block> soils = Set.of(Blocks.DIRT, Blocks.SAND, Blocks.COARSE_DIRT, Blocks.GRAVEL);
        for (BlockPos pos : new BlockPos[] {OUT, SAFE}) {
            level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            // Wheat sits on each grass block to show that the plant above goes too.
            level.setBlock(pos.above(), Blocks.WHEAT.defaultBlockState(), Block.UPDATE_ALL);
        }
        stage(true);
        assertFalse(randomTick(RadiationGrassDestruction.class, "decayGrass", SAFE).isCancelled());
        // Inside the zone both grass and wheat remain.
        assertTrue(level.getBlockState(SAFE).is(Blocks.GRASS_BLOCK) && level.getBlockState(SAFE.above()).is(Blocks.WHEAT));
        assertTrue(randomTick(RadiationGrassDestruction.class, "decayGrass", OUT).isCancelled());
        assertTrue(soils.contains(level.getBlockState(OUT).getBlock()));
        assertFalse(level.getBlockState(OUT.above()).is(Blocks.WHEAT));
    }

    @Test
    void randomTickSpeedupDecaysMore() throws Exception {
        // Each chunk gets its y 70 layer filled with 256 oak leaves.
        LevelChunk out = level.getChunkAt(OUT), safe = level.getChunkAt(SAFE);
        for (LevelChunk chunk : new LevelChunk[] {out, safe}) {
            ChunkPos c = chunk.getPos();
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) level.setBlock(new BlockPos(c.getMinBlockX() + x, 70, c.getMinBlockZ() + z), Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        }
        stage(false);
        assertEquals(0, speedup(out));
        stage(true);
        assertEquals(0, speedup(safe));
        assertTrue(speedup(out) > 0);
    }

    /** Leaves removed by 64 extra ticks in the chunk. */
    int speedup(LevelChunk chunk) throws Exception {
        // 64 handler calls, each with 3 as the second argument and a non-cancellable callback.
        for (int i = 0; i < 64; i++) handler(RandomTickSpeedup.class, "decaySpeedup", chunk, 3, new CallbackInfo("tickChunk", false));
        int gone = 0;
        // Counts air among the 256 positions on layer 70.
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) if (level.getBlockState(new BlockPos(chunk.getPos().getMinBlockX() + x, 70, chunk.getPos().getMinBlockZ() + z)).isAir()) gone++;
        return gone;
    }

    @Test
    void mixinConfigListsEveryMixin() throws Exception {
        ClassLoader cl = getClass().getClassLoader();
        String toml = new String(cl.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        // Takes the text after the first [[mixins]] config = " up to the next quote as the config
        // file's name.
        String name = toml.split("\\[\\[mixins]]\\s*config\\s*=\\s*\"")[1].split("\"")[0];
        JsonObject config = JsonParser.parseReader(new InputStreamReader(cl.getResourceAsStream(name), StandardCharsets.UTF_8)).getAsJsonObject();
        String pkg = config.get("package").getAsString();
        Set<String> listed = new HashSet<>();
        // Common and client mixin names go into one set.
        for (String side : new String[] {"mixins", "client"}) {
            config.getAsJsonArray(side).forEach(e -> listed.add(e.getAsString()));
        }
        // RadiationSkyDarken must appear in the client list.
        assertTrue(config.getAsJsonArray("client").toString().contains("RadiationSkyDarken"));
        // Class.forName with initialize false loads each listed class without running its static
        // initialisers, and throws if one is missing.
        for (String mixin : listed) Class.forName(pkg + "." + mixin, false, cl);
        Set<String> compiled = new HashSet<>();
        // Lists the mixin package directory under the code source of Contamination, skips names
        // with $ and drops the .class suffix; File.list only works when that code source is a
        // directory.
        for (String f : new File(new File(Contamination.class.getProtectionDomain().getCodeSource().getLocation().toURI()), pkg.replace('.', '/')).list()) if (!f.contains("$")) compiled.add(f.replace(".class", ""));
        // Every compiled class must be listed, and every listed name must be compiled.
        assertEquals(compiled, listed);
    }
}
