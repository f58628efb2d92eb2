// Stand-in for Minecraft: custom explosion rules (the defaults apply here).
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}
