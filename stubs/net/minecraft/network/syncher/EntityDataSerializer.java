// Stand-in for Minecraft: how a synced entity value is copied.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id, this); }
    static <T> EntityDataSerializer<T> forValueType() { return new EntityDataSerializer<>() {}; }
}
