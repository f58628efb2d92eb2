// Stand-in for Minecraft: one sound to be played (id, source, volume, pitch, position).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    float getVolume();

    default boolean canPlaySound() { return true; }
}
