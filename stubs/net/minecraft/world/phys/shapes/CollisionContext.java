// Stand-in for Minecraft: who is asking for a block's shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }

    static CollisionContext of(Entity entity) {
        return new CollisionContext() {};
    }
}
