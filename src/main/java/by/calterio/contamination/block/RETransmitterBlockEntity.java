/*
 * Moves RE each server tick from the REContainer behind the block's facing into a bound
 * REContainer elsewhere in the level. The on flag and bound position are saved to NBT and reach
 * clients through the update packet and tag, which reuse that save data. The tick does nothing
 * until the flag is set, setTo has bound a target and the target's chunk is loaded.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * While on and bound, moves up to the source's maxOutput RE per server tick from the REContainer
 * it sits against into the bound REContainer, never more than the target has room for.
 */
public class RETransmitterBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * GeckoLib animation cache; registerControllers adds no controllers, so there is nothing for
     * it to play.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Public and read straight from NBT; a new transmitter starts off and moves nothing until this
     * is set to true.
     */
    public boolean isOn = false;
    /**
     * Absolute position of the receiving container; it stays null until setTo binds one, and a
     * null target writes no key.
     */
    private @Nullable BlockPos target;

    public RETransmitterBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.RE_TRANSMITTER.get(), pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        isOn = tag.getBoolean("IsOn");
        // The position is stored as a packed long; a tag without the key clears any earlier
        // target.
        target = tag.contains("Target") ? BlockPos.of(tag.getLong("Target")) : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("IsOn", isOn);
        if (target != null) tag.putLong("Target", target.asLong());
    }

    public void setTo(BlockPos target) {
        this.target = target;
    }

    public void serverTick(Level level, BlockPos pos, BlockState st) {
        // The isLoaded check keeps the tick from reading a block entity in an unloaded chunk.
        if (!isOn || target == null || !level.isLoaded(target)) return;

        // The source is the block this transmitter was placed on, behind its facing.
        Direction facing = st.getValue(BlockStateProperties.FACING);
        if (level.getBlockEntity(pos.relative(facing.getOpposite())) instanceof REContainer source
                && level.getBlockEntity(target) instanceof REContainer destination) {
            // Smallest of the source's per-tick limit, its stored charge and the target's free
            // room; e.g. maxOutput 100, charge 40 and a target at 990 of 1000 give min(100, 40,
            // 10) = 10.
            double amount = Math.min(Math.min(source.maxOutput(), source.getCharge()), destination.maxCharge() - destination.getCharge());
            // The destination gets whatever extractCharge returns, with facing passed as the side;
            // a zero or negative amount, as with a full target, skips both calls.
            if (amount > 0) destination.addCharge(source.extractCharge(amount, facing));
        }
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the same IsOn and Target fields that the disk save writes.
        return saveWithoutMetadata(registries);
    }
}
