/*
 * Stores an entity type on an item stack as its registry key string and defaults to pig when the
 * stack has none. The setter writes the key, and the getter parses it back through
 * EntityType.byString.
 */
package by.calterio.contamination.data.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

public record DnaTypeComponent(String entityType) {
    public static final Codec<DnaTypeComponent> BASIC_CODEC = RecordCodecBuilder.create((instance) -> instance.group(Codec.STRING.fieldOf("entityType").forGetter(DnaTypeComponent::entityType)).apply(instance, DnaTypeComponent::new));
    /**
     * Sent as a UTF-8 string; the saved form uses the field name entityType.
     */
    public static final StreamCodec<ByteBuf, DnaTypeComponent> BASIC_STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8, DnaTypeComponent::entityType, DnaTypeComponent::new);

    public static void setEntityType(ItemStack stack, EntityType<?> type) {
        DnaTypeComponent component = stack.get(ModDataComponents.DNA_COMPONENT.get());
        if (component == null) {
            initialize(stack);
        }
        // The stored text is the full namespaced key, e.g. "minecraft:zombie"; this set overwrites
        // the value initialize wrote above.
        stack.set(ModDataComponents.DNA_COMPONENT.get(), new DnaTypeComponent(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString()));
    }

    public static EntityType<?> getEntityType(ItemStack stack) {
        DnaTypeComponent component = stack.get(ModDataComponents.DNA_COMPONENT.get());
        if (component != null) {
            // A key no longer registered, e.g. from a removed mod, reads as pig and stays stored.
            return EntityType.byString(component.entityType).orElse(EntityType.PIG);
        }
        // A missing component is created as "minecraft:pig", so the first read changes the stack
        // and returns PIG.
        initialize(stack);
        return EntityType.PIG;
    }

    private static void initialize(ItemStack stack) {
        stack.set(ModDataComponents.DNA_COMPONENT.get(), new DnaTypeComponent("minecraft:pig"));
    }
}
