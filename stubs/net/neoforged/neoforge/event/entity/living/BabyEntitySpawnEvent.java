// Stand-in for NeoForge: posted when two mobs breed; the child may be replaced, cancelling stops the birth.
package net.neoforged.neoforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BabyEntitySpawnEvent extends Event implements ICancellableEvent {
    private final Mob parentA, parentB;
    @Nullable private AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, @Nullable AgeableMob proposedChild) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = proposedChild;
    }

    public Mob getParentA() { return parentA; }
    public Mob getParentB() { return parentB; }
    @Nullable public AgeableMob getChild() { return child; }
}
