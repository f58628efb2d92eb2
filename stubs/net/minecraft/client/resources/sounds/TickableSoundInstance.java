// Stand-in for Minecraft: a sound instance ticked by the sound manager while it plays.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();

    void tick();
}
