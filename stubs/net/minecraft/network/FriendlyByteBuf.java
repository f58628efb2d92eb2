// Stand-in for Minecraft: a network buffer over a netty buffer, with the game's extra read and write forms.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends io.netty.buffer.DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public String readUtf() { return ByteBufCodecs.STRING_UTF8.decode(this); }

    public FriendlyByteBuf writeUtf(String s) {
        ByteBufCodecs.STRING_UTF8.encode(this, s);
        return this;
    }

    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeInt(pos.getX());
        writeInt(pos.getY());
        writeInt(pos.getZ());
        return this;
    }
}
