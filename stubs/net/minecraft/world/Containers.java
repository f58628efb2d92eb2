// Stand-in for Minecraft: spills a container's stacks into the world as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i));
    }

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        // Real game splits into random chunks of 10-30 with random motion; one entity per stack is enough here.
        if (stack.isEmpty() || level.isClientSide()) return;
        level.addFreshEntity(new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.copy()));
        stack.setCount(0);
    }
}
