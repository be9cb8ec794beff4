// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (DataFixerUpper, not served here): only what the mod calls.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

// One field of a record O: how to read it from O and how to (de)serialize it.
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec.codec();
    }

    public static final class Instance<O> {
        private Instance() {
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(t1, t2, t3, t4);
        }
    }

    public static final class P4<O, T1, T2, T3, T4> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;

        P4(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
            MapCodec<O> record = new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, T input) {
                    // Decoding stops at the first field that fails and reports only that field's
                    // error, whereas DataFixerUpper's record builder joins the errors of every
                    // failing field.
                    return t1.codec.decode(ops, input).flatMap(a -> t2.codec.decode(ops, input)
                            .flatMap(b -> t3.codec.decode(ops, input)
                            .flatMap(c -> t4.codec.decode(ops, input)
                            .map(d -> function.apply(a, b, c, d)))));
                }

                @Override
                public <T> DataResult<T> encode(O value, DynamicOps<T> ops, T prefix) {
                    return field(t1, value, ops, prefix).flatMap(p -> field(t2, value, ops, p))
                            .flatMap(p -> field(t3, value, ops, p)).flatMap(p -> field(t4, value, ops, p));
                }
            };
            return new RecordCodecBuilder<>(Function.identity(), record);
        }

        private static <O, F, T> DataResult<T> field(RecordCodecBuilder<O, F> field, O value, DynamicOps<T> ops, T prefix) {
            return field.codec.encode(field.getter.apply(value), ops, prefix);
        }
    }
}
