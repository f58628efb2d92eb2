// Stand-in for Minecraft: per-entity storage of synced values, ids assigned per class hierarchy.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final SyncedDataHolder entity;
    private final Map<Integer, Object> items;

    private SynchedEntityData(SyncedDataHolder entity, Map<Integer, Object> items) {
        this.entity = entity;
        this.items = items;
    }

    /** Ids continue after the nearest superclass that defined some, as in the game. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_POOL.containsKey(clazz)) id = ID_POOL.get(clazz) + 1;
        else {
            int last = -1;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass())
                if (ID_POOL.containsKey(c)) { last = ID_POOL.get(c); break; }
            id = last + 1;
        }
        // No upper bound is checked here, while the game rejects ids above 254.
        ID_POOL.put(clazz, id);
        return serializer.createAccessor(id);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!items.containsKey(key.id())) throw new IllegalArgumentException("Data value id " + key.id() + " is not defined for " + entity.getClass().getName());
        return (T) items.get(key.id());
    }

    public <T> void set(EntityDataAccessor<T> key, T value) { set(key, value, false); }

    public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
        if (force || !Objects.equals(value, get(key))) {
            // Only stores and notifies, unlike the game, which also marks the value dirty for
            // syncing to clients.
            items.put(key.id(), value);
            entity.onSyncedDataUpdated(key);
        }
    }

    public static class Builder {
        private final SyncedDataHolder context;
        private final Map<Integer, Object> items = new HashMap<>();

        public Builder(SyncedDataHolder context) { this.context = context; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
            items.put(accessor.id(), value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(context, items); }
    }
}
