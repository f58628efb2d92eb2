// Stand-in for Minecraft: finds what a moving entity hits: the first block (level clip) or the nearest entity along the segment.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 v = projectile.getDeltaMovement();
        Level level = projectile.level();
        Vec3 start = projectile.position(), end = start.add(v);
        HitResult hit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.getType() != HitResult.Type.MISS) end = hit.getLocation();
        HitResult entityHit = getEntityHitResult(level, projectile, start, end, projectile.getBoundingBox().expandTowards(v).inflate(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        return getEntityHitResult(level, projectile, start, end, box, filter, 0.3f);
    }

    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 at = null;
        for (Entity e : level.getEntities(projectile, box, filter)) {
            AABB bb = e.getBoundingBox().inflate(margin);
            // Skips any entity whose inflated box already holds the start point, unlike
            // Minecraft's level-based version, which clips every box.
            Optional<Vec3> clip = bb.contains(start) ? Optional.empty() : bb.clip(start, end);
            if (clip.isPresent()) {
                double d = start.distanceToSqr(clip.get());
                if (d < best) {
                    best = d;
                    found = e;
                    at = clip.get();
                }
            }
        }
        // The hit location here is the clip point, whereas Minecraft's version reports the
        // entity's own position.
        return found == null ? null : new EntityHitResult(found, at);
    }
}
