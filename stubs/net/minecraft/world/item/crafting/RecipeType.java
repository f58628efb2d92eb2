// Stand-in for Minecraft: a kind of recipe (here only named, for fuel lookups).
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
    RecipeType<?> SMELTING = simple("smelting");

    static <T> RecipeType<T> simple(String name) {
        return new RecipeType<>() {
            @Override public String toString() { return name; }
        };
    }
}
