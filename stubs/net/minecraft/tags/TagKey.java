// Stand-in for Minecraft: a named tag of registry entries; interned, and (here) holding its members itself.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, TagKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<T> members = ConcurrentHashMap.newKeySet();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) KEYS.computeIfAbsent(registry.location() + "#" + location, k -> new TagKey<>(registry, location));
    }

    public ResourceKey<? extends Registry<T>> registry() { return registry; }
    public ResourceLocation location() { return location; }

    // Stand-in membership, filled where the vanilla entries are declared.
    @SafeVarargs
    public final TagKey<T> add(T... values) { members.addAll(Set.of(values)); return this; }
    /**
     * Minecraft's TagKey has no contains; membership is checked on a holder or block state against
     * data-pack tags, not stored on the key.
     */
    public boolean contains(Object value) { return members.contains(value); }

    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
