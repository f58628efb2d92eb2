// Stand-in for Minecraft: one combination of property values of an owner (a block).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    StateDefinition<O, ?> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = Map.copyOf(values); }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }

    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.getValueClass().cast(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> p, V value) {
        Comparable<?> old = values.get(p);
        if (old == null) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        if (old.equals(value)) return self();
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner + ", it is not an allowed value");
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(p, value);
        return (S) definition.lookup(m);
    }

    @SuppressWarnings("unchecked")
    private S self() { return (S) this; }

    /**
     * Entries are sorted as strings and joined by a comma and a space here, while the game keeps
     * property order and joins with a bare comma.
     */
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.entrySet().stream().map(e -> e.getKey().getName() + "=" + e.getValue()).sorted().toList().toString()); }
}
