// Stand-in for com.mojang.serialization.DynamicOps (DataFixerUpper, not served here): only what the mod calls.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createInt(int value);

    DataResult<Number> getNumberValue(T input);

    T emptyMap();

    DataResult<T> get(T input, String key);

    T set(T map, String key, T value);
}
