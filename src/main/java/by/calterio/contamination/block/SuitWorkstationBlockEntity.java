/*
 * Seven-slot container block entity behind the suit workstation menu, with canPlaceItem
 * restricting which items each slot accepts. Items are saved and loaded through ContainerHelper,
 * the menu is built over this entity, and drops() spills every slot at the block's position when
 * the block is removed. It is also a GeckoLib animatable that registers no controllers.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.client.screen.SuitWorkstationMenu;
import by.calterio.contamination.item.HazmatSuitArmorItem;
import by.calterio.contamination.item.custom.HazmatBadge;
import by.calterio.contamination.item.suit_upgrades.SuitUpgradeItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Slot 0 holds a hazmat suit or badge, slots 1-6 the upgrade items the menu injects into it or
 * extracts from it.
 */
public class SuitWorkstationBlockEntity extends RandomizableContainerBlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Starts as seven empty stacks; getContainerSize reports the list's size, so a list passed to
     * setItems sets the slot count.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(7, ItemStack.EMPTY);

    public SuitWorkstationBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.SUIT_WORKSTATION_BLOCK_ENTITY.get(), pos, blockState);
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
        // Reads the same item list that saveAdditional writes, into the current stacks.
        ContainerHelper.loadAllItems(tag, items, registries);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override
    protected Component getDefaultName() {
        // Used as the menu title when the container has no custom name.
        return Component.literal("Suit Workstation");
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
        // Slot 0 takes either item type; every other index falls through to the upgrade check.
        if (slot == 0) return stack.getItem() instanceof HazmatSuitArmorItem || stack.getItem() instanceof HazmatBadge;
        return stack.getItem() instanceof SuitUpgradeItem;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // The menu receives this entity as its container.
        return new SuitWorkstationMenu(containerId, inventory, this);
    }

    public void drops() {
        // Uses the entity's own level and position, so it needs a placed entity; the block calls
        // it from onRemove before the parent removal runs.
        Containers.dropContents(level, worldPosition, this);
    }
}
