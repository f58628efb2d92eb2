// Stand-in for Minecraft: a block-local shape kept as a list of boxes (no voxel grid).
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }

    // Nearest box of this shape, placed at pos, that the segment from a to b enters; null when none.
    public BlockHitResult clip(Vec3 a, Vec3 b, BlockPos pos) {
        Vec3 best = null;
        AABB bestBox = null;
        for (AABB box : boxes) {
            AABB w = box.move(pos);
            // An inside start is judged at a itself here, while the game judges a point nudged
            // 0.001 of the segment toward b and reports that point.
            if (w.contains(a)) return new BlockHitResult(a, Direction.getNearest(a.x - b.x, a.y - b.y, a.z - b.z), pos, true);
            Optional<Vec3> hit = w.clip(a, b);
            if (hit.isPresent() && (best == null || a.distanceToSqr(hit.get()) < a.distanceToSqr(best))) { best = hit.get(); bestBox = w; }
        }
        return best == null ? null : new BlockHitResult(best, face(bestBox, best), pos, false);
    }
    private static Direction face(AABB w, Vec3 h) {
        double[] d = {Math.abs(h.x - w.minX), Math.abs(h.x - w.maxX), Math.abs(h.y - w.minY), Math.abs(h.y - w.maxY), Math.abs(h.z - w.minZ), Math.abs(h.z - w.maxZ)};
        Direction[] f = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
        int k = 0;
        for (int i = 1; i < 6; i++) if (d[i] < d[k]) k = i;
        return f[k];
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
