/*
 * Stores a single non-negative float charge on an item stack, saved under the field "charge" and
 * synced as one float.
 */
package by.calterio.contamination.data.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record ChargeComponent(float charge) {
    public static final Codec<ChargeComponent> BASIC_CODEC = RecordCodecBuilder.create((instance) -> instance.group(Codec.FLOAT.fieldOf("charge").forGetter(ChargeComponent::charge)).apply(instance, ChargeComponent::new));
    /**
     * The network form is the bare float, with no field name.
     */
    public static final StreamCodec<ByteBuf, ChargeComponent> BASIC_STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.FLOAT, ChargeComponent::charge, ChargeComponent::new);

    public static void setCharge(ItemStack stack, float val) {
        ChargeComponent component = stack.get(ModDataComponents.CHARGE.get());
        if (component == null) {
            initialize(stack);
        }
        // Negative values clamp to zero, e.g. setCharge(stack, -3.5f) stores 0; this set
        // overwrites whatever initialize wrote above.
        stack.set(ModDataComponents.CHARGE.get(), new ChargeComponent(Math.max(0,val)));
    }

    public static float getCharge(ItemStack stack) {
        ChargeComponent component = stack.get(ModDataComponents.CHARGE.get());
        if (component != null) {
            return component.charge();
        }
        // Reading a stack that has no charge writes a zero component to it, so this getter changes
        // the stack.
        initialize(stack);
        return 0;
    }

    private static void initialize(ItemStack stack) {
        stack.set(ModDataComponents.CHARGE.get(), new ChargeComponent(0));
    }
}
