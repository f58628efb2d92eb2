// Stand-in for Minecraft: the vanilla items the mod and its config name, registered into BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE_PICKAXE = register("stone_pickaxe", new Item(new Item.Properties().durability(131)));
    public static final Item STONE_AXE = register("stone_axe", new Item(new Item.Properties().durability(131)));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));
    public static final Item BREAD = register("bread", new Item(new Item.Properties()
            .food(new FoodProperties(5, 6.0F, false, 1.6F, Optional.empty(), List.of()))));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item BLAZE_ROD = register("blaze_rod", new Item(new Item.Properties()));
    /**
     * Redstone, redstone_block and amethyst_block are plain items in this stub, while Minecraft
     * registers them as block items that place their blocks.
     */
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item REDSTONE_BLOCK = register("redstone_block", new Item(new Item.Properties()));
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item AMETHYST_BLOCK = register("amethyst_block", new Item(new Item.Properties()));

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
    }
}
