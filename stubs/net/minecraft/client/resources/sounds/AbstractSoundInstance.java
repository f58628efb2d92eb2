// Stand-in for Minecraft: a sound instance with plain mutable fields.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundSource source;
    protected final ResourceLocation location;
    protected float volume = 1.0F;
    protected float pitch = 1.0F;
    protected double x, y, z;
    protected boolean looping;
    protected int delay;
    protected RandomSource random;

    protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) { this(soundEvent.getLocation(), source, random); }

    protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
        this.location = location;
        this.source = source;
        this.random = random;
    }

    public ResourceLocation getLocation() { return location; }

    public SoundSource getSource() { return source; }

    /**
     * Returns the field unchanged; the game scales it by a volume sampled from the resolved sound.
     */
    public float getVolume() { return volume; }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + location + "]"; }
}
