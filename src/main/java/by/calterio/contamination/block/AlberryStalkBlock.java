/*
 * A thin plant stalk without collision that grows upward on random ticks and is taken down one
 * block at a time when it decays. Each random tick first runs the contaminated bush tick, may then
 * turn the stalk into a blooming stalk, and otherwise lets shouldGrow decide whether to add a
 * stalk above. decay removes the top stalk of the column standing on pos, and replaces pos itself
 * only once that column is gone. ContaminatedBlock.decay calls it with the block under a stalk as
 * pos.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.data.level.ContaminationNodes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class AlberryStalkBlock extends ContaminatedBushBlock {

    /**
     * Centred box, 4/16 of a block wide on x and z and a full block high.
     */
    protected static final VoxelShape SHAPE = Block.box(6.0, 0.0, 6.0, 10.0, 16.0, 10.0);

    public AlberryStalkBlock(BlockBehaviour.Properties properties) {
        super(properties.noCollission().noOcclusion());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return SoundType.BAMBOO;
    }

    /**
     * One roll in a hundred turns this stalk into a blooming stalk and ends the tick. Otherwise
     * one new stalk may grow into the air directly above.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random);
        // occasionally turn this stalk into a blooming stalk
        if (random.nextDouble() < 0.01){
            // UPDATE_CLIENTS sends the change to clients without neighbour updates.
            level.setBlock(pos, ModBlocks.BLOOMING_ALBERRY_STALK.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            return;
        }

        if(shouldGrow(level, pos, random)){
            level.setBlock(pos.above(), ModBlocks.ALBERRY_STALK.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        }

    }

    /**
     * Growth needs air above and a roll of at most 0.07. The loop then returns true at the first
     * non-stalk among the 15 blocks below, so a stalk resting on 15 stalks stops, capping a column
     * at 16. A stalk with three stalks under it finds the base at offset -4 and may grow.
     */
    protected boolean shouldGrow(LevelReader level, BlockPos pos, RandomSource randomSource){
        if(!level.getBlockState(pos.above()).isAir()) return false;

        if(randomSource.nextDouble() > 0.07) return false;

        for(int i = 1; i <= 15; i++){
            if(!(level.getBlockState(pos.offset(0, -i, 0)).getBlock() instanceof AlberryStalkBlock)){
                return true;
            }
        }

        return false;
    }

    @Override
    public List<Block> decaysInto() {
        // Air only, so a decaying stalk simply disappears.
        return List.of(Blocks.AIR);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        return super.getDrops(state, params);
    }

    @Override
    public void decay(ServerLevel level, BlockPos pos, RandomSource random) {
        int i = 1;
        // Climbs while the next block up is also a stalk, up to offset 21, then replaces only that
        // one block. With stalks at +1 to +3, the loop reaches i = 3 and turns the top stalk into
        // air.
        while(level.getBlockState(pos.offset(0, i, 0)).getBlock() instanceof AlberryStalkBlock stalkBlock){
            if(level.getBlockState(pos.offset(0, i + 1, 0)).getBlock() instanceof AlberryStalkBlock && i <= 20){
                i++;
                continue;
            }
            level.setBlock(pos.offset(0, i, 0), stalkBlock.getDecayBlock(random).defaultBlockState(), Block.UPDATE_CLIENTS);
            break;
        }

        // The block at pos is replaced only when nothing stands on it and its position is still
        // contaminated. It decays into its own blocks: pos may be the ground under the column.
        if(!level.getBlockState(pos.above()).isAir()) return;

        if(!ContaminationNodes.get(level).isContaminated(pos)) return;

        level.setBlock(pos, ((ContaminatedBlock) level.getBlockState(pos).getBlock()).getDecayBlock(random).defaultBlockState(), Block.UPDATE_CLIENTS);
    }
}
