/*
 * Block entity that turns fuel items into RE. Each server tick it may take one item from its slot
 * into a pending amount, then moves up to one RE of that amount into the stored charge. Both the
 * pending amount and the charge are saved and sent to the client in the full saved tag. setCharge
 * sends a block update on every tick that adds RE.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.Config;
import by.calterio.contamination.client.screen.REGeneratorMenu;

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

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * One input slot. Once the previous item is used up, an item with a configured energy value is
 * consumed into reLeftToProcess, which turns into stored RE at RE_PER_TICK while there is room.
 */
public class REGeneratorBlockEntity extends RandomizableContainerBlockEntity implements GeoBlockEntity, REContainer {
    /**
     * Upper bound per tick; a smaller amount moves when less is pending or less room is left.
     */
    private static final double RE_PER_TICK = 1;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private NonNullList<ItemStack> items = NonNullList.withSize(1, ItemStack.EMPTY);
    private double re = 0;

    /**
     * Read on the client by the model and the glow layer, so it travels in the update tag.
     */
    public double reLeftToProcess = 0;

    public REGeneratorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.RE_GENERATOR.get(), pos, blockState);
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
        // Both keys read as 0 when absent, so a tag without them starts with no charge and nothing
        // pending.
        reLeftToProcess = tag.getDouble("RELeftToProcess");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putDouble("RE", re);
        tag.putDouble("RELeftToProcess", reLeftToProcess);
    }

    public void serverTick(Level level, BlockPos pos, BlockState st) {
        // An item is taken only once nothing is pending, even when the charge is full, so its
        // energy then waits in reLeftToProcess until room opens. The check reuses canPlaceItem, so
        // only an item with a positive configured value is consumed.
        if (reLeftToProcess <= 0 && canPlaceItem(0, items.get(0))) {
            reLeftToProcess = Config.getItemEnergyValue(items.get(0).getItem());
            removeItem(0, 1);
        }

        // Example with a value of 2.5 and plenty of room: the ticks move 1, 1, then 0.5, and the
        // next item is taken on the tick after that. At or above maxCharge the amount is zero or
        // negative, so nothing moves.
        double amount = Math.min(RE_PER_TICK, Math.min(reLeftToProcess, maxCharge() - re));
        if (amount > 0) {
            reLeftToProcess -= amount;
            setCharge(re + amount);
        }
    }

    @Override
    protected Component getDefaultName() {
        return Component.literal("RE Generator");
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
        // The same test that decides consumption in serverTick, so the slot holds only fuel for
        // any path that asks canPlaceItem.
        return Config.getItemEnergyValue(stack.getItem()) > 0;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new REGeneratorMenu(containerId, inventory, this);
    }

    public void drops() {
        Containers.dropContents(level, worldPosition, this);
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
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
        // Needs a level. On the server it sends a block update, so a producing generator sends one
        // every tick.
        if (!level.isClientSide) level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }
}
