// Stand-in for Minecraft: the point of an entity (feet or eyes) a look-at call aims from.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES;

        public Vec3 apply(Entity entity) {
            Vec3 pos = entity.position();
            return this == FEET ? pos : new Vec3(pos.x, pos.y + entity.getEyeHeight(), pos.z);
        }
    }
}
