/*
 * Base for contaminated blocks: it contaminates living entities that step on it, decays on random
 * ticks and chooses what it decays into. Subclasses override getContamination, decays, decaysInto
 * and decay. Each random tick reads the level's SafetyZones and ContaminationNodes to decide on
 * decay, may play a rare ambient sound, then runs the vanilla tick. decay hands over to an alberry
 * stalk standing on top, so the stalk column comes down first.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.data.level.SafetyZones;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ContaminatedBlock extends Block {

    public ContaminatedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Zero here, so a plain contaminated block applies nothing on contact; subclasses such as the
     * assembler return 1.5.
     */
    public float getContamination() {
        return 0.0F;
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        super.stepOn(level, pos, state, entity);


        if(entity instanceof LivingEntity livingEntity){
            // A value of 1.5 becomes 0.075 per stepOn call.
            Util.contaminate(livingEntity, getContamination() / 20, null);
        }
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        SafetyZones zones = SafetyZones.get(level);
        ContaminationNodes nodes = ContaminationNodes.get(level);

        if (decays()) {
            // Beyond 50 blocks from the nearest node's edge, decay happens on half of the ticks.
            if (random.nextDouble() < 0.5 && nodes.distToNearestNode(pos) > 50) {
                this.decay(level, pos, random);
            }

            // Inside a safety zone, decay is attempted on every random tick, whatever the
            // distance.
            if (zones.isSafe(pos)) {
                this.decay(level, pos, random);
            }
        }


        // Odds are 4 in 10 million per random tick. A null player sends all four moods to every
        // listener in range, 20 blocks above the block, at volume 10 and pitch 0.5.
        if (random.nextDouble() < 0.0000004) {
            // Random sound
            level.playSound(null, pos.offset(0, 20, 0), SoundEvents.AMBIENT_BASALT_DELTAS_MOOD.value(), SoundSource.AMBIENT, 10, 0.5F);
            level.playSound(null, pos.offset(0, 20, 0), SoundEvents.AMBIENT_SOUL_SAND_VALLEY_MOOD.value(), SoundSource.AMBIENT, 10, 0.5F);
            level.playSound(null, pos.offset(0, 20, 0), SoundEvents.AMBIENT_CRIMSON_FOREST_MOOD.value(), SoundSource.AMBIENT, 10, 0.5F);
            level.playSound(null, pos.offset(0, 20, 0), SoundEvents.AMBIENT_WARPED_FOREST_MOOD.value(), SoundSource.AMBIENT, 10, 0.5F);
        }

        super.randomTick(state, level, pos, random);
    }

    public void decay(ServerLevel level, BlockPos pos, RandomSource random) {
        // With an alberry stalk on top, the stalk's decay runs with this pos as its base. It
        // removes the top stalk and replaces this block only once no stalk is left above it and
        // the position is still contaminated.
        if (level.getBlockState(pos.above()).getBlock() instanceof AlberryStalkBlock stalkBlock) {
            stalkBlock.decay(level, pos, random);
            return;
        }
        level.setBlock(pos, getDecayBlock(random).defaultBlockState(), Block.UPDATE_CLIENTS);
    }

    public List<Block> decaysInto() {
        return List.of(Blocks.COARSE_DIRT, Blocks.DIRT, Blocks.SAND, Blocks.GRAVEL);
    }

    public Block getDecayBlock(RandomSource random) {
        // Scales a roll in [0, 1) to an index, so each entry is equally likely; with the default
        // four, 0.6 gives index 2, sand.
        return this.decaysInto().get((int) (this.decaysInto().size() * random.nextDouble()));
    }

    public boolean decays() {
        return true;
    }
}
