/*
 * Runs a fuel-burning machine that turns fuel from slot 0 into one redstone or active redstone
 * item per work cycle in output slots 1–3. serverTick drains one fuel unit per tick, refuels from
 * slot 0 using the item's Config effect, and counts ticks toward the cycle length that the effect
 * scales. When a cycle completes, it rolls the output kind and addRedstone places it. Ticks
 * elapsed since the previous tick are turned into accumulatedCycles and replayed by
 * applyOfflineCycles, which pays fuel per cycle through consumeOneFuelCycle. All state is saved to
 * NBT and sent to clients in that same form, where isOn drives the on/off animation.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.Config;
import by.calterio.contamination.client.screen.ParticlePermutatorMenu;
import by.calterio.contamination.data.level.SafetyZones;
import by.calterio.contamination.item.ModItems;
import by.calterio.contamination.util.PermutatorEffect;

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
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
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

public class ParticlePermutatorBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer, GeoBlockEntity, MenuProvider {
    /**
     * GeckoLib animation state for this block instance, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Every face exposes all four slots; canPlaceItemThroughFace and canTakeItemThroughFace decide
     * what may actually move.
     */
    private static final int[] SLOTS = new int[] {0, 1, 2, 3};
    /**
     * Ticks counted toward the current cycle, reset to 0 after each output; serverTick also uses
     * it to throttle client syncs of fuel changes.
     */
    private int workTickCount = 0;
    /**
     * Remaining fuel in ticks; isOn is simply fuel > 0.
     */
    private int fuel = 0;
    private NonNullList<ItemStack> items;
    /**
     * Burn time of the last fuel item taken by serverTick, kept for the GUI getter.
     */
    private int lastBurnTime = 0;

    /**
     * Game time at the previous serverTick; it is saved, so after a reload the gap since the last
     * tick can be converted into cycles.
     */
    private long lastLoadedTick = 0;
    private int accumulatedCycles = 0;

    /**
     * Effect of the last fuel burned: ticksModifier scales the cycle length and
     * activeRedstoneModifier scales the active redstone chance. It starts with neutral multipliers
     * of 1.
     */
    private PermutatorEffect lastEffect = new PermutatorEffect(1D, 1D, 0);

    /**
     * Copies of lastEffect's multipliers, saved to NBT so that loadAdditional can rebuild
     * lastEffect.
     */
    public double workTicksMultiplier = 1D;
    public double activeRedstoneChanceMultiplier = 1D;

    public static final RawAnimation OFF = RawAnimation.begin().thenLoop("off");
    public static final RawAnimation ON = RawAnimation.begin().thenLoop("on");

    public ParticlePermutatorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.PARTICLE_PERMUTATOR_BLOCK_ENTITY.get(), pos, blockState);
        // Slot 0 holds fuel; slots 1–3 hold output.
        items = NonNullList.withSize(4, ItemStack.EMPTY);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // GeckoLib re-evaluates this each frame; on the client isOn reads the fuel value received
        // in the update tag.
        controllers.add(new AnimationController<>(this, s -> {
            if (this.isOn()) {
                return s.setAndContinue(ON);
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

        // Emptied first: the tag lists only filled slots, and an update tag must clear the rest.
        items = NonNullList.withSize(items.size(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        fuel = tag.getInt("Fuel");
        workTickCount = tag.getInt("WorkTickCount");
        lastBurnTime = tag.getInt("LastBurnTime");
        accumulatedCycles = tag.getInt("AccumulatedCycles");
        lastLoadedTick = tag.getLong("LastLoadedTick");
        workTicksMultiplier = tag.getDouble("WorkTicksMultiplier");
        activeRedstoneChanceMultiplier = tag.getDouble("ActiveRedstoneChanceMultiplier");

        // The effect itself is not stored, so it is rebuilt from the saved multipliers and burn
        // time.
        lastEffect = new PermutatorEffect(workTicksMultiplier, activeRedstoneChanceMultiplier, lastBurnTime);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.saveAdditional(tag, registries);

        // Key names must match loadAdditional; getUpdateTag reuses this method, so clients receive
        // every value written here.
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putInt("Fuel", fuel);
        tag.putInt("WorkTickCount", workTickCount);
        tag.putInt("LastBurnTime", lastBurnTime);
        tag.putInt("AccumulatedCycles", accumulatedCycles);
        tag.putLong("LastLoadedTick", lastLoadedTick);
        tag.putDouble("WorkTicksMultiplier", workTicksMultiplier);
        tag.putDouble("ActiveRedstoneChanceMultiplier", activeRedstoneChanceMultiplier);
    }

    /**
     * Result of the latest roll, read and possibly flipped by addRedstone.
     */
    private boolean shouldAddActiveRedstone = false;
    /**
     * isOnOld and fuelOld hold the previous tick's values, compared to detect changes worth saving
     * or syncing.
     */
    private boolean isOnOld = false;
    private int fuelOld = 0;

    public void serverTick(@NotNull Level level, BlockPos pos, BlockState st) {
        // Fuel drains every tick, whether or not work happens below, and is clamped at 0.
        fuel = Math.max(0, fuel - 1);

        // Cycle length is the config work time scaled by the current effect, with a minimum of 1.
        // Example: 200 × 0.5 gives 100 ticks.
        int workTime = Math.max(1, (int)(Config.permutatorWorkTime * lastEffect.ticksModifier()));
        // Normally 1, since lastLoadedTick is updated every tick; it is larger when ticks were
        // skipped.
        long delta = level.getGameTime() - lastLoadedTick;

        if (delta >= workTime) {
            // Whole cycles only: a delta of 450 with workTime 100 adds 4, and the remaining 50
            // ticks are dropped.
            accumulatedCycles += (int)(delta / workTime);
        }

        lastLoadedTick = level.getGameTime();

        // The counter is cleared even when applyOfflineCycles stops early, so cycles it could not
        // run are discarded.
        if (accumulatedCycles > 0) {
            this.applyOfflineCycles();
            this.accumulatedCycles = 0;
        }

        if (fuel != fuelOld) {
            setChanged();

            // While on, fuel changes every tick, so client updates for fuel are limited to ticks
            // where workTickCount is a multiple of 20; setChanged still runs each time.
            if (workTickCount % 20 == 0) {
                level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
            }

            fuelOld = fuel;
        }

        // An on/off flip is synced at once so the client animation switches.
        if (isOnOld != isOn()) {
            level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(),this.getBlockState(), Block.UPDATE_ALL);
        }

        isOnOld = isOn();

        // With full outputs or a safe position, refuelling and cycle counting are skipped, though
        // fuel kept draining above.
        if (!hasFreeSpace() || SafetyZones.get((ServerLevel)level).isSafe(pos)) {
            return;
        }

        // A burnTime of 0 marks a non-fuel item, the same test isItemValid uses for slot 0.
        var effect = Config.getPermutatorEffect(items.get(0).getItem());

        // Refuels only once the tank is empty; fuel is replaced, not added to.
        if (fuel <= 0 && effect.burnTime() > 0) {
            lastBurnTime = effect.burnTime();
            fuel = effect.burnTime();

            // Items with a crafting remainder, such as a bucket, leave that remainder in the fuel
            // slot.
            if (items.get(0).hasCraftingRemainingItem()){
                items.set(0, items.get(0).getCraftingRemainingItem());
            } else {
                shrinkItem(0, 1);
            }

            // The new effect changes workTime from the next tick's calculation.
            lastEffect = effect;
            workTicksMultiplier = lastEffect.ticksModifier();
            activeRedstoneChanceMultiplier = lastEffect.activeRedstoneModifier();

            setChanged();
        }

        if (fuel <= 0){
            return;
        }

        workTickCount++;

        if (workTickCount < workTime) {
            return;
        }

        // Rolled once per cycle. addRedstone makes the other kind when this one has no room.
        this.shouldAddActiveRedstone = level.random.nextDouble() <= Config.permutatorActiveRedstoneChance * lastEffect.activeRedstoneModifier();
        this.addRedstone();
        // Reset only after an output, so a cycle that reached workTime always produces exactly one
        // item.
        workTickCount = 0;
    }

    /**
     * Replays one full cycle per accumulated count, stopping at a safe position, at full outputs
     * or when fuel cannot be paid; each cycle rolls its output kind as serverTick does.
     */
    private void applyOfflineCycles() {
        while (accumulatedCycles > 0) {
            if (SafetyZones.get((ServerLevel)level).isSafe(worldPosition)) {
                break;
            }

            if (!hasFreeSpace()) break;

            if (!consumeOneFuelCycle()) break;

            shouldAddActiveRedstone =
                    level.random.nextDouble() <= Config.permutatorActiveRedstoneChance * lastEffect.activeRedstoneModifier();
            this.addRedstone();

            accumulatedCycles--;
        }
    }

    /**
     * Pays Config.permutatorWorkTime, unscaled by the effect, from stored fuel first, then burns
     * slot-0 items by their vanilla smelting burn time. Example: fuel 50, needed 200, a 1600-tick
     * item: fuel becomes 1650, then 1450 after paying, and it returns true. Items burned here
     * update neither lastEffect nor lastBurnTime.
     */
    private boolean consumeOneFuelCycle() {
        int needed = Config.permutatorWorkTime;

        if (fuel >= needed) {
            fuel -= needed;
            return true;
        }

        ItemStack stack = items.get(0);

        while (fuel < needed && !stack.isEmpty()) {
            int bt = stack.getBurnTime(RecipeType.SMELTING);

            // Items burning 10 ticks or less, including non-fuels at 0, end refuelling.
            if (bt <= 10) break;

            fuel += bt;

            // As in serverTick, an item with a remainder is swapped for it, so a bucket stays.
            if (stack.hasCraftingRemainingItem()) {
                items.set(0, stack.getCraftingRemainingItem());
                stack = items.get(0);
            } else {
                stack.shrink(1);
            }
        }

        // Fuel gained but still short of a cycle stays stored, and the false result ends the
        // replay.
        if (fuel >= needed) {
            fuel -= needed;
            return true;
        }

        return false;
    }

    /**
     * Adds exactly one item to the first output slot that accepts the rolled kind. With no room
     * for it, the other kind is made instead, as hasFreeSpace found room for one of the two.
     */
    private void addRedstone() {
        if (!hasFreeSpace(shouldAddActiveRedstone))
            shouldAddActiveRedstone = !shouldAddActiveRedstone;

        // First fit: the slots are tried in order 1, 2, 3.
        for (int i = 1; i <= 3; i++) {
            var stack = items.get(i);

            if (!this.hasSlotFreeSpace(i, shouldAddActiveRedstone))
                continue;

            if (shouldAddActiveRedstone) {
                // A new stack starts at one item; otherwise hasSlotFreeSpace has already ensured
                // the count is below the max, so adding one cannot overflow.
                if (stack.isEmpty())
                    items.set(i, new ItemStack(ModItems.ACTIVE_REDSTONE.get()));
                else
                    stack.setCount(stack.getCount() + 1);
            } else {
                if (stack.isEmpty())
                    items.set(i, new ItemStack(Items.REDSTONE));
                else
                    stack.setCount(stack.getCount() + 1);
            }

            setChanged();
            // Stops after one slot, so each call adds one item at most.
            break;
        }
    }

    /**
     * The next roll may give either kind, so room for one of them is enough.
     */
    private boolean hasFreeSpace() {
        return hasFreeSpace(true) || hasFreeSpace(false);
    }

    /**
     * True if any output slot accepts the given kind.
     */
    private boolean hasFreeSpace(boolean active) {
        for (int i = 1; i <= 3; i++) {
            if (hasSlotFreeSpace(i, active)) return true;
        }

        return false;
    }

    /**
     * An empty slot always accepts. Otherwise it must already hold the given kind and be below
     * its max stack size.
     */
    private boolean hasSlotFreeSpace(int i, boolean active) {
        // Only slots 1–3 are passed in; slot 0 is never checked here.
        var stack = items.get(i);

        if (stack.isEmpty()) {
            return true;
        }

        if (active)
            return stack.is(ModItems.ACTIVE_REDSTONE.get()) && stack.getCount() < stack.getMaxStackSize();
        else
            return stack.is(Items.REDSTONE) && stack.getCount() < stack.getMaxStackSize();
    }

    /// MENU

    @Override
    public @NotNull Component getDisplayName() {
        // The literal text is the menu title.
        return Component.literal("Particle Permutator");
    }

    @Override
    protected @NotNull Component getDefaultName() {
        return Component.literal("container.particle_permutator");
    }

    @Override
    protected @NotNull NonNullList<ItemStack> getItems() {
        // The live list; setItems replaces it wholesale, for example when the parent class loads
        // loot or contents.
        return this.items;
    }

    @Override
    protected void setItems(@NotNull NonNullList<ItemStack> newItems) {
        this.items = newItems;
    }

    @Override
    protected @NotNull AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory) {
        // The menu reads and writes this entity directly as its container.
        return new ParticlePermutatorMenu(containerId, inventory, this);
    }

    /// NETWORK

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet body comes from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider registries)
    {
        // A full save without metadata, so the client gets items, fuel, counters and multipliers.
        return this.saveWithoutMetadata(registries);
    }

    /// GUI

    public int getWorkTickCount() {
        return workTickCount;
    }

    public int getFuel() {
        return fuel;
    }

    public int getLastBurnTime() {
        return lastBurnTime;
    }

    /**
     * True whenever fuel remains, even with full outputs or a safe position, since fuel drains
     * regardless.
     */
    public boolean isOn() {
        return fuel > 0;
    }

    /// IO

    public void drops() {
        // Copies the stacks into a temporary container so Containers.dropContents can scatter them
        // at this position; the list itself is not cleared here.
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

    private void shrinkItem(int i, int count) {
        items.get(i).shrink(count);
        setChanged();
    }

    @Override
    public int[] getSlotsForFace(Direction direction) {
        return SLOTS;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack itemStack, @Nullable Direction direction) {
        return this.isItemValid(slot, itemStack);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return this.isItemValid(slot, stack);
    }

    /**
     * Slot 0 accepts only items with a positive Config burn time. Output slots refuse all
     * insertion, so only addRedstone fills them.
     */
    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        if (slot == 0)
            return Config.getPermutatorEffect(stack.getItem()).burnTime() > 0;

        return false;
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack itemStack, Direction direction) {
        // Outputs can always be extracted; slot 0 only when it holds a bucket, so an emptied
        // bucket can be pulled out while fuel stays.
        return slot != 0 || itemStack.is(Items.BUCKET);
    }
}
