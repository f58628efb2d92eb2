/*
 * A safety zone given by a block position and an integer radius, which ClientSafetyZones treats as
 * a sphere. It has a stream codec for network transfer and an NBT form for saving.
 */
package by.calterio.contamination.data.level;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SafetyZone {
    private final BlockPos pos;
    private int radius;

    /**
     * Writes four ints in the order X, Y, Z, radius. The decoder relies on Java evaluating
     * constructor arguments left to right to read them back in that same order.
     */
    public static final StreamCodec<FriendlyByteBuf, SafetyZone> CODEC = StreamCodec.of(
            (buf, zone) -> {
                buf.writeInt(zone.getPos().getX());
                buf.writeInt(zone.getPos().getY());
                buf.writeInt(zone.getPos().getZ());
                buf.writeInt(zone.getRadius());
            },
            buf -> new SafetyZone(
                    new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()),
                    buf.readInt()
            )
    );

    public SafetyZone(BlockPos pos, int radius) {
        this.pos = pos;
        this.radius = radius;
    }

    public CompoundTag saveToNBT() {
        CompoundTag tag = new CompoundTag();
        // NBT packs the position into one long instead of the three ints the codec uses, and
        // loadFromNBT unpacks it with BlockPos.of.
        tag.putLong("Pos", this.pos.asLong());
        tag.putInt("Radius", this.radius);
        return tag;
    }

    public static SafetyZone loadFromNBT(CompoundTag tag) {
        BlockPos pos = BlockPos.of(tag.getLong("Pos"));
        int rad = tag.getInt("Radius");
        return new SafetyZone(pos, rad);
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public int getRadius() {
        return this.radius;
    }

    protected void setRadius(int radius) {
        this.radius = radius;
    }
}
