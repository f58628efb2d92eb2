/*
 * A contamination node: a fixed block position with a growable radius, a UUID identity and a
 * removal mark, all written to and read from NBT. Its radius setter and removal flag are reachable
 * only within this package, so changes go through ContaminationNodes, which also marks the saved
 * data dirty.
 */
package by.calterio.contamination.data.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class ContaminationNode {
    private final BlockPos pos;
    private double radius;
    /**
     * A fresh node gets a random UUID, which loadFromNBT replaces with the saved one.
     */
    private UUID uuid = UUID.randomUUID();

    protected boolean shouldRemove = false;

    public ContaminationNode(BlockPos pos, double radius) {
        this.pos = pos;
        this.radius = radius;
    }

    public CompoundTag saveToNBT() {
        CompoundTag tag = new CompoundTag();
        // The position is packed into a single long, which BlockPos.of in loadFromNBT unpacks.
        tag.putLong("Pos", this.pos.asLong());
        tag.putDouble("Radius", this.radius);
        tag.putUUID("UUID", this.uuid);
        tag.putBoolean("ShouldRemove", this.shouldRemove);
        return tag;
    }

    /**
     * A loaded node keeps its saved UUID, position and removal mark.
     */
    public static ContaminationNode loadFromNBT(CompoundTag tag) {
        BlockPos pos = BlockPos.of(tag.getLong("Pos"));
        double rad = tag.getDouble("Radius");
        UUID uuid = tag.getUUID("UUID");
        ContaminationNode node = new ContaminationNode(pos, rad);
        node.shouldRemove = tag.getBoolean("ShouldRemove");
        node.setUuid(uuid);
        return node;
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public double getRadius() {
        return this.radius;
    }

    protected void setRadius(double radius) {
        this.radius = radius;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    protected UUID getUuid() {
        return this.uuid;
    }
}
