/*
 * Spawns the mod's contaminated mobs into a running host and checks how they behave. start resets
 * the host, sets the day time and puts the player at the origin. add spawns an entity at a point,
 * and tickUntil ticks one tick at a time until a condition holds or a limit is reached. recent
 * reads how much contamination was taken lately, which is how bites and shots are detected. The
 * tests cover replacing natural spawns, the spawn predicates, stage scaling, burning inside safety
 * zones and each mob's attack.
 */
package by.calterio.contamination.entity;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.TestHost;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.block.ParticleSuppressorBlockEntity;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.event.ContaminationSpawnPredicates;

import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.Test;

/** Contaminated mobs spawned into a running host, each given a player to go after. */
class ContaminatedMobsTest {
    /**
     * 25 and 60 days in ticks, at 24000 ticks a day; the tests use these as the start of stage two
     * and of stage three.
     */
    static final int STAGE_TWO = 25 * 24000, STAGE_THREE = 60 * 24000;

    /** Contamination the player took in the last 20 ticks (the world adds at most 0.375). */
    static float recent(ServerPlayer p) {
        return p.getData(DataAttachments.CONTAMINATION_DATA).updateContaminationHistory(p);
    }

    static <T extends Entity> T add(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * The condition is checked before each tick, and once more at the end, so it counts even when
     * it is only met on the last allowed tick.
     */
    static boolean tickUntil(ServerPlayer p, int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) TestHost.tick(p.server, 1);
        return done.getAsBoolean();
    }

    /**
     * Each call starts the host afresh. Tests that need a second player at another day time call
     * it again instead of reusing the first.
     */
    static ServerPlayer start(long dayTime) {
        ServerPlayer p = TestHost.start();
        p.serverLevel().setDayTime(dayTime);
        p.setPos(0, 64, 0);
        return p;
    }

