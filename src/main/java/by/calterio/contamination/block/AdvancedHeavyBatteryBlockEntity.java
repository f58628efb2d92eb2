/*
 * A heavy battery block entity of the ADVANCED_HEAVY_BATTERY type, with a 150000 charge cap and an
 * output limit of 50, against 10000 and 15 on the basic battery. It holds its own GeckoLib
 * animation cache. Both tick hooks are overridden with empty bodies, so neither runs any parent
 * tick logic. It syncs to clients by sending its full saved data in a block-entity data packet.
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

public class AdvancedHeavyBatteryBlockEntity extends HeavyBatteryBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AdvancedHeavyBatteryBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.ADVANCED_HEAVY_BATTERY.get(), pos, blockState);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void clientTick(Level level, BlockPos pos, BlockState st) {

    }

    @Override
    public void serverTick(Level level, BlockPos pos, BlockState st) {

    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the saved data without id and position, so every field the parent
        // saves also reaches the client.
        return saveWithoutMetadata(registries);
    }

    @Override
    public double maxOutput() {
        return 50;
    }

    @Override
    public double maxCharge() {
        return 150000;
    }
}
