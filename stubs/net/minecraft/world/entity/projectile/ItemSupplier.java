// Stand-in for Minecraft: an entity that shows an item (its renderer draws it).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack getItem();
}
