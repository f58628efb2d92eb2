// Stand-in for Minecraft: factory of damage sources over the damage-type registry.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** Private in the game; the mod reads it (SpreaderRoot), so it is public here. */
    public final Registry<DamageType> damageTypes;
    private final DamageSource generic;
    private final DamageSource genericKill;
    private final DamageSource onFire;

    public DamageSources() {
        // Builds its own nine-type registry rather than reading the game's; message ids are key
        // paths except genericKill, unlike Minecraft's onFire or player.
        MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.DAMAGE_TYPE, null);
        for (ResourceKey<DamageType> key : java.util.List.of(DamageTypes.ON_FIRE, DamageTypes.GENERIC, DamageTypes.GENERIC_KILL, DamageTypes.MOB_ATTACK,
                DamageTypes.MOB_PROJECTILE, DamageTypes.PLAYER_ATTACK, DamageTypes.SONIC_BOOM, DamageTypes.EXPLOSION, DamageTypes.PLAYER_EXPLOSION)) {
            String name = key.location().getPath();
            registry.registerEntry(key.location(), new DamageType(name.equals("generic_kill") ? "genericKill" : name, name.contains("fire") ? 0.0f : 0.1f));
        }
        this.damageTypes = registry;
        this.generic = source(DamageTypes.GENERIC);
        this.genericKill = source(DamageTypes.GENERIC_KILL);
        this.onFire = source(DamageTypes.ON_FIRE);
    }

    private DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(damageTypes.getHolder(key).orElseThrow()); }
    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return new DamageSource(damageTypes.getHolder(key).orElseThrow(), entity); }
    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(damageTypes.getHolder(key).orElseThrow(), direct, causing); }

    public DamageSource onFire() { return onFire; }
    public DamageSource generic() { return generic; }
    public DamageSource genericKill() { return genericKill; }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity thrower) { return source(DamageTypes.MOB_PROJECTILE, projectile, thrower); }
    public DamageSource sonicBoom(Entity entity) { return source(DamageTypes.SONIC_BOOM, entity); }
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        // Minecraft picks the player-explosion type whenever both entities are non-null, not only
        // when the causer is a Player.
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
