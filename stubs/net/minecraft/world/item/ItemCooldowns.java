// Stand-in for Minecraft: per-player item cooldowns, counted in ticks (the owner calls tick() each tick).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>(); // item -> tick it ends
    private int tickCount;

    public boolean isOnCooldown(Item item) { return cooldowns.containsKey(item); }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(end -> end <= tickCount);
    }

    public void addCooldown(Item item, int ticks) { cooldowns.put(item, tickCount + ticks); }
}
