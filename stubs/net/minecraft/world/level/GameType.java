// Stand-in for Minecraft: the game modes.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public int getId() { return ordinal(); }
    public String getName() { return name().toLowerCase(); }
    public boolean isCreative() { return this == CREATIVE; }
}
