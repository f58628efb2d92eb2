/*
 * Base block entity for a battery that stores a single double charge, saves it under the "RE" NBT
 * key and mirrors it to clients. setCharge is the write path: it marks the entity dirty and, on
 * the server, sends a block update. That update is carried by getUpdatePacket, whose tag comes
 * from getUpdateTag, so the client receives the same "RE" value that loadAdditional reads.
 * Subclasses set capacity and throughput by overriding maxOutput and maxCharge, and may replace
 * the tick methods.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class HeavyBatteryBlockEntity extends BlockEntity implements GeoBlockEntity, REContainer {
    /**
     * GeckoLib animation state for this instance, handed out by getAnimatableInstanceCache; no
     * controllers are registered, so nothing drives it here.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts server ticks; it is not written to NBT, so it restarts at zero whenever the entity is
     * reloaded.
     */
    private int tickCount;
    /**
     * Current charge, persisted as "RE"; setCharge stores whatever value it gets, so keeping it
     * within 0..maxCharge is up to callers.
     */
    private double re;

    public HeavyBatteryBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // CompoundTag.getDouble yields 0.0 when the key is absent, so a tag without "RE" loads as
        // an empty battery.
        re = tag.getDouble("RE");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putDouble("RE", re);
    }

    public void clientTick(Level level, BlockPos pos, BlockState st)  {

    }

    public void serverTick(Level level, BlockPos pos, BlockState st) {
        tickCount++;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's payload is taken from getUpdateTag below.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved state, including "RE", so the client sees the same charge as the
        // server.
        return saveWithoutMetadata(registries);
    }

    @Override
    public double getCharge() {
        return re;
    }

    @Override
    public void setCharge(double val) {
        re = val;
        setChanged();
        // Requires the entity to be placed in a level, since level is dereferenced; on the client
        // the new value is only marked changed, not broadcast.
        if (!level.isClientSide())
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public double maxOutput() {
        return 50;
    }

    @Override
    public double maxCharge() {
        return 10000;
    }
}
