/*
 * Spreads contamination around each server-side player and keeps a shared list of staged features
 * that advance once per server tick. Each player tick probes random chunks within 128 blocks in x
 * and z. In contaminated, unsafe columns it converts surface blocks, dissolves listed blocks, and
 * may grow stalks, blooms or growths, or start a feature. spawnFeature either fills a mass sphere
 * at once or adds a Vein or Spire to the static list. serverTick then ticks each of those until it
 * reports that it should be removed.
 */
package by.calterio.contamination.event.node_spread;

import by.calterio.contamination.Config;
import by.calterio.contamination.Util;
import by.calterio.contamination.block.ContaminatedBlock;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.data.level.SafetyZones;
import by.calterio.contamination.entity.Spreader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "contamination")
public class NodeSpreadHandler {

    /**
     * Shared by every level: spawnFeature adds to it from player ticks, and serverTick prunes and
     * advances it. Each feature keeps its own level.
     */
    private static List<NodeFeature> generatedNodeFeatures = new ArrayList<>();




    @SubscribeEvent
    public static void serverTick(ServerTickEvent.Pre event) {
        if(!event.getServer().isRunning())
            return;
        // Pruning runs before ticking, so a feature whose shouldBeRemoved is already true is
        // dropped without another tick, and a plain NodeFeature never ticks at all.
        generatedNodeFeatures.removeIf(NodeFeature::shouldBeRemoved);

        for(NodeFeature feature : generatedNodeFeatures) {
            feature.tick();
        }
    }





