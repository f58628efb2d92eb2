package by.calterio.contamination.block;

import by.calterio.contamination.Util;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Shared shape of the machine blocks. The block entity's GeckoLib renderer draws the block, use
 * opens the block entity's menu with the position in the buffer, and the dropped item keeps the
 * stored RE (the converter's FE too) for the next placement.
 */
public abstract class MachineBlock extends Block implements EntityBlock {
    public MachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof MenuProvider menuProvider)) return InteractionResult.PASS;
        if (!level.isClientSide) player.openMenu(menuProvider, pos);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Util skips block entities that are not an REContainer, so machines without RE drop plainly.
     */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        List<ItemStack> drops = super.getDrops(state, params);
        Util.saveEnergyToDrops(params, drops, asItem(), params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof REConverterBlockEntity be ? be.energyStorage : null);
        return drops;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        Util.loadEnergyOnPlace(level, pos, stack, level.getBlockEntity(pos) instanceof REConverterBlockEntity be ? be.energyStorage : null);
    }
}
