/*
 * Plays a random mod song in place of vanilla music while the world is contaminated and the
 * current dimension has a positive configured level. tickCount paces the songs. It starts at 14000
 * and rises by one on each unpaused qualifying tick. Once it passes 15000, a song starts and the
 * counter resets to 0. stopMusic halts every listed song and sets the counter to 100, which puts
 * the next song about 14901 ticks away.
 */
package by.calterio.contamination.event.client;

import by.calterio.contamination.Config;
import by.calterio.contamination.ContaminationClient;
import by.calterio.contamination.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "contamination", value = Dist.CLIENT)
public class ContaminationMusicManager {

    private static int tickCount = 14000;

    private static int selectedSong = 0;

    public static List<SoundEvent> songs = new ArrayList<>();

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;

        if (mc.isPaused()) {
            return;
        }

        // The list is filled on the first unpaused tick, before the contamination checks, so
        // stopMusic has songs to stop only after that.
        if (songs.isEmpty()) {
            addSongs();
        }

        if (!ContaminationClient.isWorldContaminated) {
            return;
        }

        if (player == null || level == null) {
            return;
        }

        if (Config.getContaminationForDimension(level.dimension().location().toString()) <= 0.0f) {
            return;
        }

        tickCount++;

        // Vanilla music is stopped on every qualifying tick, not just when a song starts.
        mc.getMusicManager().stopPlaying();
        if (tickCount > 15000) {
            // Math.random() * 5 floored gives an index from 0 to 4, and the previous song can be
            // picked again.
            selectedSong = (int)(Math.random() * songs.size());
            tickCount = 0;
            level.playSound(player, player.getOnPos(), songs.get(selectedSong), SoundSource.MUSIC, 0.7f, 1.0f);
        }
    }

    public static void addSongs() {
        songs.add(ModSounds.MUS_IRREVERSIBLE.get());
        songs.add(ModSounds.MUS_SHELL.get());
        songs.add(ModSounds.MUS_TRANSFORMATION.get());
        songs.add(ModSounds.MUS_COALESCENCE.get());
        songs.add(ModSounds.MUS_APPROACHING.get());
    }

    public static void stopMusic() {
        Minecraft mc = Minecraft.getInstance();
        for (SoundEvent event : songs) {
            mc.getSoundManager().stop(event.getLocation(), SoundSource.MUSIC);
        }
        tickCount = 100;
    }
}
