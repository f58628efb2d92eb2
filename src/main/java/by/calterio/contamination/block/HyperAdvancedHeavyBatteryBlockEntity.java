/*
 * Top battery tier: it reuses the base class's charge field, NBT key and client sync, but raises
 * output from 50 to 250 and capacity from 10000 to 1000000, and binds itself to the
 * HYPER_ADVANCED_HEAVY_BATTERY type. Both tick methods are overridden with empty bodies, so the
 * base server tick counter never advances for this tier. It keeps its own animation cache, which
 * replaces the base one in getAnimatableInstanceCache.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HyperAdvancedHeavyBatteryBlockEntity extends HeavyBatteryBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public HyperAdvancedHeavyBatteryBlockEntity(BlockPos pos, BlockState blockState) {
        // The type is fetched from its supplier each time an instance is built, so this
        // constructor works only after the ModBlockEntities registrations have been resolved.
        super(ModBlockEntities.HYPER_ADVANCED_HEAVY_BATTERY.get(), pos, blockState);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void clientTick(Level level, BlockPos pos, BlockState st) {

    }

    /**
     * Empty override: unlike the base class, the tick counter is not incremented for this tier.
     */
    @Override
    public void serverTick(Level level, BlockPos pos, BlockState st) {

    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public double maxOutput() {
        return 250;
    }

    @Override
    public double maxCharge() {
        return 1000000;
    }
}
