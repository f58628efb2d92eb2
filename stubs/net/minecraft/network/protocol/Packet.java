// Stand-in for Minecraft: a packet for a listener of the given kind.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
