// Stand-in for Minecraft: spawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, MISC;

    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
