/*
 * Drives the Spreader boss through its fight on a test server and checks the results after the
 * game has ticked. Each test spawns the boss with spawnBoss and finds its helpers with near. The
 * tests cover the node and arena the boss makes, its roots, its shell and calm healing, its
 * attacks that unlock at health marks, its barrages, its calls for help, and its death. Boss state
 * is reached either by hitting the boss or by setting its health directly.
 */
package by.calterio.contamination.entity;

import static by.calterio.contamination.entity.ContaminatedMobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.TestHost;
import by.calterio.contamination.block.ContaminatedBlock;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** The Spreader boss fought by a player 12 blocks away who has health to last the fight. */
class SpreaderTest {
    /**
     * Gives the player 5000 max health so they survive the whole fight. A stone block is placed
     * under the spawn point so the boss stands on solid ground. One tick is run so the boss's
     * first tick has happened by the time the caller checks it, for example the node lookup right
     * after spawning.
     */
    static Spreader spawnBoss(ServerPlayer p) {
        p.getAttribute(Attributes.MAX_HEALTH).setBaseValue(5000);
        p.setHealth(5000);
        p.serverLevel().setBlock(new BlockPos(0, 63, 12), Blocks.STONE.defaultBlockState(), 3);
        Spreader boss = add(p.serverLevel(), ModEntities.SPREADER.get(), 0.5, 64, 12.5);
        TestHost.tick(p.server, 1);
        return boss;
    }

    /**
     * Returns every entity of the given type within 40 blocks of the boss's bounding box on each
     * side, with no further filter.
     */
    static <T extends Entity> List<T> near(Spreader boss, Class<T> type) {
        return boss.level().getEntitiesOfClass(type, boss.getBoundingBox().inflate(40), e -> true);
    }

