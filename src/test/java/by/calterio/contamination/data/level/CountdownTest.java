/*
 * Drives the day-based countdown on a running server. A common config TOML is written into a
 * temporary run directory and reloaded, and its grace period is copied into
 * CountdownData.radiationDay. The tests then set the overworld's day time in whole days and tick.
 * They check the chat messages, the notify sounds, the stage predicates and the stage flags the
 * client receives. After each test the configs are reloaded from an empty directory and
 * radiationDay is reset, so the next test starts from the defaults.
 */
package by.calterio.contamination.data.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.calterio.contamination.Config;
import by.calterio.contamination.ContaminationClient;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.sound.ModSounds;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CountdownTest {
    /**
     * JUnit gives each test a fresh temporary directory, so the config files written here never
     * carry over between tests.
     */
    @TempDir Path runDir;

    @AfterEach
    void restoreDefaults() {
        // The "none" directory holds no config file, so loading from it brings back the default
        // values.
        TestHost.loader().loadConfigs(runDir.resolve("none"));
        CountdownData.radiationDay = Config.gracePeriod;
    }

    private void loadConfig(String toml) throws IOException {
        Files.createDirectories(runDir.resolve("config"));
        // The file must be named contamination-common.toml and sit under config in the run
        // directory for loadConfigs to read it.
        Files.writeString(runDir.resolve("config/contamination-common.toml"), toml);
        TestHost.loader().loadConfigs(runDir);
        // The stage checks copy grace_period when CountdownData first loads, which in a game comes after the config.
        CountdownData.radiationDay = Config.gracePeriod;
    }

    /**
     * Returns the plain text of every chat message the player received, in order.
     */
    private static List<String> texts(ServerPlayer player) {
        return player.getReceivedMessages().stream().map(Component::getString).toList();
    }

    @Test
    void countdownCountsDownToGraceEndThenAnnouncesEachStage() throws IOException {
        // The grace period ends on day 12, stage II starts 2 days later on day 14, and stage III 3
        // days after that on day 17. The start kit is turned off.
        loadConfig("grace_period = 12\nstage_two_delay = 2\nstage_three_delay = 3\ngrant_kit_start = false\n");
        ServerPlayer player = TestHost.start();
        MinecraftServer server = player.getServer();
        ServerLevel overworld = server.overworld();
        TestHost.tick(server, 5);

        List<String> stages = new ArrayList<>();
        for (int day = 1; day <= 18; day++) {
            // day × 24000 is the first tick of that day.
            overworld.setDayTime(day * 24000L);
            TestHost.tick(server, 2); // a warning fires once however long its day lasts
            int stage = CountdownData.isWorldStageThree(overworld) ? 3 : CountdownData.isWorldStageTwo(overworld) ? 2
                    : CountdownData.isWorldStageOne(overworld) ? 1 : 0;
            stages.add(day + ":" + stage);
        }

        // Trace: on day 2 the remaining 12 − 2 = 10 days give "10.", and day 11 gives "1.". Day 1
        // (11 left) sends nothing. Days 12, 14 and 17 send the stage names I, II and III.
        assertEquals(List.of("10.", "9.", "8.", "7.", "6.", "5.", "4.", "3.", "2.", "1.", "I", "II", "III"), texts(player));
        // The sounds pair one-to-one with the messages: WARN_0 goes with "10.", WARN_9 with "1.",
        // WARN_10 with "I", and RAD_II and RAD_III with the later stages.
        assertEquals(List.<SoundEvent>of(ModSounds.WARN_0.get(), ModSounds.WARN_1.get(), ModSounds.WARN_2.get(), ModSounds.WARN_3.get(),
                ModSounds.WARN_4.get(), ModSounds.WARN_5.get(), ModSounds.WARN_6.get(), ModSounds.WARN_7.get(), ModSounds.WARN_8.get(),
                ModSounds.WARN_9.get(), ModSounds.WARN_10.get(), ModSounds.RAD_II.get(), ModSounds.RAD_III.get()), player.notifySounds);
        // Stage 1 starts on day 12, stage 2 on day 14 and stage 3 on day 17, which matches the
        // configured delays.
        assertEquals(List.of("1:0", "2:0", "3:0", "4:0", "5:0", "6:0", "7:0", "8:0", "9:0", "10:0", "11:0", "12:1", "13:1",
                "14:2", "15:2", "16:2", "17:3", "18:3"), stages);
    }

    @Test
    void aWarningSkipsOnlyPlayersYoungerThanFiveTicks() throws IOException {
        loadConfig("grace_period = 12\n");
        ServerPlayer first = TestHost.start();
        MinecraftServer server = first.getServer();
        // A second player joins through the player list, so the warning goes to two players.
        ServerPlayer second = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Second"), ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(second);
        // Ten ticks raise both players' tickCount well above five before the first player's count
        // is reset.
        TestHost.tick(server, 10);
        first.tickCount = 0; // the first listed player is a fresh entity again, as after a respawn

        // Day 2 is the "10." warning. One tick later the first player's tickCount is only 1, so it
        // gets nothing, while the second player gets both the message and WARN_0.
        server.overworld().setDayTime(2 * 24000L);
        TestHost.tick(server, 1);
        assertEquals(List.of(), texts(first));
        assertEquals(List.of("10."), texts(second));
        assertEquals(List.of(ModSounds.WARN_0.get()), second.notifySounds);
    }

    @Test
    void clientsReceiveTheWorldStageEveryTick() throws IOException {
        ServerPlayer player = TestHost.start();
        MinecraftServer server = player.getServer();
        // After one tick at day time 0 under the default config, the client already holds
        // contaminated and stage one.
        TestHost.tick(server, 1);
        assertTrue(ContaminationClient.isWorldContaminated);
        assertEquals(1, ContaminationClient.irradiationStage);

        // The client flags are cleared first, so the assertions below can show they were sent
        // again.
        ContaminationClient.isWorldContaminated = false;
        ContaminationClient.irradiationStage = 0;
        // This day time is the first tick of stage two under the current config.
        server.overworld().setDayTime((Config.gracePeriod + Config.stageTwo) * 24000L);
        TestHost.tick(server, 1);
        assertTrue(ContaminationClient.isWorldContaminated);
        assertEquals(2, ContaminationClient.irradiationStage);
        server.overworld().setDayTime((Config.gracePeriod + Config.stageTwo + Config.stageThree) * 24000L);
        TestHost.tick(server, 1);
        assertEquals(3, ContaminationClient.irradiationStage);

        // A grace period of 100 puts the current day back before the grace period ends. loadConfig
        // also resets radiationDay, so the next tick sends uncontaminated and stage 0.
        loadConfig("grace_period = 100\n");
        TestHost.tick(server, 1);
        assertEquals(false, ContaminationClient.isWorldContaminated);
        assertEquals(0, ContaminationClient.irradiationStage);
    }
}
