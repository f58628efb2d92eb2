/*
 * A tickable music sound that loops with no delay at full volume and pitch, starting at the
 * player's position. Each tick copies the player's coordinates into the sound's x, y and z. It
 * calls stop once the player entity is reported removed.
 */
package by.calterio.contamination.sound;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Looping boss music that follows the player and stops once the player is removed.
 */
public class BossThemeHandler extends AbstractTickableSoundInstance {
    private final LocalPlayer player;

    public BossThemeHandler(LocalPlayer player, SoundEvent soundEvent) {
        // The player's level random is passed to the sound instance as its random source.
        super(soundEvent, SoundSource.MUSIC, player.level().random);
        this.player = player;
        this.looping = true;
        this.delay = 0;
        this.volume = 1f;
        this.pitch = 1f;
        this.x = player.getX();
        this.y = player.getY();
        this.z = player.getZ();
    }

    @Override
    public void tick() {
        if (player.isRemoved()) {
            this.stop();
        }
        // The position is updated even on the tick that calls stop, using the removed player's
        // last coordinates.
        this.x = player.getX();
        this.y = player.getY();
        this.z = player.getZ();
    }
}