    @Test
    void naturalSpawnIsReplacedByAPackWhileOtherSpawnsStay() {
        ServerPlayer p = start(0);
        ServerLevel level = p.serverLevel();
        TestHost.tick(p.server, 60);
        BlockPos pos = new BlockPos(40, 64, 0);
        // Stone is set under the spawn spot so the replacement pack has ground to stand on.
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        List<ContaminatedEntity> pack = List.of();
        // One weighted roll per spawn; at stage I a stalker or spreader roll fails its predicate.
        for (int i = 0; i < 20 && pack.isEmpty(); i++) {
            // A natural pig spawn is cancelled, so the pig is never in the level. Up to 20 tries
            // are made, each followed by one tick, until a pack turns up within 2 blocks of the
            // spot.
            Pig pig = EntityType.PIG.spawn(level, pos, MobSpawnType.NATURAL);
            assertNull(level.getEntity(pig.getId()));
            TestHost.tick(p.server, 1);
            pack = level.getEntitiesOfClass(ContaminatedEntity.class, new AABB(pos).inflate(2), e -> true);
        }
        EntityType<?> type = pack.get(0).getType();
        // At day 0 only these four types can form a pack. The pack holds at most 3 members, all of
        // one type.
        assertTrue(Set.of(ModEntities.CONTAMINATED_ARACHNID.get(), ModEntities.HUGGER.get(), ModEntities.SPEWER.get(), ModEntities.SHRIEKER.get()).contains(type));
        assertTrue(pack.size() <= 3 && pack.stream().allMatch(e -> e.getType() == type));

        // Spawn eggs, commands and breeding keep their pig.
        for (MobSpawnType kept : List.of(MobSpawnType.SPAWN_EGG, MobSpawnType.COMMAND, MobSpawnType.BREEDING))
            assertNotNull(level.getEntity(EntityType.PIG.spawn(level, pos, kept).getId()));
        Pig arranged = EntityType.PIG.create(level);
        // A pig carrying the arrangerSpawn flag is let into the level even though it is not
        // naturally spawned.
        arranged.getData(DataAttachments.CONTAMINATION_DATA).arrangerSpawn = true;
        assertTrue(level.addFreshEntity(arranged));
        // A join event marked as loaded from disk is not cancelled.
        assertFalse(NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(EntityType.PIG.create(level), level, true)).isCanceled());
    }

    @Test
    void spawnPredicatesFollowStageLightGroundAndCompany() {
        ServerPlayer p = start(0);
        ServerLevel level = p.serverLevel();
        // The stone under the stalker's feet at y = 70 makes the on-ground check pass.
        level.setBlock(new BlockPos(0, 69, 50), Blocks.STONE.defaultBlockState(), 3);
        Stalker stalker = ModEntities.STALKER.get().create(level);
        stalker.setPos(0.5, 70, 50.5);
        var onGround = ContaminationSpawnPredicates.onGroundPredicate();
        var stalkerRule = ContaminationSpawnPredicates.stalkerPredicate();
        assertTrue(onGround.test(stalker));
        // At day 0 the stalker rule fails; from stage two onward it passes.
        assertFalse(stalkerRule.test(stalker));
        level.setDayTime(STAGE_TWO);
        assertTrue(stalkerRule.test(stalker));
        level.setBlockLight(stalker.blockPosition(), 3); // a torch beside it lights the air it stands in
        assertFalse(onGround.test(stalker) || stalkerRule.test(stalker));
        level.setBlockLight(stalker.blockPosition(), 0);

        Spreader spreader = ModEntities.SPREADER.get().create(level);
        spreader.setPos(0.5, 70, 50.5);
        var spreaderRule = ContaminationSpawnPredicates.spreaderPredicate();
        // The spreader rule needs stage three. It also fails once the player comes 20 blocks away,
        // while the earlier distance of about 51 blocks was allowed.
        assertFalse(spreaderRule.test(spreader));
        level.setDayTime(STAGE_THREE);
        assertTrue(spreaderRule.test(spreader));
        p.setPos(0, 70, 30);
        assertFalse(spreaderRule.test(spreader));

        // Once a spreader is in the level nearby, both stalker checks fail.
        level.addFreshEntity(spreader);
        assertFalse(onGround.test(stalker) || stalkerRule.test(stalker));
        // Five blocks above the stone the stalker is no longer on the ground.
        stalker.setPos(0.5, 75, 50.5);
        assertFalse(onGround.test(stalker));
    }

    @Test
    void stagesScaleHealthDamageAndContamination() {
        ServerLevel level = start(STAGE_TWO).serverLevel();
        Hugger two = add(level, ModEntities.HUGGER.get(), 0, 64, 30);
        // Trace: base health 8 × 1.35 = 10.8 at stage two. Damage is (1.5 + 0.75) × 1.15 ≈ 2.59
        // and contamination damage is 8. A hugger added at stage three gets 8 × 1.7 = 13.6 health,
        // damage 3.9 and contamination damage 16, so scaling happens when the mob is added.
        assertEquals(8 * 1.35, two.getHealth(), 1e-3);
        assertEquals((1.5 + 0.75) * 1.15, two.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-3);
        assertEquals(8, two.getContaminationDamage(), 1e-3);
        level.setDayTime(STAGE_THREE);
        Hugger three = add(level, ModEntities.HUGGER.get(), 0, 64, 30);
        assertEquals(8 * 1.7, three.getMaxHealth(), 1e-3);
        assertEquals(3.9, three.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-3);
        assertEquals(16, three.getContaminationDamage(), 1e-3);
    }

    @Test
    void safetyZonesBurnContaminatedMobsAndKeepNaturalSpawns() {
        ServerPlayer p = start(0);
        ServerLevel level = p.serverLevel();
        BlockPos at = new BlockPos(20, 64, 60);
        level.setBlock(at, ModBlocks.PARTICLE_SUPPRESSOR.get().defaultBlockState(), 3);
        var suppressor = (ParticleSuppressorBlockEntity) level.getBlockEntity(at);
        // The suppressor needs charge and must be switched on. The 60 ticks let it set up its zone
        // before any mob is added.
        suppressor.addCharge(100);
        suppressor.setOn(true);
        TestHost.tick(p.server, 60);
        // A natural spawn right above the suppressor is kept instead of being replaced by a pack.
        assertNotNull(level.getEntity(EntityType.PIG.spawn(level, at.above(), MobSpawnType.NATURAL).getId()));
        // The arachnid at x = 22 stands 2 blocks from the suppressor and the one at x = 40 stands
        // 20 blocks away; both start at 16 health.
        ContaminatedArachnid inside = add(level, ModEntities.CONTAMINATED_ARACHNID.get(), 22, 64, 60);
        ContaminatedArachnid outside = add(level, ModEntities.CONTAMINATED_ARACHNID.get(), 40, 64, 60);
        TestHost.tick(p.server, 1);
        float afterOne = inside.getHealth();
        TestHost.tick(p.server, 9);
        // The burn grows by 0.3 a tick: 1.3 first, 4.0 by the tenth.
        assertEquals(16 - 1.3, afterOne, 1e-3);
        assertEquals(16 - 4.0, inside.getHealth(), 1e-3);
        assertEquals(16, outside.getHealth());
    }

    @Test
    void huggerLatchesOnRidesAlongBitesAndLetsGo() {
        ServerPlayer p = start(0);
        Hugger hugger = add(p.serverLevel(), ModEntities.HUGGER.get(), 3, 64, 0);
        // The hugger must latch within 60 ticks and then push recent contamination to at least 4.
        assertTrue(tickUntil(p, 60, () -> hugger.getEntityLatchedTo() == p));
        assertTrue(tickUntil(p, 40, () -> recent(p) >= 4));
        // Moving the player and ticking once must bring the hugger to within 1 block horizontally.
        p.setPos(10, 64, 5);
        TestHost.tick(p.server, 1);
        assertTrue(Math.hypot(hugger.getX() - p.getX(), hugger.getZ() - p.getZ()) < 1);
        assertTrue(p.getHealth() < p.getMaxHealth());

        // Switching to creative makes the hugger let go after one tick. Back in survival it
        // latches again, and killing the player releases it.
        p.setGameMode(GameType.CREATIVE);
        TestHost.tick(p.server, 1);
        assertNull(hugger.getEntityLatchedTo());
        p.setGameMode(GameType.SURVIVAL);
        assertTrue(tickUntil(p, 100, () -> hugger.getEntityLatchedTo() == p));
        p.kill();
        TestHost.tick(p.server, 1);
        assertNull(hugger.getEntityLatchedTo());
    }

    @Test
    void arachnidChasesAndBitesPlayers() {
        ServerPlayer p = start(0);
        ContaminatedArachnid arachnid = add(p.serverLevel(), ModEntities.CONTAMINATED_ARACHNID.get(), 6, 64, 0);
        // Starting at x = 6, the arachnid must close to x < 3 while it bites the player.
        assertTrue(tickUntil(p, 60, () -> recent(p) >= 4));
        assertTrue(arachnid.getX() < 3);
        assertTrue(p.getHealth() < p.getMaxHealth());
    }

    @Test
    void spewerBitesUpCloseAndSpitsMoreShotsInLaterStages() {
        ServerPlayer p = start(0);
        // A spewer 1.5 blocks away bites, giving at least 25 recent contamination within 40 ticks.
        add(p.serverLevel(), ModEntities.SPEWER.get(), 1.5, 64, 0);
        assertTrue(tickUntil(p, 40, () -> recent(p) >= 25));

        // Once the first projectile appears within 20 blocks, there are 3 of them at day 0 and 8
        // at stage three.
        for (long day : new long[]{0, STAGE_THREE}) {
            ServerPlayer q = start(day);
            add(q.serverLevel(), ModEntities.SPEWER.get(), 6, 64, 0);
            AABB around = q.getBoundingBox().inflate(20);
            assertTrue(tickUntil(q, 60, () -> !q.serverLevel().getEntitiesOfClass(ThrownContaminatedAmalgamation.class, around, e -> true).isEmpty()));
            assertEquals(day == 0 ? 3 : 8, q.serverLevel().getEntitiesOfClass(ThrownContaminatedAmalgamation.class, around, e -> true).size());
            assertTrue(tickUntil(q, 160, () -> recent(q) >= 7));
            assertTrue(q.getHealth() < q.getMaxHealth());
        }
    }

    @Test
    void shriekerKeepsItsDistanceThenShrieksAtPlayersInSight() {
        ServerPlayer p = start(0);
        Shrieker shrieker = add(p.serverLevel(), ModEntities.SHRIEKER.get(), 10, 64, 0);
        // closest is updated every tick and starts at the spawn distance of 10.
        double[] closest = {10};
        assertTrue(tickUntil(p, 1500, () -> {
            closest[0] = Math.min(closest[0], shrieker.distanceTo(p));
            return p.hasEffect(MobEffects.WEAKNESS);
        }));
        // The shrieker never came within 6 blocks before its shriek weakened the player.
        assertTrue(closest[0] > 6);
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && p.hasEffect(MobEffects.DIG_SLOWDOWN));
        assertTrue(recent(p) >= 2 && p.getHealth() < p.getMaxHealth());
    }

    @Test
    void stalkerShovesNearPlayersUpAndAwayAndBeamsFartherOnes() {
        ServerPlayer p = start(0);
        Stalker stalker = ModEntities.STALKER.get().create(p.serverLevel());
        // moveTo with yaw 90 turns the stalker toward −x, where the player stands 2.5 blocks away.
        stalker.moveTo(2.5, 64, 0, 90, 0);
        p.serverLevel().addFreshEntity(stalker);
        assertTrue(tickUntil(p, 100, () -> recent(p) >= 20));
        // The shove sends the player up faster than 0.5 and toward −x faster than 1.
        assertTrue(p.getDeltaMovement().y > 0.5 && p.getDeltaMovement().x < -1);

        // A fresh host has a stalker 20 blocks away; it must hurt the player while staying more
        // than 4 blocks off.
        ServerPlayer q = start(0);
        Stalker far = add(q.serverLevel(), ModEntities.STALKER.get(), 20, 64, 0);
        assertTrue(tickUntil(q, 100, () -> recent(q) >= 10));
        assertTrue(far.distanceTo(q) > 4 && q.getHealth() < q.getMaxHealth());
    }
}
