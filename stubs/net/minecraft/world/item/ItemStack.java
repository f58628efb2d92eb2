// Stand-in for Minecraft: a count of one item with its data components (the item's defaults plus a patch).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    private final Item item;
    private int count;
    // Optional.empty() marks a default component removed from this stack
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(Holder<Item> item) { this(item.value(), 1); }

    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new LinkedHashMap<>()); }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Optional<?>> patch) {
        this.item = item;
        this.count = count;
        this.patch = patch;
    }

    private ItemStack(Void unused) { this(null, 0, new LinkedHashMap<>()); }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public <T> T getCapability(net.neoforged.neoforge.capabilities.ItemCapability<T, Void> cap) { return cap.getCapability(this, null); }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }

    public void grow(int n) { setCount(count + n); }

    public void shrink(int n) { grow(-n); }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(patch)); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(n);
        return copy;
    }

    public boolean is(Item item) { return getItem() == item; }

    public boolean is(TagKey<Item> tag) { return tag.contains(getItem()); }

    public int getMaxStackSize() { return getItem().getMaxStackSize(this); }

    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // data components
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> patched = patch.get(type);
        if (patched != null) return (T) patched.orElse(null);
        return item == null ? null : item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        Object old = get((DataComponentType<?>) type);
        if (value == null) remove(type);
        else if (item != null && Objects.equals(item.components().get(type), value)) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return (T) old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (item != null && item.components().has(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return old;
    }

    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, fallback)));
    }

    public <T, U> T update(DataComponentType<T> type, T fallback, U arg, BiFunction<T, U, T> updater) {
        return set(type, updater.apply(getOrDefault(type, fallback), arg));
    }

    // damage (NeoForge routes these through the item)
    public boolean isDamageableItem() { return getItem().isDamageable(this); }

    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    public int getDamageValue() { return getItem().getDamage(this); }

    public void setDamageValue(int damage) { getItem().setDamage(this, damage); }

    public int getMaxDamage() { return getItem().getMaxDamage(this); }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike Minecraft, the Unbreaking enchantment does not lower the damage, no advancement
        // trigger is told of the change, and breaking plays no sound or particles.
        if (!isDamageableItem() || entity.level().isClientSide() || entity instanceof Player p && p.isCreative()) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) shrink(1);
    }

    public boolean isBarVisible() { return getItem().isBarVisible(this); }

    public int getBarWidth() { return getItem().getBarWidth(this); }

    public int getBarColor() { return getItem().getBarColor(this); }

    /**
     * NeoForge's FurnaceFuelBurnTimeEvent is not fired, so the item's own value is final.
     */
    public int getBurnTime(RecipeType<?> recipeType) { return isEmpty() ? 0 : getItem().getBurnTime(this, recipeType); }

    public boolean hasCraftingRemainingItem() { return getItem().hasCraftingRemainingItem(this); }

    public ItemStack getCraftingRemainingItem() { return getItem().getCraftingRemainingItem(this); }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        if (!isEmpty()) getItem().inventoryTick(this, level, entity, slot, selected);
    }

    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }

    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }

    /**
     * Ignores a custom name or item name component, which Minecraft shows before falling back to
     * the item's name.
     */
    public Component getHoverName() { return getItem().getName(this); }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Minecraft also colours the name by rarity and adds enchantments, lore, attribute
        // modifiers and, for advanced tooltips, durability and the item id; none of that appears
        // here.
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    // saving: {id, count, components: {type id: codec form, "!type id": {} for a removed default}}
    public Tag save(HolderLookup.Provider registries) { return save(registries, new CompoundTag()); }

    public Tag save(HolderLookup.Provider registries, Tag into) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = (CompoundTag) into;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag comps = new CompoundTag();
        patch.forEach((type, value) -> {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (id == null) return;
            if (value.isEmpty()) comps.put("!" + id, new CompoundTag());
            else if (type.codec() != null) comps.put(id.toString(), encode(type.codec(), value.get()));
        });
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(Codec<T> codec, Object value) { return codec.encode((T) value); }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c)) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        // The count is taken as stored; Minecraft's codec requires 1 to 99 and rejects the stack
        // otherwise.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), c.contains("count") ? c.getInt("count") : 1);
        CompoundTag comps = c.getCompound("components");
        for (String key : comps.getAllKeys()) {
            boolean removed = key.startsWith("!");
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.tryParse(removed ? key.substring(1) : key));
            // An unknown component id is skipped here, whereas Minecraft's codec fails to parse
            // the whole stack.
            if (type == null) continue;
            if (removed) stack.remove(type);
            else if (type.codec() != null) stack.patch.put(type, Optional.of(type.codec().decode(comps.get(key))));
        }
        return Optional.of(stack);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