    /**
     * Runs per player per tick, on the server only. NODE_FILL_SPEED sets how many random chunk
     * probes are tried, and each probe samples up to 16 columns, so a value of 4 gives at most 64
     * column samples per player tick.
     */
    @SubscribeEvent
    public static void spread(PlayerTickEvent.Pre event) {

        Player player = event.getEntity();

        if(player.level().isClientSide)
            return;

        RandomSource random = player.level().random;
        ServerLevel level = (ServerLevel) player.level();

        int i = 0;

        int iterations = Config.NODE_FILL_SPEED.get();

        ContaminationNodes nodes = ContaminationNodes.get(level);
        SafetyZones zones = SafetyZones.get(level);

        while(i < iterations) {
            i++;

            // Offsets span -128..128 inclusive, so probes reach 8 chunks out each way. The
            // player's Y only fills the position, since only x and z pick the chunk.
            int x = random.nextIntBetweenInclusive(-128, 128);
            int z = random.nextIntBetweenInclusive(-128, 128);

            BlockPos chunkAt = new BlockPos(player.getBlockX() + x, player.getBlockY(), player.getBlockZ() + z);

            // A probe that hits an uncontaminated or unloaded position is spent without sampling,
            // so getChunkAt is only reached for loaded positions.
            if(!nodes.isContaminated(chunkAt) || !player.level().isLoaded(chunkAt))
                continue;

            LevelChunk chunk = player.level().getChunkAt(chunkAt);

            ChunkPos cp = chunk.getPos();

            for(int j = 0; j < 16; j++) {
                // Columns are drawn independently, so one probe can sample the same column more
                // than once.
                int cx = cp.getMinBlockX() + random.nextInt(16);
                int cz = cp.getMinBlockZ() + random.nextInt(16);

                // cx & 15 turns the world coordinate into the chunk-local 0..15 the heightmap
                // takes. offsetPos then lies at pos or one or two blocks below it: zones and nodes
                // are checked at pos, but the block that changes is the one at offsetPos.
                int cy = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, cx & 15, cz & 15);

                BlockPos pos = new BlockPos(cx, cy, cz);
                BlockPos offsetPos = pos.offset(0, random.nextIntBetweenInclusive(-2, 0), 0);



                if(zones.isSafe(pos))
                    continue;

                BlockState state = player.level().getBlockState(offsetPos);

                // Skips blocks with destroy time above 2 or below 0 (unbreakable), non-solid or
                // liquid blocks, blocks with a block entity, and blocks already contaminated.
                if(state.getBlock().defaultDestroyTime() > 2 || state.getBlock().defaultDestroyTime() < 0 || !state.isSolid() || state.getBlock() instanceof LiquidBlock || state.getBlock() instanceof ContaminatedBlock || state.hasBlockEntity())
                    continue;

                // Tested again at the sampled column rather than at the probe position that picked
                // the chunk.
                if(!nodes.isContaminated(pos))
                    continue;

                // A dissolvable block at offsetPos is cleared to air and ends this sample.
                if(Config.dissolvedBlocks.contains(BuiltInRegistries.BLOCK.getKey( state.getBlock()).toString())) {
                    player.level().setBlock(offsetPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    continue;
                }

                // A 0.025% chance per sample to start a feature at pos; spawnFeature may still
                // decline if a Spreader is near.
                if(random.nextDouble() < 0.00025) {
                    spawnFeature(level, pos);
                }

                // A block with bamboo or a bush on top keeps its state, but the later rolls still
                // run.
                if(!(level.getBlockState(offsetPos.above()).getBlock() instanceof BambooStalkBlock) && !(level.getBlockState(offsetPos.above()).getBlock() instanceof BushBlock))
                    player.level().setBlock(offsetPos, Util.pickSpreadState(state, random, pos), Block.UPDATE_CLIENTS);

                if(random.nextDouble() < 0.003) {
                    makeStalk(level, pos, random);
                }

                // Blooming is rolled before ordinary growth; once it places, pos.above is no
                // longer air, so the 6% growth roll below cannot overwrite it. Both rolls need a
                // ContaminatedBlock at pos itself, not at offsetPos.
                if(random.nextDouble() < 0.0005 && level.getBlockState(pos.above()).isAir() && level.getBlockState(pos).getBlock() instanceof ContaminatedBlock) {
                    level.setBlock(pos.above(), ModBlocks.BLOOMING_ASSIMILATION.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                }


                if(random.nextDouble() < 0.06 && level.getBlockState(pos.above()).isAir() && level.getBlockState(pos).getBlock() instanceof ContaminatedBlock) {
                    level.setBlock(pos.above(), ModBlocks.CONTAMINATED_GROWTH.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                }

            }

        }
    }



    /**
     * Declines when any Spreader is within 30 blocks of pos's one-block box, then picks one of
     * three features with equal odds.
     */
    private static void spawnFeature(ServerLevel level, BlockPos pos) {
        List<Spreader> spreaders = level.getEntitiesOfClass(Spreader.class, new AABB(pos).inflate(30));

        if(!spreaders.isEmpty())
            return;

        int roll = level.random.nextIntBetweenInclusive(1, 3);

        switch (roll) {
            case 1 -> {
                // Radius 4 to 6, with a strict inequality: at radius 4, offset (3,2,0) gives 13
                // and is filled, while (4,0,0) gives 16 and is not. The sphere is centred one
                // block below pos and only replaces air or water.
                int radius = 4 + level.random.nextInt(3);

                for (int x = -radius; x <= radius; x++) {
                    for (int y = -radius; y <= radius; y++) {
                        for (int z = -radius; z <= radius; z++) {

                            double distance = x * x + y * y + z * z;

                            if (distance < radius * radius) {
                                BlockPos target = pos.offset(x, y, z).offset(0, -1, 0);

                                if (level.getBlockState(target).isAir() || level.getBlockState(target).is(Blocks.WATER)) {
                                    level.setBlock(target, ModBlocks.CONSUMING_MASS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                                }
                            }
                        }
                    }
                }
            }
            case 2 -> {
                ContaminationNodes nodes = ContaminationNodes.get(level);
                // If no node is found, no vein is made. The Vein gets a height of 15 to 30 and a
                // length of 30 to 45, and it travels away from that node.
                BlockPos nearestNodePos = nodes.getNearestNodePos(pos, false);

                if(nearestNodePos!=null)
                    generatedNodeFeatures.add(new Vein(pos, nearestNodePos, 15 + level.random.nextIntBetweenInclusive(0, 15), 30 + level.random.nextIntBetweenInclusive(0, 15), level));
            }
            case 3 -> {
                // The height of 16 to 48 is also the number of ticks the spire runs.
                generatedNodeFeatures.add(new Spire(level, level.random.nextIntBetweenInclusive(16, 48), pos));
            }
        }
    }

    private static void makeSpire(ServerLevel level, BlockPos pos, int height) {
    }







    /**
     * The stalk starts one block above origin and grows only from a ContaminatedBlock.
     */
    private static void makeStalk(ServerLevel level, BlockPos origin, RandomSource randomSource) {
        if(!(level.getBlockState(origin).getBlock() instanceof ContaminatedBlock))
            return;

        // 3 to 11 blocks tall, stopping at the first non-air block. Each block has a 3% chance to
        // be a blooming stalk.
        int roll = randomSource.nextIntBetweenInclusive(3, 11);

        for(int i = 1; i <= roll; i++) {
            BlockPos pos = origin.offset(0, i, 0);

            if(!level.getBlockState(pos).isAir())
                break;

            level.setBlock(pos, randomSource.nextDouble() < 0.03 ? ModBlocks.BLOOMING_ALBERRY_STALK.get().defaultBlockState() : ModBlocks.ALBERRY_STALK.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

}
