// Stand-in for DataFixerUpper: a two-way conversion between a value and its NBT form.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.ValueTag;

public interface Codec<A> {
    Codec<Integer> INT = primitive(v -> ((ValueTag) v).number().intValue());
    Codec<Long> LONG = primitive(v -> ((ValueTag) v).number().longValue());
    Codec<Float> FLOAT = primitive(v -> ((ValueTag) v).number().floatValue());
    Codec<String> STRING = primitive(Tag::getAsString);

    Tag encode(A value);

    A decode(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override
            public Tag encode(A value) { return encoder.apply(value); }

            @Override
            public A decode(Tag tag) { return decoder.apply(tag); }
        };
    }

    private static <A> Codec<A> primitive(Function<Tag, A> decoder) {
        return of(ValueTag::new, decoder);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), t -> to.apply(decode(t)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            ListTag tag = new ListTag();
            for (A a : list) tag.add(encode(a));
            return tag;
        }, tag -> {
            List<A> list = new ArrayList<>();
            for (Tag t : (ListTag) tag) list.add(decode(t));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>((value, into) -> into.put(name, encode(value)), from -> {
            Tag tag = from.get(name);
            // DataFixerUpper reports a missing key as an error result rather than throwing.
            if (tag == null) throw new IllegalArgumentException("No key " + name + " in " + from);
            return decode(tag);
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // The field is written even when it equals the default. DataFixerUpper's optionalFieldOf
        // leaves such a value out.
        return new MapCodec<>((value, into) -> into.put(name, encode(value)),
                from -> from.contains(name) ? decode(from.get(name)) : defaultValue);
    }
}
