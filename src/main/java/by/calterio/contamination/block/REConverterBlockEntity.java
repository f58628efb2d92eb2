/*
 * Block entity that holds one conduit slot, a double RE charge and an FE store. On each server
 * tick it passes the conduit, itself and the FE store to the conduit item. FE changes are found by
 * comparing against the last seen amount, while RE changes come through setCharge. Both paths mark
 * the entity changed and send a block update, so the client's copy, rebuilt from the full saved
 * tag, stays current.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.client.screen.REConverterMenu;
import by.calterio.contamination.item.custom.ConduitItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Takes FE through the energy capability and turns it into RE through the conduit in its slot,
 * once per server tick. FE and RE travel to the client in the update tag for the screen.
 */
public class REConverterBlockEntity extends RandomizableContainerBlockEntity implements GeoBlockEntity, REContainer {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private NonNullList<ItemStack> items = NonNullList.withSize(1, ItemStack.EMPTY);
    private double re = 0;
    /**
     * FE amount seen at the last server tick. It starts at 0, so a block loaded with stored FE
     * syncs on its first tick.
     */
    private int lastEnergy = 0;

    /**
     * Public so MachineBlock can copy it into the dropped item and back on placement. Given only a
     * capacity, NeoForge's EnergyStorage accepts and releases up to 100000 per call.
     */
    public final EnergyStorage energyStorage = new EnergyStorage(100000);

    public REConverterBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.RE_CONVERTER.get(), pos, blockState);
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
        // Emptied first: the tag lists only filled slots, and an update tag must clear the rest.
        items = NonNullList.withSize(items.size(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        re = tag.getDouble("RE");
        // A tag without FE leaves the current store unchanged instead of zeroing it; a missing RE
        // key reads as 0.
        if (tag.contains("FE")) energyStorage.deserializeNBT(registries, tag.get("FE"));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putDouble("RE", re);
        tag.put("FE", energyStorage.serializeNBT(registries));
    }

    public void serverTick(Level level, BlockPos pos, BlockState st) {
        ItemStack conduit = items.get(0);
        // Nothing converts unless the slot holds a ConduitItem; the conversion itself, and how
        // much FE it takes, is left to tryAddCharge.
        if (conduit.getItem() instanceof ConduitItem conduitItem) conduitItem.tryAddCharge(conduit, this, energyStorage);

        // FE pushed in through the capability does not mark the block entity, so any change is
        // saved and synced from here.
        if (energyStorage.getEnergyStored() != lastEnergy) {
            lastEnergy = energyStorage.getEnergyStored();
            setChanged();
            level.sendBlockUpdated(pos, st, st, Block.UPDATE_ALL);
        }
    }

    @Override
    protected Component getDefaultName() {
        return Component.literal("RE Converter");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> newItems) {
        items = newItems;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Only conduits pass, for any insertion path that asks canPlaceItem.
        return stack.getItem() instanceof ConduitItem;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new REConverterMenu(containerId, inventory, this);
    }

    public void drops() {
        // Spills the slot at the block's position; onRemove calls it while the block entity still
        // exists.
        Containers.dropContents(level, worldPosition, this);
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the full saved data, so items, RE and FE all reach the client screen.
        return saveWithoutMetadata(registries);
    }

    @Override
    public double getCharge() {
        return re;
    }

    @Override
    public void setCharge(double val) {
        // Needs a level, since the side check reads it, so this cannot be called before the block
        // entity is placed. On the server each call sends a block update, so every RE change
        // reaches the client.
        re = val;
        setChanged();
        if (!level.isClientSide) level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }
}
