// Stand-in for com.mojang.serialization.MapCodec (DataFixerUpper, not served here): only what the mod calls.
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * decode reads straight from the raw value and encode adds to a plain value, where
 * DataFixerUpper's MapCodec works on a MapLike and a RecordBuilder.
 */
public abstract class MapCodec<A> {
    // Reads this codec's fields from a map-like input.
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    // Adds this codec's fields to the map-like prefix.
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).map(to);
            }

            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }
        };
    }

    public MapCodecCodec<A> codec() {
        return new MapCodecCodec<>(this);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public static final class MapCodecCodec<A> implements Codec<A> {
        private final MapCodec<A> codec;

        public MapCodecCodec(MapCodec<A> codec) {
            this.codec = codec;
        }

        public MapCodec<A> codec() {
            return codec;
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
            return codec.encode(input, ops, ops.emptyMap());
        }

        @Override
        public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
            return codec.decode(ops, input);
        }
    }
}
