/*
 * Tests exposure on a test server against real time passing. Unprotected mobs and players build
 * exposure and take damage, while creative players and the dragon do not. A charged suit drains
 * instead, and later stages drain it faster. Radiation sickness lowers max health, decays over
 * time unless a Spreader is near, and kills once it is full. The tests change static Config values
 * and restore them in finally blocks so later tests see the defaults.
 */
package by.calterio.contamination.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.calterio.contamination.Config;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.item.ChargeableItem;

import com.mojang.authlib.GameProfile;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class ExposureTest {
    /**
     * Reads the contamination attachment the tests inspect and change.
     */
    private static ContaminationData data(LivingEntity entity) {
        return entity.getData(DataAttachments.CONTAMINATION_DATA);
    }

    /** A player who has joined and put on the charged suit of the starting kit. */
    private static ServerPlayer join() {
        ServerPlayer player = TestHost.start();
        // One tick lets the join handling run before the test looks at the player's gear.
        TestHost.tick(player.getServer(), 1);
        return player;
    }

    @Test
    void unprotectedEntitiesBuildExposureAndTakeDamage() {
        ServerPlayer player = join();
        MinecraftServer server = player.getServer();
        ServerLevel level = player.serverLevel();
        // Taking off the suit from join leaves the player unprotected.
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        LivingEntity pig = EntityType.PIG.spawn(level, new BlockPos(4, 0, 4), MobSpawnType.SPAWN_EGG);
        LivingEntity dragon = EntityType.ENDER_DRAGON.spawn(level, new BlockPos(-40, 0, 0), MobSpawnType.SPAWN_EGG);
        ServerPlayer creative = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Builder"), ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(creative);
        creative.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        creative.setGameMode(GameType.CREATIVE);
        // Exposure is preset to 7 so that reading 0 later shows it was reset, not just never
        // raised.
        data(creative).setExposureTime(7);

        // Forty ticks is enough for at least two exposure steps on the pig and the bare player.
        TestHost.tick(server, 40);
        for (LivingEntity hit : new LivingEntity[] {player, pig}) {
            assertTrue(data(hit).getExposureTime() >= 2, hit + " exposure " + data(hit).getExposureTime());
            assertTrue(hit.getHealth() < hit.getMaxHealth(), hit + " health " + hit.getHealth());
        }
        for (LivingEntity spared : new LivingEntity[] {dragon, creative}) {
            assertEquals(0, data(spared).getExposureTime());
            assertEquals(spared.getMaxHealth(), spared.getHealth());
        }

        // A dimension without a contamination level resets exposure.
        Set<String> dimensions = Config.dimensionOverrides;
        // With only the nether listed, the overworld the player is in has no contamination level.
        Config.dimensionOverrides = Set.of("minecraft:the_nether=0.66");
        try {
            TestHost.tick(server, 5);
            assertEquals(0, data(player).getExposureTime());
        } finally {
            Config.dimensionOverrides = dimensions;
        }
    }

    @Test
    void aChargedSuitAbsorbsExposureThatLaterStagesMultiply() {
        ServerPlayer player = join();
        MinecraftServer server = player.getServer();
        ItemStack suit = player.getItemBySlot(EquipmentSlot.CHEST);
        ChargeableItem item = (ChargeableItem) suit.getItem();
        // Each entry is the first day of a stage, counted as running sums of the stage lengths;
        // multiplying by 24000 turns days into ticks.
        int[] stageDays = {Config.gracePeriod, Config.gracePeriod + Config.stageTwo, Config.gracePeriod + Config.stageTwo + Config.stageThree};
        float[] drained = new float[3];
        for (int stage = 0; stage < 3; stage++) {
            server.overworld().setDayTime(stageDays[stage] * 24000L);
            float before = item.getCharge(suit);
            TestHost.tick(server, 20);
            drained[stage] = before - item.getCharge(suit);
        }
        // Four hits of 0.3 / 4 per 20 ticks, divided by the suit's resistance of 10.
        assertEquals(0.03f, drained[0], 1e-4);
        assertEquals(drained[0] * 2.5f, drained[1], 1e-4);
        // 6.25 is 2.5², so stage three doubles the stage-two multiplier again.
        assertEquals(drained[0] * 6.25f, drained[2], 1e-4);
        // With the suit charged, all exposure goes to the suit: none builds up and health stays at
        // 20.
        assertEquals(0, data(player).getExposureTime());
        assertEquals(20, player.getHealth());
    }

    @Test
    void radiationSicknessLowersMaxHealthDecaysAwayFromSpreadersAndKillsAtOne() {
        ServerPlayer player = join();
        MinecraftServer server = player.getServer();
        ContaminationData data = data(player);
        data.addEntityIrradiation(0.5f);
        TestHost.tick(server, 10);
        // Ten ticks take 0.5 down to 0.4975, a decay of 0.0025.
        assertEquals(0.4975f, data.getEntityContamination(), 1e-6);
        // Max health is 20 × (1 − sickness), here 20 × 0.5025 = 10.05.
        assertEquals(20 * (1 - 0.4975f), player.getMaxHealth(), 1e-3);

        // Creative mode clears the sickness and gives back the full 20 max health.
        player.setGameMode(GameType.CREATIVE);
        TestHost.tick(server, 10);
        assertEquals(0, data.getEntityContamination());
        assertEquals(20, player.getMaxHealth());

        // Next to a Spreader nothing decays, and full sickness kills.
        player.setGameMode(GameType.SURVIVAL);
        // The Spreader spawns 20 blocks from the player.
        ModEntities.SPREADER.get().spawn(player.serverLevel(), new BlockPos(20, 0, 0), MobSpawnType.SPAWN_EGG);
        data.setEntityContamination(0.6f);
        TestHost.tick(server, 10);
        assertTrue(data.getEntityContamination() >= 0.6f);
        data.setEntityContamination(1);
        TestHost.tick(server, 10);
        // A sickness of 1 kills; the max health reads 20 again once the player is dying.
        assertTrue(player.isDeadOrDying());
        assertEquals(20, player.getMaxHealth());
    }
}
