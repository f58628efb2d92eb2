// Stand-in for Minecraft: keeps the playing sounds, ticks tickable ones and records every play and stop (no audio).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();
    public final List<SoundInstance> stopped = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    /**
     * The game's engine skips a sound whose volume works out to zero, unless it may start silent,
     * or whose id resolves to no sound; this one records and keeps it.
     */
    public void play(SoundInstance sound) {
        if (!sound.canPlaySound() || sound instanceof TickableSoundInstance t && t.isStopped()) return;
        played.add(sound);
        if (!active.contains(sound)) active.add(sound);
    }

    public boolean isActive(SoundInstance sound) { return active.contains(sound); }

    public void stop(SoundInstance sound) { if (active.remove(sound)) stopped.add(sound); }

    public void stop(@Nullable ResourceLocation id, @Nullable SoundSource source) {
        for (SoundInstance s : List.copyOf(active))
            if ((id == null || id.equals(s.getLocation())) && (source == null || source == s.getSource())) stop(s);
    }

    public void tick(boolean paused) {
        if (paused) return;
        for (SoundInstance s : List.copyOf(active)) {
            if (!(s instanceof TickableSoundInstance t)) continue;
            if (t.canPlaySound()) t.tick();
            if (t.isStopped()) stop(t);
        }
    }
}
