// Stand-in for Minecraft: read access to a level: blocks, heights, light, collisions.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();
    int getHeight(Heightmap.Types type, int x, int z);
    int getBrightness(LightLayer layer, BlockPos pos);
    int getSkyDarken();

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ()); }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    default boolean canSeeSky(BlockPos pos) { return getBrightness(LightLayer.SKY, pos) >= 15; }
    default int getRawBrightness(BlockPos pos, int skyDarken) { return Math.max(getBrightness(LightLayer.BLOCK, pos), getBrightness(LightLayer.SKY, pos) - skyDarken); }
    default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, getSkyDarken()); }

    // Block collision shapes only; entities do not block here.
    default boolean noCollision(AABB box) {
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ)))
            for (AABB b : getBlockState(p).getCollisionShape(this, p).toAabbs()) if (b.move(p).intersects(box)) return false;
        return true;
    }
    default boolean noCollision(Entity entity) { return noCollision(entity.getBoundingBox()); }
    /**
     * The entity argument is ignored in this stub; Minecraft also uses it for the collision
     * context, checks entity collisions and checks the world border.
     */
    default boolean noCollision(Entity entity, AABB box) { return noCollision(box); }
}
