// Stand-in for Minecraft: something with a name and an optional custom name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component getName();

    default boolean hasCustomName() { return getCustomName() != null; }

    default Component getDisplayName() { return getName(); }

    default Component getCustomName() { return null; }
}
