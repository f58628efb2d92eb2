/*
 * Draws a thick, arching vein of consuming and bubbling mass that travels from its start away from
 * an anchor, one position per server tick. tick counts down from 18. From 18 to 0 the height
 * follows a sine arch; below 0 it keeps descending along the last arch slope until ground is met
 * or tick reaches removalTick. Each tick fills a ball around the new position, fills balls along
 * the line from the previous position, and hangs random vines downward. Only air, water and
 * dissolvable blocks are replaced.
 */
package by.calterio.contamination.event.node_spread;

import by.calterio.contamination.Config;
import by.calterio.contamination.block.ContaminatedBlock;
import by.calterio.contamination.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Vein extends NodeFeature {

    /**
     * x and z move each tick, while y stays the start height that each tick's offset is added to.
     */
    protected double x, y, z;
    protected final BlockPos anchor;

    @Override
    public boolean shouldBeRemoved() {
        return tick <= removalTick;
    }

    protected Vein(BlockPos start, BlockPos anchor, double height, double length, ServerLevel level) {
        this.x = start.getX();
        this.y = start.getY();
        this.z = start.getZ();

        this.anchor = anchor;

        this.height = height;
        this.length = length;
        this.level = level;

        // Points from start toward the anchor in the horizontal plane, turned by a random -30 to
        // 30 degrees. tick() subtracts it, so the vein heads away from the anchor.
        this.direction = new Vec3(anchor.getX() - start.getX(), 0, anchor.getZ() - start.getZ()).normalize().yRot((level.random.nextFloat()*60 - 30) * Mth.DEG_TO_RAD);
    }

    /**
     * Counts down: 18 to 0 is the arch, and negative values are the descent.
     */
    protected int tick = 18;
    protected final double height, length;

    protected final ServerLevel level;

    protected Vec3 direction;

    /**
     * The lowest tick the vein reaches; ground contact raises it to four ticks past the contact
     * tick.
     */
    protected int removalTick = -32;

    /**
     * Holds y at tick 1; at tick 0 it becomes the change from tick 1 to tick 0, which is
     * -sin(10°)*height, about -3.47 for height 20.
     */
    protected double lastYDelta = 0;

    protected int grow = 0;

    protected BlockPos oldPos;

    @Override
    public void tick() {
        if(tick <= removalTick)
            return;

        // Thickest at the arch ends and thinnest at its peak: ticks 18 and 0 give round(2.25)+1 =
        // 3, and tick 9 gives 1. Below 0, grow keeps its tick-0 value of 3.
        if(tick >= 0)
            grow = Math.round(Math.abs(tick - 9)/4f) + 1;

        double y;

        // sin(tick*10°) is 0 at ticks 18 and 0 and peaks at 1 on tick 9, so the arch rises height
        // blocks above the start. Below 0 the drop grows linearly; for height 20, tick -4 is about
        // 13.9 below the start.
        if(tick >= 0)
            y = this.y + (Math.sin((tick * 10.0) * Mth.DEG_TO_RAD) * height);
        else
            y = this.y + (lastYDelta * Math.abs(tick));

        if(tick == 1)
            lastYDelta = y;

        if(tick == 0)
            lastYDelta = y - lastYDelta;

        BlockPos pos = BlockPos.containing(x, y, z);

        // Once the block 1 + grow below is neither air nor water, the vein runs four more ticks;
        // later ground does not put that off. Otherwise it stops at -32.
        if(tick < 0 && !level.getBlockState(pos.offset(0, - 1 - grow, 0)).isAir() && !level.getBlockState(pos.offset(0, - 1 - grow, 0)).is(Blocks.WATER))
            removalTick = Math.max(removalTick, tick - 4);

        attemptPlaceBlocks(level, grow, pos);

        if(level.random.nextDouble() < 0.3)
            makeVine(level, pos);

        // Skipped on the first tick, when there is no previous position to join.
        if(oldPos != null) {
            Vec3 start = new Vec3(oldPos.getX(), oldPos.getY(), oldPos.getZ());
            Vec3 end = new Vec3(pos.getX(), pos.getY(), pos.getZ());

            double dist = start.distanceTo(end);

            // Samples every half block between the old and new position, so steep steps leave no
            // gaps. At least one step, as the same position twice would divide by zero.
            int steps = Math.max(1, Mth.ceil(dist * 2));

            // Both ends are included, so a 3-block gap gives 6 steps and 7 samples. Vines are
            // rolled at 50% per sample here, against 30% for the main position.
            for (int s = 0; s <= steps; s++) {
                Vec3 stepVec = start.lerp(end, (double) s / steps);
                BlockPos stepPos = BlockPos.containing(stepVec.x, stepVec.y, stepVec.z);

                attemptPlaceBlocks(level, grow, stepPos);

                if(level.random.nextDouble() < 0.5)
                    makeVine(level, stepPos);
            }
        }

        // Each tick moves length/18 blocks horizontally, so the 18 moves from tick 18 to tick 0
        // span length blocks. The descent continues at the same pace.
        double xzMultiplier = length/18d;

        x -= direction.x * xzMultiplier;
        z -= direction.z * xzMultiplier;

        oldPos = pos;

        tick--;
    }

    /**
     * Reaches 4 to 12 blocks below pos. It steps past contaminated and solid blocks without
     * stopping and fills only air, water and dissolvable blocks with consuming mass.
     */
    protected static void makeVine(ServerLevel level, BlockPos pos) {
        int length = level.random.nextIntBetweenInclusive(4, 12);

        for(int i = 1; i < length + 1; i++) {
            BlockState state = level.getBlockState(pos.offset(0, -i, 0));

            if(state.getBlock() instanceof ContaminatedBlock)
                continue;

            boolean dissolvable = Config.dissolvedBlocks.contains(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());

            if(state.isAir() || state.is(Blocks.WATER) || dissolvable)
                level.setBlock(pos.offset(0, -i, 0), ModBlocks.CONSUMING_MASS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    protected static void attemptPlaceBlocks(ServerLevel level, int grow, BlockPos pos) {
        // The ball is strict: radius 2 fills exactly the 3x3x3 cube around pos, since every offset
        // containing a 2 gives at least 4. Each placed block is 60% consuming and 40% bubbling
        // mass.
        int radius = 1 + grow;

        if(radius > 1)
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {

                        double distance = x*x + y*y + z*z;

                        if(distance < radius*radius) {
                            BlockPos target = pos.offset(x, y, z);

                            BlockState state = level.getBlockState(target);

                            if(state.getBlock() instanceof ContaminatedBlock)
                                continue;

                            boolean dissolvable = Config.dissolvedBlocks.contains(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());

                            if(state.isAir() || state.is(Blocks.WATER) || dissolvable)
                                level.setBlock(target, level.random.nextDouble() < 0.6 ? ModBlocks.CONSUMING_MASS.get().defaultBlockState() : ModBlocks.BUBBLING_MASS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        else {
            // grow 0 gives radius 1, which is handled as the single block at pos.
            BlockState state = level.getBlockState(pos);

            if(state.getBlock() instanceof ContaminatedBlock)
                return;

            boolean dissolvable = Config.dissolvedBlocks.contains(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());

            if(state.isAir() || state.is(Blocks.WATER) || dissolvable)
                level.setBlock(pos, level.random.nextDouble() < 0.6 ? ModBlocks.CONSUMING_MASS.get().defaultBlockState() : ModBlocks.BUBBLING_MASS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

}
