/*
 * Maintains a safety zone of a set radius around its position in the level's SafetyZones while it
 * is switched on and holds charge. Six slots hold upgrade items, and computeUpgrades recomputes
 * the radius, drain interval and capacity from them on every server tick. Charge (re) arrives
 * through the REContainer methods and drains by one every fuelInterval seconds, clamped to the
 * capacity. State is saved to NBT and pushed to clients every 5 ticks for the GUI and the
 * animation. setOn only flips the flag; the next serverTick adds or removes the zone.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.client.screen.ParticleSuppressorMenu;
import by.calterio.contamination.data.level.SafetyZone;
import by.calterio.contamination.data.level.SafetyZones;
import by.calterio.contamination.item.SuppressorUpgradeItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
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
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ParticleSuppressorBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer, GeoBlockEntity, MenuProvider, REContainer {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * All six slots take upgrades from the top and sides.
     */
    private static final int[] SLOTS = new int[] {0, 1, 2, 3, 4, 5};
    /**
     * The bottom face exposes no slots.
     */
    private static final int[] BOTTOM_SLOTS = new int[0];

    /**
     * Drives the drain and sync periods; it is not saved, so it restarts at 0 after a reload.
     */
    private int tickCount = 0;
    private int radius = 8;
    /**
     * Seconds between one-unit drains; computeUpgrades overwrites it on the first tick.
     */
    private int fuelInterval = 15;
    private int fuelCapacity = 100;
    private boolean isOn = false;

    private NonNullList<ItemStack> items;

    /**
     * Stored charge; both the zone and the work animation need it to be above 0.
     */
    private double re = 0;

    public static final RawAnimation OFF = RawAnimation.begin().thenLoop("off");
    public static final RawAnimation WORK = RawAnimation.begin().thenLoop("work");

    public ParticleSuppressorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.PARTICLE_SUPPRESSOR_BLOCK_ENTITY.get(), pos, blockState);
        items = NonNullList.withSize(6, ItemStack.EMPTY);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, s -> {
            // Plays the work loop only when the synced flag and charge both allow it.
            if (re > 0 && isOn) {
                return s.setAndContinue(WORK);
            }

            return s.setAndContinue(OFF);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.loadAdditional(tag, registries);

        // Restored mainly so clients receiving the update tag see the current upgrade values.
        // Emptied first: the tag lists only filled slots, and an update tag must clear the rest.
        items = NonNullList.withSize(items.size(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        radius = tag.getInt("Radius");
        fuelCapacity = tag.getInt("FuelCapacity");
        fuelInterval = tag.getInt("FuelInterval");
        isOn = tag.getBoolean("IsOn");
        // radius, fuelCapacity and fuelInterval are also recomputed from the slots on the next
        // server tick, so these loaded values only matter until then and on the client.
        re = tag.getDouble("RE");
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.saveAdditional(tag, registries);

        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putInt("Radius", radius);
        tag.putInt("FuelCapacity", fuelCapacity);
        tag.putInt("FuelInterval", fuelInterval);
        tag.putBoolean("IsOn", isOn);
        tag.putDouble("RE", re);
    }

    public void clientTick(Level level, BlockPos pos, BlockState st) {}

    public void serverTick(Level level, BlockPos pos, BlockState st) {
        ++tickCount;

        // The zone registry for this level; the cast means this runs only on the server.
        SafetyZones zones = SafetyZones.get((ServerLevel)level);

        // Recomputed first, so an upgrade change affects the zone and the drain on this same tick.
        computeUpgrades();

        if (!isOn) {
            // When switched off, any zone registered at this position is removed.
            if (zones.getZone(pos) != null) {
                zones.removeZone(pos);
            }

            return;
        }

        if (re > 0) {
            // Removed and re-added every tick so that a radius change takes effect; zones are
            // looked up and removed by position.
            zones.removeZone(pos);
            zones.add(new SafetyZone(pos, radius));
        }

        // Out of charge, the flag stays on but the zone is dropped until charge returns.
        if (re <= 0) {
            zones.removeZone(pos);
        }

        // Drains every fuelInterval × 20 ticks: an interval of 10 gives one unit per 200 ticks.
        // The clamp also lowers re to the capacity if a capacity upgrade was removed, and keeps it
        // at 0 when already empty.
        if (tickCount % (fuelInterval * 20) == 0) {
            this.re = Math.max(0, Math.min(fuelCapacity, this.re - 1));
            this.setChanged();
            level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }

        // Regular sync so the client GUI and animation follow charge and upgrade values.
        if (tickCount % 5 == 0) {
            level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Base radius 8, interval 10 and capacity 100, plus each upgrade's deltas, clamped at zero
     * (the interval at one, as serverTick divides by it) after every addition. Example: two +4
     * radius upgrades give 16.
     */
    private void computeUpgrades() {
        List<Item> list = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            list.add(items.get(i).getItem());
        }

        int newRadius = 8;
        int newFuelInterval = 10;
        int newFuelCapacity = 100;

        for (Item item : list) {
            if (item instanceof SuppressorUpgradeItem upgradeItem) {
                // Clamping after each addition makes the order matter: radius 8 with a −10 upgrade
                // then a +4 upgrade gives 4, but the reverse order gives 2.
                newRadius = Math.max(0, newRadius + upgradeItem.upgrade.radius());
                newFuelInterval = Math.max(1, newFuelInterval + upgradeItem.upgrade.efficiency());
                newFuelCapacity = Math.max(0, newFuelCapacity + upgradeItem.upgrade.fuelCapacity());
            }
        }

        // setChanged is called only on a real change, so a steady configuration does not mark the
        // block dirty every tick.
        boolean changed = newRadius != radius
                || newFuelInterval != fuelInterval
                || newFuelCapacity != fuelCapacity;

        radius = newRadius;
        fuelCapacity = newFuelCapacity;
        fuelInterval = newFuelInterval;

        if (changed) setChanged();
    }

    /// MENU

    @Override
    public @NotNull Component getDisplayName() {
        // The literal text is the menu title.
        return Component.literal("Particle Suppressor");
    }

    @Override
    protected @NotNull Component getDefaultName() {
        return Component.literal("container.particle_suppressor");
    }

    @Override
    protected @NotNull NonNullList<ItemStack> getItems() {
        // The live list; setItems replaces it wholesale.
        return this.items;
    }

    @Override
    protected void setItems(@NotNull NonNullList<ItemStack> newItems) {
        this.items = newItems;
    }

    @Override
    protected @NotNull AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory) {
        // The menu works on this entity as its container.
        return new ParticleSuppressorMenu(containerId, inventory, this);
    }

    /// NETWORK

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider registries)
    {
        // A full save without metadata, so the client receives the slots, upgrade values, flag and
        // charge.
        return this.saveWithoutMetadata(registries);
    }

    /// GUI

    public int getRadius() {
        return radius;
    }

    public int getFuelInterval() {
        return fuelInterval;
    }

    public int getFuelCapacity() {
        return fuelCapacity;
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Only stores the flag and syncs it; needs a non-null level. The zone changes on the next
     * serverTick.
     */
    public void setOn(boolean on) {
        isOn = on;

        this.setChanged();
        level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
    }

    /// IO

    public void drops() {
        // Copies the stacks into a temporary container so Containers.dropContents can scatter
        // them; the list is not cleared here.
        SimpleContainer inv = new SimpleContainer(items.size());
        for (int i = 0; i < items.size(); i++) {
            inv.setItem(i, items.get(i));
        }

        Containers.dropContents(this.level, worldPosition, inv);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public int[] getSlotsForFace(Direction direction) {
        // The top and sides get all six slots; the bottom gets none.
        return direction == Direction.UP ? SLOTS : direction == Direction.DOWN ? BOTTOM_SLOTS : SLOTS;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack itemStack, @Nullable Direction direction) {
        return this.isItemValid(slot, itemStack);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return this.isItemValid(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack itemStack, Direction direction) {
        // No slot can be emptied by automation from any face.
        return false;
    }

    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        // Any slot accepts any upgrade item; the slot number is ignored.
        return stack.getItem() instanceof SuppressorUpgradeItem;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return super.stillValid(player);
    }

    @Override
    public double getCharge() {
        return re;
    }

    @Override
    public void setCharge(double val) {
        // Not clamped here; addCharge caps at maxCharge, and serverTick's drain clamps to
        // fuelCapacity. Block updates are sent only from the server.
        re = val;
        setChanged();

        if (!this.level.isClientSide) {
            this.level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public double maxCharge() {
        // Ties the addCharge cap to the upgraded capacity.
        return fuelCapacity;
    }
}
