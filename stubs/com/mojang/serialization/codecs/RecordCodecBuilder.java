// Stand-in for DataFixerUpper: builds a record codec from field codecs and the record's constructor.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> field;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> field) {
        this.getter = getter;
        this.field = field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field.codec();
    }

    private static <O> RecordCodecBuilder<O, O> build(Function<net.minecraft.nbt.CompoundTag, O> decoder, RecordCodecBuilder<O, ?>... fields) {
        return new RecordCodecBuilder<>(o -> o, new MapCodec<>((value, into) -> {
            for (RecordCodecBuilder<O, ?> f : fields) f.write(value, into);
        }, decoder));
    }

    private void write(O value, net.minecraft.nbt.CompoundTag into) { field.encode(getter.apply(value), into); }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public static final class Instance<O> {
        /**
         * This stub groups only one to four fields. DataFixerUpper's Instance.group takes up to
         * sixteen.
         */
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(a); }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }
    }

    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        /**
         * The instance argument is ignored here. Fields are decoded one by one from the same
         * compound, and a failing field throws, where DataFixerUpper returns errors in its result.
         */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<A, O> f) {
            return build(t -> f.apply(a.field.decode(t)), a);
        }
    }

    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> f) {
            return build(t -> f.apply(a.field.decode(t), b.field.decode(t)), a, b);
        }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<A, B, C, O> f) {
            return build(t -> f.apply(a.field.decode(t), b.field.decode(t), c.field.decode(t)), a, b, c);
        }
    }

    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> f) {
            return build(t -> f.apply(a.field.decode(t), b.field.decode(t), c.field.decode(t), d.field.decode(t)), a, b, c, d);
        }
    }
}
