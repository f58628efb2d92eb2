// Stand-in for Minecraft: a recipe input matching some items or an item tag.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final Predicate<ItemStack> test;

    private Ingredient(Predicate<ItemStack> test) { this.test = test; }

    public static Ingredient of(ItemLike... items) {
        // With no items this matches nothing, while Minecraft's empty ingredient matches an empty
        // stack.
        return new Ingredient(s -> Arrays.stream(items).anyMatch(i -> !s.isEmpty() && s.is(i.asItem())));
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(s -> s.is(tag)); }

    @Override
    public boolean test(ItemStack stack) { return stack != null && test.test(stack); }
}
