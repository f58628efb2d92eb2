// Stand-in for Minecraft: a status effect kind, with the attribute modifiers it applies while active.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, Modifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public int getColor() { return color; }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new Modifier(id, amount, operation));
        return this;
    }

    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        attributeModifiers.forEach((attr, m) -> {
            AttributeInstance inst = map.getInstance(attr);
            if (inst != null) {
                inst.removeModifier(m.id());
                // Unlike the game, which adds a permanent modifier here, this adds a transient
                // one; the amount scales the same way, so amplifier 1 gives twice the base amount.
                inst.addTransientModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation()));
            }
        });
    }

    public void removeAttributeModifiers(AttributeMap map) {
        attributeModifiers.forEach((attr, m) -> {
            AttributeInstance inst = map.getInstance(attr);
            if (inst != null) inst.removeModifier(m.id());
        });
    }

    record Modifier(ResourceLocation id, double amount, AttributeModifier.Operation operation) {}
}
