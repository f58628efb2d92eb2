// Stand-in for Minecraft: read access to blocks, with the ray cast over them.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    @Nullable BlockEntity getBlockEntity(BlockPos pos);
    BlockState getBlockState(BlockPos pos);
    FluidState getFluidState(BlockPos pos);

    // Walks the blocks the segment crosses, in order, and returns the first block or fluid shape it enters.
    default BlockHitResult clip(ClipContext ctx) {
        Vec3 a = ctx.getFrom(), b = ctx.getTo(), d = b.subtract(a);
        int x = Mth.floor(a.x), y = Mth.floor(a.y), z = Mth.floor(a.z), ex = Mth.floor(b.x), ey = Mth.floor(b.y), ez = Mth.floor(b.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / d.x, tdy = sy == 0 ? Double.MAX_VALUE : sy / d.y, tdz = sz == 0 ? Double.MAX_VALUE : sz / d.z;
        double tx = tdx * (sx > 0 ? 1 - Mth.frac(a.x) : Mth.frac(a.x)), ty = tdy * (sy > 0 ? 1 - Mth.frac(a.y) : Mth.frac(a.y)), tz = tdz * (sz > 0 ? 1 - Mth.frac(a.z) : Mth.frac(a.z));
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int steps = Math.abs(ex - x) + Math.abs(ey - y) + Math.abs(ez - z) + 1; steps > 0; steps--) {
            BlockPos at = p.set(x, y, z).immutable();
            // Clips only the context's block shape, whereas Minecraft also lets the block's
            // interaction shape override this hit.
            BlockHitResult bh = ctx.getBlockShape(getBlockState(at), this, at).clip(a, b, at);
            BlockHitResult fh = ctx.getFluidShape(getFluidState(at), this, at).clip(a, b, at);
            if (bh != null && (fh == null || a.distanceToSqr(bh.getLocation()) <= a.distanceToSqr(fh.getLocation()))) return bh;
            if (fh != null) return fh;
            if (tx < ty && tx < tz) { x += sx; tx += tdx; } else if (ty < tz) { y += sy; ty += tdy; } else { z += sz; tz += tdz; }
        }
        return BlockHitResult.miss(b, Direction.getNearest(a.x - b.x, a.y - b.y, a.z - b.z), BlockPos.containing(b));
    }
}
