package by.calterio.contamination.mixin;

import static by.calterio.contamination.mixin.DecayMixinsTest.handler;
import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.Config;
import by.calterio.contamination.ContaminationClient;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZone;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Bees, monster spawning and the sky, through their mixin handlers as the woven targets would call them. */
class WorldMixinsTest {
    ServerLevel level;
    int radiationDay, clientStage;

    @BeforeEach
    void setUp() {
        radiationDay = CountdownData.radiationDay;
        clientStage = ContaminationClient.irradiationStage;
        CountdownData.radiationDay = 10;
        level = TestHost.start().serverLevel();
    }

    @AfterEach
    void restore() {
        CountdownData.radiationDay = radiationDay;
        ContaminationClient.irradiationStage = clientStage;
    }

    /**
     * n times 24000 ticks, so day 10 is 240000.
     */
    void day(int day) { level.getServer().overworld().setDayTime(day * 24000L); }

    @Test
    void beesStayInHivesOutsideZones() throws Exception {
        BlockPos out = new BlockPos(40, 70, 40), safe = new BlockPos(200, 70, 200);
        // The zone is built from safe and 8.
        SafetyZones.get(level).add(new SafetyZone(safe, 8));
        // early is taken before the clock moves to day 10.
        CallbackInfoReturnable<Boolean> early = release(out), inZone, outside;
        day(10);
        inZone = release(safe);
        outside = release(out);
        assertFalse(early.isCancelled() || inZone.isCancelled());
        assertTrue(outside.isCancelled());
        assertFalse(outside.getReturnValue());
    }

    CallbackInfoReturnable<Boolean> release(BlockPos pos) throws Exception {
        level.setBlock(pos, Blocks.BEEHIVE.defaultBlockState(), Block.UPDATE_ALL);
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("releaseOccupant", true);
        // Arguments follow the target's order: null stands where the test has no value, and
        // BEE_RELEASED is passed as the status.
        handler(RadiationBeehiveBlock.class, "block", level, pos, level.getBlockState(pos), null, null, BeehiveBlockEntity.BeeReleaseStatus.BEE_RELEASED, null, cir);
        return cir;
    }

    @Test
    void monstersSpawnInDimLightInStageThree() throws Exception {
        BlockPos dim = new BlockPos(5, 64, 5), lit = new BlockPos(6, 64, 5);
        // Block light 2 at dim and 3 at the block beside it.
        level.setBlockLight(dim, 2);
        level.setBlockLight(lit, 3);
        // One day before stage three the handler leaves dim light to vanilla.
        day(10 + Config.stageTwo + Config.stageThree - 1);
        assertFalse(darkEnough(dim).isCancelled());
        // Stage three begins at day 10 plus stageTwo plus stageThree.
        day(10 + Config.stageTwo + Config.stageThree);
        // Light 3 is too bright for the spawn to be forced.
        assertFalse(darkEnough(lit).isCancelled());
        // Light 2 is dark enough, and the handler returns true.
        assertTrue(darkEnough(dim).getReturnValue());
    }

    CallbackInfoReturnable<Boolean> darkEnough(BlockPos pos) throws Exception {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("isDarkEnoughToSpawn", true);
        handler(MonsterForceSpawn.class, "forceSpawn", level, pos, level.random, cir);
        return cir;
    }

    @Test
    void skyAndCloudsTintedByStage() throws Exception {
        // The server tick syncs the world stage to the client.
        day(10 + Config.stageTwo);
        TestHost.tick(level.getServer(), 1);
        assertEquals(2, ContaminationClient.irradiationStage);
        // Each callback starts with a neutral value, white or 1.0, so any change comes from the
        // handler.
        CallbackInfoReturnable<Vec3> sky = new CallbackInfoReturnable<>("getSkyColor", true, new Vec3(1, 1, 1)), clouds = new CallbackInfoReturnable<>("getCloudColor", true, new Vec3(1, 1, 1));
        CallbackInfoReturnable<Float> darken = new CallbackInfoReturnable<>("getSkyDarken", true, 1.0F);
        handler(RadiationSkyDarken.class, "skyColorGet", Vec3.ZERO, 0F, sky);
        handler(RadiationSkyDarken.class, "irradiatedDimming", 0F, darken);
        handler(RadiationSkyDarken.class, "irradiatedClouds", 0F, clouds);
        // At stage 2 the sky becomes 0.152, 0.2, 0.184.
        assertArrayEquals(new double[] {0.152, 0.2, 0.184}, new double[] {sky.getReturnValue().x, sky.getReturnValue().y, sky.getReturnValue().z}, 1e-6);
        // The sky is darkened to 0.4, and the clouds' green part drops to 0.3.
        assertEquals(0.4F, darken.getReturnValue(), 1e-6);
        assertEquals(0.3, clouds.getReturnValue().y, 1e-6);

        // Back at stage 0 the sky handler leaves the callback uncancelled.
        ContaminationClient.irradiationStage = 0;
        CallbackInfoReturnable<Vec3> clear = new CallbackInfoReturnable<>("getSkyColor", true, new Vec3(1, 1, 1));
        handler(RadiationSkyDarken.class, "skyColorGet", Vec3.ZERO, 0F, clear);
        assertFalse(clear.isCancelled());
    }
}
