// Stand-in for Minecraft: the vanilla particle types the mod spawns, registered into BuiltInRegistries.PARTICLE_TYPE.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = register("campfire_cosy_smoke");
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark");
    public static final SimpleParticleType ENCHANTED_HIT = register("enchanted_hit");
    public static final SimpleParticleType END_ROD = register("end_rod");
    public static final SimpleParticleType EXPLOSION = register("explosion");
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType GLOW = register("glow");
    public static final SimpleParticleType GLOW_SQUID_INK = register("glow_squid_ink");
    public static final SimpleParticleType LARGE_SMOKE = register("large_smoke");
    public static final SimpleParticleType POOF = register("poof");
    public static final SimpleParticleType SCULK_CHARGE_POP = register("sculk_charge_pop");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame");
    public static final SimpleParticleType SQUID_INK = register("squid_ink");
    public static final SimpleParticleType WHITE_SMOKE = register("white_smoke");

    private static SimpleParticleType register(String name) {
        // Every type gets a false limiter override here, while the game passes true for some, such
        // as explosion.
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
