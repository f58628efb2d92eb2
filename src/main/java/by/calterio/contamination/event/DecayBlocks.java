/*
 * Degrades random blocks around each player on the server once their level reaches stage one. The
 * number of samples grows with the stage and is scaled by Config.decaySpeed. Each sample picks a
 * column within 128 blocks on X and Z and finds its top block, or the floor under any fluid; one
 * sample in three instead uses a height near the player. Samples inside a safety zone are skipped.
 * The rest remove plants and the top of kelp stacks, delete leaves, crops, hives and similar
 * blocks, and turn grassy soil into dirt, sand, coarse dirt or gravel.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.Config;
import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.DeadBushBlock;
import net.minecraft.world.level.block.HugeMushroomBlock;
import net.minecraft.world.level.block.KelpBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SpreadingSnowyDirtBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "contamination")
public class DecayBlocks {
    @SubscribeEvent
    public static void decay(PlayerTickEvent.Post event) {
        // The client check comes before the cast, so the ServerPlayer cast only runs on the server
        // side.
        if (event.getEntity().level().isClientSide) return;
        var player = (ServerPlayer) event.getEntity();
        var level = player.serverLevel();
        var rand = level.random;
        if (!CountdownData.isWorldStageOne(level)) return;
        int iterations = 66;

        if (CountdownData.isWorldStageTwo(level)) {
            iterations = 200;
        }

        if (CountdownData.isWorldStageThree(level)) {
            iterations = 800;
        }

        // The cast truncates toward zero: 200 at stage two with a decaySpeed of 0.5 gives 100, and
        // 66 × 0.3 = 19.8 gives 19.
        iterations = (int) (iterations * Config.decaySpeed);

        // The bound is inclusive, so one more sample is taken than the computed count, and a count
        // of 0 still yields one sample.
        for (int i = 0; i <= iterations; i++) {
            int x = rand.nextIntBetweenInclusive(-128, 128) + player.getOnPos().getX();
            int z = rand.nextIntBetweenInclusive(-128, 128) + player.getOnPos().getZ();
            BlockPos columnPos = new BlockPos(x, 0, z);

            // Columns outside entity-ticking chunks are skipped, so heightmaps are read only where
            // the chunk is active.
            if (!level.isPositionEntityTicking(columnPos)) continue;

            Heightmap.Types targetMap = Heightmap.Types.MOTION_BLOCKING;

            // getHeightmapPos returns the first free position above the surface. If that position
            // holds fluid, OCEAN_FLOOR is used so the block under the water is targeted; below()
            // then steps onto the topmost solid block.
            if (level.getFluidState(
                    level.getHeightmapPos(
                            Heightmap.Types.MOTION_BLOCKING,
                            columnPos
                    )) != Fluids.EMPTY.defaultFluidState()
            ) {
                targetMap = Heightmap.Types.OCEAN_FLOOR;
            }

            int y = level.getHeightmapPos(
                    targetMap,
                    columnPos
            ).below().getY();

            BlockPos pos = new BlockPos(x, y, z);

            if (!level.isLoaded(pos)) continue;

            //within 15 of the player
            if (rand.nextIntBetweenInclusive(0, 2) == 0) {
                pos = new BlockPos(
                        x,
                        (int) (player.getY() + rand.nextIntBetweenInclusive(-15, 15)),
                        z
                );
            }

            if (SafetyZones.get(level).isSafe(pos)) {
                continue;
            }

            BlockState state = level.getBlockState(pos);
            Block block = state.getBlock();


            Block blockAbove = level.getBlockState(pos.above()).getBlock();

            //scan for crops and instantly break them
            if (blockAbove instanceof BushBlock && !(blockAbove instanceof DeadBushBlock) || blockAbove instanceof SugarCaneBlock) {
                level.setBlock(
                        pos.above(),
                        Blocks.AIR.defaultBlockState(),
                       Block.UPDATE_CLIENTS
                );
                continue;
            }

            // Walks up from one block above pos while the blocks are kelp and removes the topmost
            // one; in a column taller than 41 it removes the block at offset 41 instead. Each hit
            // therefore shortens a kelp column by a single block.
            int crawler = 1;

            //kelp
            while (level.getBlockState(pos.offset(0, crawler, 0)).getBlock() instanceof KelpBlock) {
                if (!(level.getBlockState(pos.offset(0, crawler + 1, 0)).getBlock() instanceof KelpBlock) || crawler > 40) {
                    level.setBlock(pos.offset(0, crawler, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    break;
                }
                crawler++;
            }

            if (block instanceof BeehiveBlock || block instanceof LeavesBlock || state.is(Blocks.MELON) || state.is(Blocks.PUMPKIN) ||
                    block instanceof BambooStalkBlock || block instanceof HugeMushroomBlock || state.is(Blocks.HAY_BLOCK) || block instanceof CactusBlock) {

                // Bamboo is removed only where nothing but air is above it, so a stalk is eaten
                // from the top down.
                if (block instanceof BambooStalkBlock && !level.getBlockState(pos.above()).isAir()) continue;

                level.setBlock(
                        pos,
                        Blocks.AIR.defaultBlockState(),
                        Block.UPDATE_CLIENTS //send to clients
                );

            } else if (block instanceof SpreadingSnowyDirtBlock || state.is(Blocks.PODZOL)) {
                if (level.getBlockState(pos.above()).getBlock() instanceof BushBlock) {
                    level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                BlockState s = Blocks.DIRT.defaultBlockState();

                //pick a random number 0 - 3
                int rolls = rand.nextIntBetweenInclusive(0, 3);
                switch (rolls) {
                    case 0 -> {
                        s = Blocks.DIRT.defaultBlockState();
                    }
                    case 1 -> {
                        s = Blocks.SAND.defaultBlockState();
                    }
                    case 2 -> {
                        s = Blocks.COARSE_DIRT.defaultBlockState();
                    }
                    case 3 -> {
                        s = Blocks.GRAVEL.defaultBlockState();
                    }
                }

                // Unless gravel was chosen, there is a 1 in 201 chance of a dead bush, placed only
                // where the block above is air.
                if (rolls != 3 && rand.nextIntBetweenInclusive(0, 200) == 0 && level.getBlockState(pos.above()).isAir()) {
                    level.setBlock(pos.above(), Blocks.DEAD_BUSH.defaultBlockState(), Block.UPDATE_CLIENTS);
                }

                level.setBlock(pos, s, Block.UPDATE_CLIENTS);
            }
        }
    }
}
