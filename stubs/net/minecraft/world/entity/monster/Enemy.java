// Stand-in for Minecraft: marks hostile entities.
package net.minecraft.world.entity.monster;

public interface Enemy {}
