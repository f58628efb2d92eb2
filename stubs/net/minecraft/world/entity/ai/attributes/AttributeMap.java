// Stand-in for Minecraft: the attribute instances of one living entity.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // The dirty callback passed here does nothing, so no change is recorded for syncing,
        // unlike Minecraft, which tracks modified instances to send updates.
        return attributes.computeIfAbsent(attribute, a -> supplier.createInstance(i -> {}, a));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) { return attributes.get(attribute) != null || supplier.hasAttribute(attribute); }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance inst = attributes.get(attribute);
        return inst != null ? inst.getValue() : supplier.getValue(attribute);
    }

    public void addTransientAttributeModifiers(Multimap<Holder<Attribute>, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance inst = getInstance(attribute);
            if (inst != null) {
                inst.removeModifier(modifier.id());
                inst.addTransientModifier(modifier);
            }
        });
    }

    public void removeAttributeModifiers(Multimap<Holder<Attribute>, AttributeModifier> modifiers) {
        modifiers.asMap().forEach((attribute, mods) -> {
            AttributeInstance inst = attributes.get(attribute);
            if (inst != null) mods.forEach(m -> inst.removeModifier(m.id()));
        });
    }
}
