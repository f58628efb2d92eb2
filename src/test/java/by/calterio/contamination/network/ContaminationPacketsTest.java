/*
 * Runs one player through a started test host and checks three server-to-client effects in order:
 * the suit HUD's incoming contamination after ticking, music stopped when a spreader entity is
 * spawned, and motion changed by a SendDeltaMovement payload. The later steps reuse the same
 * player and client. Each assertion runs right after its trigger, so the test expects each effect
 * to have reached the client by the time that call returns.
 */
package by.calterio.contamination.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.calterio.contamination.TestHost;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.event.client.RenderSuitHud;
import by.calterio.contamination.network.to_client.SendDeltaMovement;
import by.calterio.contamination.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ContaminationPacketsTest {
    @Test
    void incomingContaminationAndStopMusicReachTheClient() {
        ServerPlayer player = TestHost.start();
        TestHost.tick(player.getServer(), 30);
        // The kit's charged suit took 0.3 / 4 every 5 ticks; the last 20 ticks hold four of those.
        assertEquals(0.3f, RenderSuitHud.trueIncomingContamination, 1e-6);

        SimpleSoundInstance song = new SimpleSoundInstance(ModSounds.MUS_SHELL.get(), SoundSource.MUSIC, 0.7f, 1, RandomSource.create(), 0, 0, 0);
        Minecraft.getInstance().getSoundManager().play(song);
        ModEntities.SPREADER.get().spawn(player.serverLevel(), new BlockPos(0, 1, 30), MobSpawnType.SPAWN_EGG);
        assertTrue(Minecraft.getInstance().getSoundManager().stopped.contains(song), "a new node stops the music");

        Minecraft.getInstance().player.setDeltaMovement(0.1, 0, 0);
        PacketDistributor.sendToPlayer(player, new SendDeltaMovement(0, 0.5, 0, true));
        // The expected value is (0.1, 0, 0) plus (0, 0.5, 0), so the payload with its flag set to
        // true is expected to add to the current motion. Replacing the motion would leave x at 0.
        assertEquals(new Vec3(0.1, 0.5, 0), Minecraft.getInstance().player.getDeltaMovement());
    }
}
