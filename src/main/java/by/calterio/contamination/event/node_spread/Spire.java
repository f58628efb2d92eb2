/*
 * Grows a tapering column of reinforced mass from pos along a random, mostly upward direction, one
 * sphere per server tick. Before normalizing, the direction's vertical part is 15 to 45 against -5
 * to 5 sideways. Each tick moves the centre one unit further along it, and the spire is dropped
 * after height ticks.
 */
package by.calterio.contamination.event.node_spread;

import by.calterio.contamination.Config;
import by.calterio.contamination.Util;
import by.calterio.contamination.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class Spire extends NodeFeature {

    private int height;
    private ServerLevel level;
    private BlockPos pos;
    private int tick = 1;

    private Vec3 direction;

    public Spire(ServerLevel level, int height, BlockPos pos) {
        this.height = height;

        this.level = level;
        this.pos = pos;

        this.direction = new Vec3(level.random.nextIntBetweenInclusive(-5, 5), level.random.nextIntBetweenInclusive(15, 45), level.random.nextIntBetweenInclusive(-5, 5)).normalize();
    }

    @Override
    public void tick() {
        super.tick();

        // The radius shrinks linearly toward 1: for height 32, tick 1 gives 1 + 4*(31/32) = 4.875,
        // and tick 32 gives 1.
        double radius = Math.max(1, 1 + (height/8d) * (1 - ((double)tick/(double)height)));

        BlockPos targetPos = BlockPos.containing(pos.getX() + direction.x * tick, pos.getY() + direction.y * tick, pos.getZ() + direction.z * tick);

        Util.makeSphere(radius, level, targetPos, ModBlocks.REINFORCED_CONSUMING_MASS.get(), p -> {
            // A position passes only if it is not solid or is listed as dissolvable. Of the
            // passing positions, 0.2% instead get a resoncite deposit and answer false.
            boolean dissolvable = Config.dissolvedBlocks.contains(BuiltInRegistries.BLOCK.getKey(level.getBlockState(p).getBlock()).toString());

            boolean place = !level.getBlockState(p).isSolid() || dissolvable;

            if(place && level.random.nextDouble() < 0.002) {
                level.setBlock(p, ModBlocks.RESONCITE_DEPOSIT.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                return false;
            }

            return place;
        });

        tick++;
    }

    @Override
    public boolean shouldBeRemoved() {
        // tick starts at 1 and rises after each tick, so the spire ticks exactly height times.
        return tick > height;
    }
}
