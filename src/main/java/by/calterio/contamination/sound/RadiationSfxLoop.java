/*
 * Plays a looping ambient sound that follows the local player and rises and falls with the suit
 * HUD's smoothed incoming contamination, a shared static value read on every tick. Volume ramps up
 * between fadeIn and peakStart, holds at 0.5 up to peakStop, then ramps down toward fadeOut. Each
 * tick picks a target from that curve and moves the actual volume part of the way toward it.
 */
package by.calterio.contamination.sound;

import by.calterio.contamination.event.client.RenderSuitHud;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;

public class RadiationSfxLoop extends AbstractTickableSoundInstance {
    private final LocalPlayer player;
    private final float start;
    private final float peakStart;
    private final float peakStop;
    private final float stop;
    private float desiredVolume = 0.0001f;

    public RadiationSfxLoop(LocalPlayer player, SoundEvent soundEvent, float fadeIn, float peakStart, float peakStop, float fadeOut) {
        super(soundEvent, SoundSource.AMBIENT, player.level().random);
        this.player = player;
        this.looping = true;
        this.delay = 0;
        this.volume = 0.0001f;
        this.pitch = 1f;
        this.x = player.getX();
        this.y = player.getY();
        this.z = player.getZ();
        this.start = fadeIn;
        this.peakStart = peakStart;
        this.peakStop = peakStop;
        this.stop = fadeOut;
    }

    @Override
    public void tick() {
        // Clamping into [start, stop] keeps both ramp deltas within 0 to 1, so lerp stays between
        // 0.0001 and 0.5.
        float contaminationLevel = Mth.clamp(RenderSuitHud.smoothedIncomingContamination, start, stop);

        this.x = player.getX();
        this.y = player.getY();
        this.z = player.getZ();

        if (player.isRemoved()) {
            this.stop();
        }

        if (contaminationLevel >= peakStart && contaminationLevel <= peakStop) {
            desiredVolume = 0.5f;
        }

        if (contaminationLevel < peakStart) {
            // Math.max prevents division by zero when peakStart equals start. Example: start 0,
            // peakStart 10 and level 5 give delta 0.5 and a target of about 0.25.
            float delta = (contaminationLevel - start) / Math.max(0.0001f, (peakStart - start));
            desiredVolume = Mth.lerp(delta, 0.0001f, 0.5f);
        }

        if (contaminationLevel > peakStop) {
            float delta = (contaminationLevel - peakStop) / Math.max(0.0001f, (stop - peakStop));
            desiredVolume = Mth.lerp(delta, 0.5f, 0.0001f);
        }

        // Smooth fade
        volume += (desiredVolume - volume) * 0.2f;
    }
}
