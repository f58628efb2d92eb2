// Stand-in for Minecraft: a hive holding up to three bees, released once they have stayed long enough.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    public static final int MAX_OCCUPANTS = 3;
    private final List<Occupant> stored = new ArrayList<>();

    public BeehiveBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BEEHIVE, pos, state); }

    public boolean isFull() { return stored.size() >= MAX_OCCUPANTS; }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BeehiveBlockEntity hive) {
        for (int i = 0; i < hive.stored.size(); i++) {
            Occupant o = hive.stored.get(i);
            Occupant aged = new Occupant(o.entityData(), o.ticksInHive() + 1, o.minTicksInHive());
            // Minecraft uses HONEY_DELIVERED for bees carrying nectar; here every release is
            // BEE_RELEASED.
            if (aged.ticksInHive() > aged.minTicksInHive() && releaseOccupant(level, pos, state, aged, null, BeeReleaseStatus.BEE_RELEASED, null)) hive.stored.remove(i--);
            else hive.stored.set(i, aged);
        }
    }

    // The bee comes out above the hive.
    private static boolean releaseOccupant(Level level, BlockPos pos, BlockState state, Occupant occupant, @Nullable List<Entity> released, BeeReleaseStatus status, @Nullable BlockPos flowerPos) {
        // Minecraft keeps bees inside at night or in rain unless the status is EMERGENCY; this
        // stub ignores status, flower position and weather.
        CompoundTag tag = occupant.entityData().copyTag();
        Entity bee = EntityType.byString(tag.getString("id")).map(t -> (Entity) t.create(level)).orElse(null);
        if (bee == null) return false;
        bee.load(tag);
        bee.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        if (released != null) released.add(bee);
        return level.addFreshEntity(bee);
    }

    public record Occupant(CustomData entityData, int ticksInHive, int minTicksInHive) {}

    public enum BeeReleaseStatus { HONEY_DELIVERED, BEE_RELEASED, EMERGENCY }
}
