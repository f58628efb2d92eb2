/*
 * A contaminated block with contamination 1.5 that spawns creatures above itself. After the shared
 * contaminated-block tick, which may decay it, each random tick calls
 * ContaminationSpawnManager.assemblerSpawn for the block above. It does so only when that space is
 * air and no ContaminatedEntity is nearby.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.entity.ContaminatedEntity;
import by.calterio.contamination.event.ContaminationSpawnManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class AssemblerBlock extends ContaminatedBlock {
    public AssemblerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return SoundType.SLIME_BLOCK;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random);

        if (!level.getBlockState(pos.above()).isAir()) return;
        // The search box is this block's cube grown by 25 on every side, a 51-block cube. Any
        // contaminated entity inside it suppresses the spawn, which keeps one assembler from
        // filling its area.
        List<ContaminatedEntity> contaminatedEntityList = level.getEntitiesOfClass(ContaminatedEntity.class, new AABB(pos).inflate(25));
        if(!contaminatedEntityList.isEmpty()){
            return;
        }

        ContaminationSpawnManager.assemblerSpawn(level, pos.above());
    }

    @Override
    public float getContamination() {
        return 1.5F;
    }
}
