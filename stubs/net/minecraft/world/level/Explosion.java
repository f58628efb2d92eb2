// Stand-in for Minecraft: an explosion: breaks blocks its force overcomes, hurts and pushes living entities within twice its radius.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    private final DamageSource damageSource;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                     double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level; this.source = source; this.damageSource = damageSource == null ? getDefaultDamageSource(level, source) : damageSource;
        this.x = x; this.y = y; this.z = z; this.radius = radius; this.fire = fire; this.blockInteraction = blockInteraction;
    }

    public static DamageSource getDefaultDamageSource(Level level, @Nullable Entity source) { return level.damageSources().explosion(source, getIndirectSourceEntityInternal(source)); }
    @Nullable private static LivingEntity getIndirectSourceEntityInternal(@Nullable Entity source) {
        return source instanceof LivingEntity l ? l : source instanceof Projectile p && p.getOwner() instanceof LivingEntity l ? l : null;
    }

    // The game casts rays; here each block in the sphere is weighed on its own: force left after distance, then its resistance.
    public void explode() {
        if (blockInteraction != BlockInteraction.KEEP) {
            int r = Mth.ceil(radius);
            BlockPos c = BlockPos.containing(x, y, z);
            for (BlockPos p : BlockPos.betweenClosed(c.offset(-r, -r, -r), c.offset(r, r, r))) {
                BlockState s = level.getBlockState(p);
                double d = Math.sqrt(p.distToCenterSqr(x, y, z));
                if (s.isAir() || d > radius) continue;
                float force = radius * (0.7F + level.random.nextFloat() * 0.6F) - (float) d * 0.75F - (s.getBlock().getExplosionResistance() + 0.3F) * 0.3F;
                if (force > 0) toBlow.add(p.immutable());
            }
        }
        double reach = radius * 2.0;
        Vec3 center = center();
        for (Entity e : level.getEntities(source, new AABB(center, center).inflate(reach + 1), x -> true)) {
            // Only living entities are touched here, and walls give no cover, while Minecraft also
            // hits other entities and scales damage by how much of the blast reaches them.
            if (!(e instanceof LivingEntity)) continue;
            double dist = Math.sqrt(e.distanceToSqr(center)) / reach;
            if (dist > 1) continue;
            Vec3 dir = new Vec3(e.getX() - x, e.getEyeY() - y, e.getZ() - z).normalize();
            double impact = 1 - dist;
            e.hurt(damageSource, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            e.setDeltaMovement(e.getDeltaMovement().add(dir.scale(impact)));
        }
    }

    public void finalizeExplosion(boolean spawnParticles) {
        // Blocks vanish with no drops, no fire even when fire is set, and no sound or particles,
        // and TRIGGER_BLOCK sets off nothing, unlike Minecraft.
        if (blockInteraction == BlockInteraction.KEEP || blockInteraction == BlockInteraction.TRIGGER_BLOCK) return;
        for (BlockPos p : toBlow) if (!level.getBlockState(p).isAir()) level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public Vec3 center() { return new Vec3(x, y, z); }

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }
}
