// Stand-in for com.mojang.serialization.Codec (DataFixerUpper, not served here): only what the mod calls.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                return ops.get(input, name).flatMap(value -> self.parse(ops, value));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encodeStart(ops, input).map(value -> ops.set(prefix, name, value));
            }
        };
    }

    static Codec<Integer> intRange(int minInclusive, int maxInclusive) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
                return check(input).map(ops::createInt);
            }

            @Override
            public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).flatMap(n -> check(n.intValue()));
            }

            private DataResult<Integer> check(int value) {
                if (value >= minInclusive && value <= maxInclusive) return DataResult.success(value);
                return DataResult.error(() -> "Value " + value + " outside of range [" + minInclusive + ":" + maxInclusive + "]");
            }
        };
    }
}
