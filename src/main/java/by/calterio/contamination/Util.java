/*
 * Static helpers for a contamination mechanic and its related blocks and energy. They choose which
 * protective item absorbs contamination, apply contamination to a living entity by draining that
 * item's charge or dealing damage, and pick replacement blocks for spreading mass. They also place
 * spheres of blocks, wrap explosions, and format energy amounts with scaled suffixes. contaminate
 * relies on getTargetAntiradItem for its protection choice. saveEnergyToDrops and
 * loadEnergyOnPlace are a pair that share the "EnergyFE" and "EnergyRE" custom-data keys, so a
 * broken block's stored energy returns when its item is placed again.
 */
package by.calterio.contamination;

import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.block.REContainer;
import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.entity.ContaminatedEntity;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.item.HazmatSuitArmorItem;
import by.calterio.contamination.item.ModItems;
import by.calterio.contamination.item.custom.HazmatBadge;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.EnergyStorage;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class Util {

    /**
     * Color.getRGB packs these as ARGB ints with full alpha, so they can be passed directly as
     * packed colour values.
     */
    public static final int ENERGY_COLOR = new Color(50, 150, 220).getRGB();
    public static final int FE_COLOR = new Color(255, 60, 60).getRGB();

    /**
     * Priority is the chest-slot suit, but only if it is a ChargeableItem with charge above zero;
     * otherwise the first badge found in the Curios inventory; otherwise EMPTY. A suit that is not
     * a ChargeableItem, or is drained, falls through to the badge. target starts EMPTY, so the
     * first isEmpty test always passes and exists only to keep the fallback order readable.
     */
    public static ItemStack getTargetAntiradItem(LivingEntity livingEntity) {
        ICuriosItemHandler iCuriosItemHandler = CuriosApi.getCuriosInventory(livingEntity).orElse(null);
        SlotResult result = null;
        if (iCuriosItemHandler != null) {
            result = iCuriosItemHandler.findFirstCurio(ModItems.HAZMAT_BADGE.get()).orElse(null);
        }
        ItemStack badge = ItemStack.EMPTY;
        ItemStack suit = ItemStack.EMPTY;
        ItemStack target = ItemStack.EMPTY;
        if (wearingAntiradSuit(livingEntity)) {
            suit = livingEntity.getItemBySlot(EquipmentSlot.CHEST);
        }
        // Confirms that the curio found is really a HazmatBadge before it is used as protection.
        if (result != null && result.stack().getItem() instanceof HazmatBadge) {
            badge = result.stack();
        }
        if (target.isEmpty() && !suit.isEmpty() && (suit.getItem() instanceof ChargeableItem item && item.getCharge(suit) > 0)) {
            target = suit;
        }
        if (target.isEmpty() && !badge.isEmpty()) {
            target = badge;
        }
        return target;
    }

    /**
     * Same order as getTargetAntiradItem, except that any hazmat suit in the chest slot wins
     * regardless of its charge or whether it is a ChargeableItem.
     */
    public static ItemStack getTargetAntiradItemIgnoreCharge(LivingEntity livingEntity) {
        ICuriosItemHandler iCuriosItemHandler = CuriosApi.getCuriosInventory(livingEntity).orElse(null);
        SlotResult result = null;
        if (iCuriosItemHandler != null) {
            result = iCuriosItemHandler.findFirstCurio(ModItems.HAZMAT_BADGE.get()).orElse(null);
        }
        ItemStack badge = ItemStack.EMPTY;
        ItemStack suit = ItemStack.EMPTY;
        ItemStack target = ItemStack.EMPTY;
        if (wearingAntiradSuit(livingEntity)) {
            suit = livingEntity.getItemBySlot(EquipmentSlot.CHEST);
        }
        if (result != null && result.stack().getItem() instanceof HazmatBadge) {
            badge = result.stack();
        }
        if (target.isEmpty() && !suit.isEmpty()) {
            target = suit;
        }
        if (target.isEmpty() && !badge.isEmpty()) {
            target = badge;
        }
        return target;
    }

    /**
     * Returns the chest stack only when it is a HazmatSuitArmorItem; anything else in that slot
     * gives EMPTY.
     */
    public static ItemStack getAntiradSuit(LivingEntity entity) {
        ItemStack stack = ItemStack.EMPTY;
        if (wearingAntiradSuit(entity)) {
            stack = entity.getItemBySlot(EquipmentSlot.CHEST);
        }
        return stack;
    }

    /**
     * Returns EMPTY when the player has no Curios inventory or no HazmatBadge is equipped.
     */
    public static ItemStack getBadge(Player player) {
        ICuriosItemHandler iCuriosItemHandler = CuriosApi.getCuriosInventory(player).orElse(null);
        SlotResult result = null;
        if (iCuriosItemHandler != null) {
            result = iCuriosItemHandler.findFirstCurio(ModItems.HAZMAT_BADGE.get()).orElse(null);
        }
        ItemStack badge = ItemStack.EMPTY;
        if (result != null && result.stack().getItem() instanceof HazmatBadge) {
            badge = result.stack();
        }
        return badge;
    }

    public static boolean wearingAntiradSuit(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof HazmatSuitArmorItem;
    }

    public static CompoundTag createCompoundTagFloat(String name, float val) {
        CompoundTag tag = new CompoundTag();
        tag.putFloat(name, val);
        return tag;
    }

    /**
     * Components are shifted but not masked, so each one must already be in 0..255 or it will
     * spill into the next channel; for example (255, 0, 0, 255) gives 0xFFFF0000.
     */
    public static int rgbaToInt(int r, int g, int b, int a) {
        int alpha = a << 24;
        int red = r << 16;
        int green = g << 8;
        return alpha | red | green | b;
    }

    /**
     * Entities that are ContaminatedEntity, creative or spectator players, and entities whose data
     * is marked immune are never affected. With a ChargeableItem protecting them, the item is
     * drained first and damage only follows once it is empty. Without one, damage is dealt at most
     * once per 20-tick invulnerability window.
     */
    public static void contaminate(LivingEntity entity, float amount, @Nullable DamageSource source) {
        if (entity instanceof ContaminatedEntity) return;
        if (entity instanceof Player player && (player.isCreative() || player.isSpectator())) return;
        ItemStack stack = getTargetAntiradItem(entity);
        ContaminationData data = entity.getData(DataAttachments.CONTAMINATION_DATA);
        if (data.isImmune) return;
        if (!stack.isEmpty() && stack.getItem() instanceof ChargeableItem item) {
            // Resistance is floored at 0.001 to keep the division finite; for example amount 2
            // with resistance 4 drains 0.5 charge.
            float rs = (float) Math.max(0.001, HazmatSuitData.getResistance(stack));
            float chargeDelta = amount / rs;
            // A blocked source returns before any history entry or drain is recorded.
            if (source != null && entity.isDamageSourceBlocked(source)) {
                return;
            }
            if (entity instanceof Player player) {
                data.addContaminationHistoryEntry(player.tickCount, amount);
            }
            // Charge is read before draining, so the hit that empties the item causes no damage;
            // damage starts on a later call where the item was already at zero.
            float charge = item.getCharge(stack);
            item.drainCharge(stack, chargeDelta);

            // Damage is 1 + min(maxHealth × 0.25, exposure × 0.1). With max health 20 and exposure
            // 30 that is 1 + min(5, 3) = 4; at exposure 60 the cap applies and gives 6. A charged
            // item resets exposure, so the ramp restarts.
            if (charge <= 0 && data.getContaminationInvulnerabilityTime() <= 0) {
                data.setExposureTime(data.getExposureTime() + 1);
                data.setContaminationInvulnerabilityTime(20);
                entity.hurt(entity.level().damageSources().generic(), (float) (1 + Math.min(entity.getMaxHealth() * 0.25, data.getExposureTime() * 0.1f)));
            } else if (charge > 0) {
                data.setExposureTime(0);
            }
        } else {
            // Unlike the protected branch, history is recorded only when the hit actually lands,
            // not on calls ignored during invulnerability.
            if (data.getContaminationInvulnerabilityTime() > 0) return;
            data.setContaminationInvulnerabilityTime(20);
            data.setExposureTime(data.getExposureTime() + 1);
            if (entity instanceof Player player) {
                data.addContaminationHistoryEntry(player.tickCount, amount);
            }
            entity.hurt(entity.level().damageSources().generic(), (float) (1 + Math.min(entity.getMaxHealth() * 0.25, data.getExposureTime() * 0.1f)));
        }
    }

    /**
     * Sends the message only to players online at the moment of the call.
     */
    public static void sendAnnouncement(MinecraftServer server, Component component) {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        for (ServerPlayer player : players) {
            player.sendSystemMessage(component);
        }
    }

    /**
     * Returns true if the segment hits any block collision shape; fluids are ignored, and the
     * entity is passed as the collision context.
     */
    public static boolean isPathObstructed(Vec3 start, Vec3 end, Level level, Entity entity) {
        ClipContext context = new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity); // collider if you want to stop at the first block
        BlockHitResult result = level.clip(context);
        return result.getType() != HitResult.Type.MISS;
    }

    /**
     * Creative or spectator players as the source cancel the explosion entirely, and on the client
     * nothing happens. The source entity is also set on fire for 200 ticks after the blast.
     */
    public static void explode(Level level, @Nullable Entity entity, double x, double y, double z, float power, boolean fire, Level.ExplosionInteraction explosionInteraction) {
        if (entity instanceof Player player && (player.isSpectator() || player.isCreative())) return;
        if (!level.isClientSide) {
            level.explode(entity, Explosion.getDefaultDamageSource(level, entity), null,x, y, z, power, fire, explosionInteraction);
            if (entity != null) {
                entity.setRemainingFireTicks(200);
            }
        }
    }

    /**
     * Blocks with a default destroy time above 1 become reinforced mass, with a 0.1% chance of a
     * deposit below Y 63. Softer blocks roll independently in order: respirator 1%, then assembler
     * about 0.99%, then bubbling mass about 34.3%, leaving consuming mass about 63.7%.
     */
    public static BlockState pickSpreadState(BlockState original, RandomSource random, BlockPos pos) {
        if (original.getBlock().defaultDestroyTime() > 1) {
            if (random.nextDouble() < 0.001 && pos.getY() < 63) return ModBlocks.RESONCITE_DEPOSIT.get().defaultBlockState();
            return ModBlocks.REINFORCED_CONSUMING_MASS.get().defaultBlockState();
        } else {
            if (random.nextDouble() < 0.01) return ModBlocks.RESPIRATOR.get().defaultBlockState();
            if (random.nextDouble() < 0.01) return ModBlocks.ASSEMBLER.get().defaultBlockState();
            if (random.nextDouble() < 0.35) return ModBlocks.BUBBLING_MASS.get().defaultBlockState();
        }
        return ModBlocks.CONSUMING_MASS.get().defaultBlockState();
    }

    /**
     * Steps through a cube of offsets in whole units from -radius; the strict "<" excludes points
     * exactly on the radius. With radius 2, the offset (2,0,0) gives 4, which is not < 4, so it is
     * skipped, while (1,1,1) gives 3 and is placed. Only positions that pass the predicate are
     * replaced, using UPDATE_CLIENTS, which sends the change to clients without the
     * neighbour-update flag.
     */
    public static void makeSphere(double radius, ServerLevel level, BlockPos pos, Block block, Predicate<BlockPos> predicate) {
        for (double x = -radius; x <= radius; x++) {
            for (double y = -radius; y <= radius; y++) {
                for (double z = -radius; z <= radius; z++) {
                    double distance = x * x + y * y + z * z;
                    if (distance < radius * radius) {
                        BlockPos target = BlockPos.containing(pos.getX() + x, pos.getY() + y, pos.getZ() + z);
                        if (predicate.test(target)) {
                            level.setBlock(target, block.defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
    }

    /**
     * Prints at most two fraction digits and drops trailing zeros; it is shared by both
     * formatters.
     */
    private static final DecimalFormat energyFormat = new DecimalFormat("##.##");

    /**
     * Divides by the largest power of 1000 not above the value and attaches the matching prefix;
     * for example 1,234,567 becomes 1.234567 and prints "1.23 mRE". Values below 1000, including
     * negatives, keep the plain " RE" suffix.
     */
    public static String formatRE(double re) {
        String suffix = " RE";
        if (re >= 1e12) {
            re /= 1e12;
            suffix = " tRE";
        }
        else if (re >= 1e9) {
            re /= 1e9;
            suffix = " gRE";
        }
        else if (re >= 1e6) {
            re /= 1e6;
            suffix = " mRE";
        }
        else if (re >= 1e3) {
            re /= 1e3;
            suffix = " kRE";
        }
        return energyFormat.format(re) + suffix;
    }

    /**
     * Same scaling scheme as formatRE, using FE suffixes.
     */
    public static String formatFE(double Fe) {
        String suffix = " FE";
        if (Fe >= 1e12) {
            Fe /= 1e12;
            suffix = " tFE";
        }
        else if (Fe >= 1e9) {
            Fe /= 1e9;
            suffix = " gFE";
        }
        else if (Fe >= 1e6) {
            Fe /= 1e6;
            suffix = " mFE";
        }
        else if (Fe >= 1e3) {
            Fe /= 1e3;
            suffix = " kFE";
        }
        return energyFormat.format(Fe) + suffix;
    }

    /**
     * Acts only when the loot context carries a block entity that is an REContainer. Each drop
     * matching blockItem gets the RE charge, plus the FE amount when a storage is given, merged
     * into its custom data; other drops are left untouched.
     */
    public static void saveEnergyToDrops(LootParams.Builder builder, List<ItemStack> drops, Item blockItem, @Nullable EnergyStorage energyStorage) {
        if (builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof BlockEntity be) {
            if (be instanceof REContainer container) {
                for (ItemStack stack : drops) {
                    if (stack.is(blockItem)) {
                        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
                            if (energyStorage != null) {
                                tag.putInt("EnergyFE", energyStorage.getEnergyStored());
                            }
                            tag.putDouble("EnergyRE", container.getCharge());
                        });
                    }
                }
            }
        }
    }

    /**
     * Runs only on the server. Keys missing from the stack leave the corresponding value
     * unchanged. receiveEnergy with simulate false adds to whatever is already stored, within the
     * storage's receive and capacity limits, whereas setCharge replaces the RE charge outright.
     */
    public static void loadEnergyOnPlace(Level level, BlockPos pos, ItemStack stack, @Nullable EnergyStorage energyStorage) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof REContainer container) {
            CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            CompoundTag tag = customData.copyTag();
            if (energyStorage != null && tag.contains("EnergyFE")) {
                energyStorage.receiveEnergy(tag.getInt("EnergyFE"), false);
            }
            if (tag.contains("EnergyRE")) {
                container.setCharge(tag.getDouble("EnergyRE"));
            }
        }
    }

}
