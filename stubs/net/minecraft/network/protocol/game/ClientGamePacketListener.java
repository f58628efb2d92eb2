// Stand-in for Minecraft: the client side of the game connection, named only as a packet's listener type.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
