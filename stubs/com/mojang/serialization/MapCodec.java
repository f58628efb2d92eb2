// Stand-in for DataFixerUpper: named fields written into and read from an NBT compound.
package com.mojang.serialization;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.nbt.CompoundTag;

public class MapCodec<A> {
    private final BiConsumer<A, CompoundTag> encoder;
    private final Function<CompoundTag, A> decoder;

    public MapCodec(BiConsumer<A, CompoundTag> encoder, Function<CompoundTag, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public void encode(A value, CompoundTag into) { encoder.accept(value, into); }

    public A decode(CompoundTag from) { return decoder.apply(from); }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    public Codec<A> codec() {
        // A non-compound tag decodes as an empty compound here. DataFixerUpper gives an error
        // result instead.
        return Codec.of(value -> {
            CompoundTag tag = new CompoundTag();
            encode(value, tag);
            return tag;
        }, tag -> decode(tag instanceof CompoundTag c ? c : new CompoundTag()));
    }
}
