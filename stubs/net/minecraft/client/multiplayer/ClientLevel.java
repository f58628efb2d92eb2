// Stand-in for Minecraft: the client's level; plays sounds through the sound manager, records particles, and gives sky and cloud colours.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ClientLevel extends Level {
    public record AddedParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {}

    public final List<AddedParticle> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new AddedParticle(particle, false, x, y, z, dx, dy, dz));
    }

    @Override
    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new AddedParticle(particle, force, x, y, z, dx, dy, dz));
    }

    // The client's entity tick, inside EntityTickEvent; the local player's own tick (input, movement) is not run here.
    public void tickEntities() {
        for (Entity e : getAllEntities()) {
            if (e instanceof Player || e.isPassenger()) continue;
            e.setOldPosAndRot();
            e.tickCount++;
            if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) continue;
            e.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
        removeRemovedEntities();
    }

    // Only sounds made by the local player are heard here; the server sends the others.
    @Override
    public void playSeededSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {
        if (player == Minecraft.getInstance().player) playSound(x, y, z, sound.value(), source, volume, pitch, seed);
    }

    /**
     * distanceDelay is ignored; Minecraft delays such a sound by the camera's distance to it.
     */
    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playSound(x, y, z, sound, source, volume, pitch, random.nextLong());
    }

    private void playSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, long seed) {
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, RandomSource.create(seed), x, y, z));
    }

    // 0 at noon, 0.5 at midnight, as the sun angle the sky is lit by.
    private float getTimeOfDay(float partialTick) {
        double f = Mth.frac(dayTime / 24000.0 - 0.25);
        return (float) ((f * 2.0 + (0.5 - Math.cos(f * Math.PI) / 2.0)) / 3.0);
    }

    private float daylight(float partialTick) { return Mth.clamp(Mth.cos(getTimeOfDay(partialTick) * Mth.PI * 2) * 2.0F + 0.5F, 0.0F, 1.0F); }

    // Plains sky colour (0x78A7FF) scaled by daylight.
    public Vec3 getSkyColor(Vec3 pos, float partialTick) {
        float d = daylight(partialTick);
        return new Vec3(0x78 / 255.0 * d, 0xA7 / 255.0 * d, 0xFF / 255.0 * d);
    }

    /**
     * Rain and thunder do not darken the sky here, unlike Minecraft.
     */
    public float getSkyDarken(float partialTick) {
        float f = 1.0F - Mth.clamp(1.0F - (Mth.cos(getTimeOfDay(partialTick) * Mth.PI * 2) * 2.0F + 0.2F), 0.0F, 1.0F);
        return f * 0.8F + 0.2F;
    }

    public Vec3 getCloudColor(float partialTick) {
        float d = daylight(partialTick);
        return new Vec3(d * 0.9F + 0.1F, d * 0.9F + 0.1F, d * 0.85F + 0.15F);
    }
}
