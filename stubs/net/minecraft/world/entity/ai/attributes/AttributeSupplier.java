// Stand-in for Minecraft: the attributes and base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> instances;

    AttributeSupplier(Map<Holder<Attribute>, Double> instances) { this.instances = Map.copyOf(instances); }

    public AttributeInstance createInstance(java.util.function.Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        Double base = instances.get(attribute);
        if (base == null) return null;
        AttributeInstance inst = new AttributeInstance(attribute, onDirty);
        inst.setBaseValue(base);
        return inst;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) { return instances.containsKey(attribute); }

    public double getBaseValue(Holder<Attribute> attribute) {
        Double base = instances.get(attribute);
        if (base == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return base;
    }

    /**
     * Returns the raw base value without passing it through sanitizeValue, which Minecraft applies
     * when it reads an attribute's value.
     */
    public double getValue(Holder<Attribute> attribute) { return getBaseValue(attribute); }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> builder = new LinkedHashMap<>();

        public Builder() {}

        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }

        public Builder add(Holder<Attribute> attribute, double value) {
            builder.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(builder); }
    }
}