    @Test
    void bossMakesItsNodeCarvesItsArenaAndGrowsRootsThatShootAndGoDown() {
        ServerPlayer p = start(0);
        ServerLevel level = p.serverLevel();
        // This stone block sits three blocks above and beside the boss; after 100 ticks it has
        // been carved away into the arena.
        BlockPos above = new BlockPos(3, 66, 12);
        level.setBlock(above, Blocks.STONE.defaultBlockState(), 3);
        Spreader boss = spawnBoss(p);
        assertTrue(ContaminationNodes.get(level).zoneExistsWith(boss.getUUID()));
        TestHost.tick(p.server, 100);
        assertTrue(level.getBlockState(above).isAir());
        assertTrue(level.getBlockState(new BlockPos(0, 63, 12)).getBlock() instanceof ContaminatedBlock);
        List<SpreaderRoot> roots = near(boss, SpreaderRoot.class);
        // The boss grows four roots within those 100 ticks.
        assertEquals(4, roots.size());
        // A calm boss calls no help, though its timer has run out.
        assertTrue(near(boss, PrimeSpreaderBloom.class).isEmpty());

        float health = p.getHealth();
        // Waits until a root has both hurt the player by at least 8 and raised their recent
        // contamination to at least 66.
        assertTrue(tickUntil(p, 200, () -> p.getHealth() <= health - 8 && recent(p) >= 66));
        SpreaderRoot root = roots.get(0);
        // A 1000-point hit does not kill the root; it goes inactive instead.
        root.hurt(level.damageSources().playerAttack(p), 1000);
        assertTrue(root.isAlive() && root.isInactive());
        // Disabling the root costs the boss 30 health: 700, the full health the other tests use,
        // minus 30 gives 670.
        assertEquals(670, boss.getHealth(), 1e-3);

        // Near the boss no block can be used, with either hand.
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.OFF_HAND, above,
                new BlockHitResult(Vec3.atCenterOf(above), Direction.UP, above, false))).isCanceled());
        // The boss's chunk unloads: it leaves without dying, and the roots, with no parent left, wither.
        SpreaderRoot other = roots.get(1);
        // The health is read before the unload, so any drop after the next tick can only come from
        // withering.
        float rootHealth = other.getHealth();
        // UNLOADED_TO_CHUNK removes the boss without running its death.
        boss.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        TestHost.tick(p.server, 1);
        assertTrue(other.getHealth() < rootHealth);
    }

    @Test
    void shellClosesWhenHitOpensWhenPlayersLeaveAndTheCalmBossHeals() {
        ServerPlayer p = start(0);
        Spreader boss = spawnBoss(p);
        // The spawned boss starts calm with its shell open.
        assertTrue(boss.isExposed() && !boss.isAgitated());
        p.attack(boss);
        assertTrue(boss.isAgitated() && !boss.isExposed());
        TestHost.tick(p.server, 25);
        p.attack(boss);
        // Across both hits the boss has lost only 1 of its 700 health.
        assertEquals(699, boss.getHealth(), 1e-3);

        // Moving the player to z = 100, 88 blocks from the boss, leaves no player near it; the
        // boss then calms and reopens its shell within 12 ticks.
        p.setPos(0, 64, 100);
        assertTrue(tickUntil(p, 12, () -> !boss.isAgitated() && boss.isExposed()));
        boss.setHealth(600);
        TestHost.tick(p.server, 5);
        // Five calm ticks heal the boss from 600 to 615, a gain of 15.
        assertEquals(615, boss.getHealth(), 1e-3);
    }

    @Test
    void blastMistAndBeamRingStartBelowTheirHealthMarks() {
        ServerPlayer p = start(0);
        Spreader boss = spawnBoss(p);
        p.attack(boss);
        // 700 × 0.85 = 595 is not yet low enough for the blast: 110 ticks later its progress is
        // still negative, which means idle.
        boss.setHealth(700 * 0.85f);
        TestHost.tick(p.server, 110);
        assertTrue(boss.overwhelmingBlastProgress < 0);
        // 700 × 0.75 = 525 lets the blast start charging within 101 ticks, while the shell stays
        // open and the mist stays idle.
        boss.setHealth(700 * 0.75f);
        assertTrue(tickUntil(p, 101, () -> boss.overwhelmingBlastProgress >= 0));
        assertTrue(boss.isExposed() && boss.dissolvingMistProgress < 0);
        // A hit pushes the charge back by 0.007 a point; the boss takes 5% of it.
        float charge = boss.overwhelmingBlastProgress, hp = boss.getHealth();
        boss.hurt(p.serverLevel().damageSources().playerAttack(p), 20);
        // 20 damage × 0.007 = 0.14 of charge lost.
        assertEquals(charge - 0.14f, boss.overwhelmingBlastProgress, 1e-4);
        // 5% of 20 is 1 health.
        assertEquals(hp - 1, boss.getHealth(), 1e-3);
        // It goes off at full charge: 50 plus 90% of max health to each player within 80 blocks.
        assertTrue(tickUntil(p, 250, () -> boss.overwhelmingBlastProgress < 0));
        // The blast deals 50 + 0.9 × 5000 = 4550, which leaves at most 450 of the player's 5000,
        // under 15% of it (750).
        assertTrue(p.getHealth() < 0.15f * p.getMaxHealth());

        // Below 40% a ring of beams turns around it at once; the mist, below 60%, follows its
        // 100-tick cooldown.
        ServerPlayer q = start(0);
        // A second start(0) gives a fresh player and a fresh boss.
        Spreader other = spawnBoss(q);
        q.attack(other);
        // 700 × 0.35 = 245 is below the 40% mark, so one tick brings three beams; the mist has not
        // started and only begins within its 101-tick window.
        other.setHealth(700 * 0.35f);
        TestHost.tick(q.server, 1);
        assertEquals(3, near(other, SpreaderBeam.class).size());
        assertTrue(other.isExposed() && !other.isUsingDissolvingMist);
        assertTrue(tickUntil(q, 101, () -> other.isUsingDissolvingMist));
    }

    @Test
    void barragesFireChainedProjectilesOwnedByTheBoss() {
        ServerPlayer p = start(0);
        Spreader boss = spawnBoss(p);
        p.attack(boss);
        // Within 160 ticks of being agitated, the boss has at least two shots in the air.
        assertTrue(tickUntil(p, 160, () -> near(boss, PrimeSpreaderProjectile.class).size() >= 2));
        List<PrimeSpreaderProjectile> shots = near(boss, PrimeSpreaderProjectile.class);
        assertTrue(shots.stream().allMatch(s -> s.getProjectileOwner() == boss && s.getChainDistance() > 0.3f));

        // A player standing between two of them is caught by the chain, which uses both up.
        PrimeSpreaderProjectile a = shots.get(0), b = shots.get(1);
        // The player stands at x = 30, between the shots at x = 29 and x = 31 one block up.
        // Zeroing the shots' motion keeps them in place for the tick in which the chain is
        // checked.
        p.setPos(30, 64, 0);
        a.setPos(29, 65, 0);
        b.setPos(31, 65, 0);
        a.setDeltaMovement(Vec3.ZERO);
        b.setDeltaMovement(Vec3.ZERO);
        float health = p.getHealth();
        TestHost.tick(p.server, 1);
        assertTrue(a.isRemoved() && b.isRemoved());
        assertTrue(recent(p) >= 600 && p.getHealth() < health);
    }

    @Test
    void agitatedBossCallsHelpWheneverItsTimerRunsOut() {
        ServerPlayer p = start(0);
        Spreader boss = spawnBoss(p);
        p.attack(boss);
        float health = p.getHealth();
        // A single tick after the first hit, the boss's help has already arrived.
        TestHost.tick(p.server, 1);
        List<SpreaderTenticle> tentacles = near(boss, SpreaderTenticle.class);
        List<PrimeSpreaderBloom> blooms = near(boss, PrimeSpreaderBloom.class);
        assertEquals(1, tentacles.size());
        // The tentacle appears within 5 blocks of the player.
        assertTrue(tentacles.get(0).distanceTo(p) <= 5.01);
        assertEquals(4, blooms.size());
        // The boss tracks three puddles in its puddles list.
        assertEquals(3, boss.puddles.size());

        // The tentacle strikes on its 15th tick.
        assertTrue(tickUntil(p, 20, () -> p.getHealth() <= health - 10 && recent(p) >= 100));

        // A puddle hurts from its 40th tick.
        SpreaderPuddle puddle = boss.puddles.get(0);
        assertTrue(tickUntil(p, 40, () -> puddle.tickCount >= 40));
        // The boss's Y is used so the player stands level with the puddle.
        p.setPos(puddle.getX(), boss.getY(), puddle.getZ());
        float beforePuddle = p.getHealth();
        TestHost.tick(p.server, 3);
        assertTrue(recent(p) >= 70 && p.getHealth() < beforePuddle);

        // Killing the four blooms, each from within 10 blocks, exposes the boss.
        assertFalse(boss.isExposed());
        // From 15 blocks away the hit is refused, since hurt returns false.
        p.setPos(blooms.get(0).getX() + 15, boss.getY(), blooms.get(0).getZ());
        assertFalse(blooms.get(0).hurt(p.serverLevel().damageSources().playerAttack(p), 100));
        for (PrimeSpreaderBloom bloom : blooms) {
            // Each bloom is hit from 2 blocks away, inside the 10-block limit.
            p.setPos(bloom.getX() + 2, bloom.getY(), bloom.getZ());
            bloom.hurt(p.serverLevel().damageSources().playerAttack(p), 100);
        }
        assertTrue(boss.isExposed());

        // Once the help timer has run out, a new set of four blooms and one tentacle has been
        // called.
        TestHost.tick(p.server, boss.helpTimer + 1);
        assertEquals(4, near(boss, PrimeSpreaderBloom.class).size());
        assertEquals(1, near(boss, SpreaderTenticle.class).size());
    }

    @Test
    void deathDropsTheCoreAndRemovesTheNode() {
        ServerPlayer p = start(0);
        Spreader boss = spawnBoss(p);
        // 1000 damage is more than the boss's health, so it dies at once.
        boss.hurt(p.serverLevel().damageSources().playerAttack(p), 1000);
        assertTrue(boss.isDeadOrDying());
        // Within 40 ticks the dying boss is removed and its node zone is gone.
        assertTrue(tickUntil(p, 40, () -> boss.isRemoved() && !ContaminationNodes.get(p.serverLevel()).zoneExistsWith(boss.getUUID())));
        // Exactly one core is dropped.
        assertEquals(1, near(boss, ItemEntity.class).stream().filter(i -> i.getItem().is(ModItems.PRIME_SPREADER_CORE.get())).count());
    }
}
