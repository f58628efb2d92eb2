/*
 * A one-slot machine that spends stored charge and a DNA sample to spawn an entity above itself.
 * Charge arrives from outside through setCharge, and maxCharge reports NEEDED_CHARGE as the
 * target. Every fifth server tick, trySpawnEntity checks for full charge and a DnaSampleItem in
 * slot 0. If both are present, it clears the charge and schedules a spawn for the next server tick
 * that rolls a type from the sample, marks the new entity arrangerSpawn and uses up one sample.
 * Slot contents and charge are saved, synced to clients and dropped by drops().
 */
package by.calterio.contamination.block;

import by.calterio.contamination.Config;
import by.calterio.contamination.client.screen.EntityArrangerMenu;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.item.custom.DnaSampleItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.TickTask;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityArrangerBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer, GeoBlockEntity, MenuProvider, REContainer {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * The single slot index, offered on every face.
     */
    private static final int[] SLOTS = { 0 };

    /**
     * Saved under WorkingOnEntity; an unreadable id loads as the pig type.
     */
    private EntityType<?> workingOnEntity;

    private NonNullList<ItemStack> items;

    private double accumulatedCharge = 0.0d;

    /**
     * Copied from Config when the class initializes and shared by every arranger. Later changes to
     * the config value don't reach it unless this field is reassigned.
     */
    public static int NEEDED_CHARGE = Config.entityArrangerEnergy;


    public EntityArrangerBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.ENTITY_ARRANGER_BLOCK_ENTITY.get(), pos, blockState);
        this.items = NonNullList.withSize(1, ItemStack.EMPTY);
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
        workingOnEntity = EntityType.byString(tag.getString("WorkingOnEntity")).orElse(EntityType.PIG);
        accumulatedCharge = tag.getDouble("AccumulatedCharge");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putString("WorkingOnEntity", BuiltInRegistries.ENTITY_TYPE.getKey(workingOnEntity).toString());
        tag.putDouble("AccumulatedCharge", accumulatedCharge);
    }

    @Override
    public Component getDisplayName() {
        return Component.literal("Entity Arranger");
    }


    @Override
    protected Component getDefaultName() {
        return  Component.literal("container.entity_arranger");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return this.items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> nonNullList) {
        this.items = nonNullList;
    }

    @Nullable
    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new EntityArrangerMenu(containerId, inventory, this);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    /**
     * Wraps the items in a temporary SimpleContainer because Containers.dropContents takes a
     * Container, then scatters them at this position.
     */
    public void drops(){
        SimpleContainer inv = new SimpleContainer(items.size());

        for (int i = 0; i < items.size(); i++) inv.setItem(i, items.get(i));

        Containers.dropContents(this.level, this.worldPosition, inv);
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    /**
     * Shrinks in place and marks the entity dirty for saving; it sends no client update itself.
     */
    private void shrinkItem(int slot, int count) {
        this.items.get(slot).shrink(count);
        setChanged();
    }

    @Override
    public int[] getSlotsForFace(Direction direction) {
        return SLOTS;
    }

    /**
     * Hoppers and similar automation may insert only DNA samples, and only into slot 0.
     */
    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack itemStack, @Nullable Direction direction) {
        return this.isItemValid(slot, itemStack);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return isItemValid(slot, stack);
    }

    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        return slot == 0 && stack.getItem() instanceof DnaSampleItem;
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack itemStack, Direction direction) {
        // Nothing can be pulled out through any face.
        return false;
    }

    /**
     * Not saved, so the 5-tick rhythm restarts from 0 after a reload.
     */
    int tickCount;

    public void serverTick(Level level, BlockPos pos, BlockState st) {
        tickCount++;
        // Checks on ticks 5, 10, 15 and so on, so a full charge may wait up to four ticks.
        if (tickCount % 5 == 0) {
            trySpawnEntity();
        }
    }

    private void trySpawnEntity() {
        ItemStack stack = this.items.get(0);
        if (accumulatedCharge >= NEEDED_CHARGE && hasDnaItem()) {
            // The charge resets when the spawn is scheduled, not when the entity appears.
            this.accumulatedCharge = 0.0d;

            // spawn on the next server tick
            level.getServer().tell(new TickTask(level.getServer().getTickCount() + 1, () -> {
                // The captured stack is checked again because its sample may have been used or
                // removed during the wait; an emptied stack no longer reports a DnaSampleItem.
                if (stack.getItem() instanceof DnaSampleItem item) {
                    EntityType<? extends Entity> entityType = item.rollEntityType();

                    // create may return null; then nothing spawns and the sample stays.
                    Entity entity = entityType.create(level);
                    if(entity == null) return;

                    // Centre of the block above, 1.5 blocks over this block's base.
                    entity.setPos(getBlockPos().above().getCenter());
                    ContaminationData data = entity.getData(DataAttachments.CONTAMINATION_DATA);
                    // Set before addFreshEntity so the flag is already present when the entity
                    // joins the level.
                    data.arrangerSpawn = true;
                    level.addFreshEntity(entity);

                    // One sample is consumed per entity actually spawned.
                    this.shrinkItem(0, 1);
                }
            }));


            setChanged();
            // Sends the reset charge to clients; getUpdateTag carries all saved fields.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }


    }

    private boolean hasDnaItem() {
        ItemStack stack = this.items.get(0);
        return stack.getItem() instanceof DnaSampleItem;
    }


    @Override
    public double getCharge() {
        return accumulatedCharge;
    }

    @Override
    public void setCharge(double val) {
        this.accumulatedCharge = val;
        setChanged();
        // Only the server sends the block update, which clients receive through getUpdatePacket.
        if (!level.isClientSide) {
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public double maxCharge() {
        return NEEDED_CHARGE;
    }
}
