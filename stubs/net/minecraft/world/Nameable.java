// Stand-in for Minecraft: something with a name and an optional custom name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component getName();

    default Component getDisplayName() { return getName(); }
}
