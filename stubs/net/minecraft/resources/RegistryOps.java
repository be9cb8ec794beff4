// Stand-in for net.minecraft.resources.RegistryOps (Minecraft, not served here): only what the mod calls.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.RegistryAccess;


// Ops that also carry the registries (for codecs that refer to registry entries); the data work
// is the wrapped ops'.
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final RegistryAccess registries;

    private RegistryOps(DynamicOps<T> delegate, RegistryAccess registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    public static <T> RegistryOps<T> m_255058_(DynamicOps<T> delegate, RegistryAccess registries) {
        return new RegistryOps<>(delegate, registries);
    }

    public RegistryAccess registries() {
        return registries;
    }

    /**
     * Only these five operations reach the wrapped ops here; Minecraft's RegistryOps forwards
     * every one.
     */
    @Override
    public T createInt(int value) {
        return delegate.createInt(value);
    }

    @Override
    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    @Override
    public T emptyMap() {
        return delegate.emptyMap();
    }

    @Override
    public DataResult<T> get(T input, String key) {
        return delegate.get(input, key);
    }

    @Override
    public T set(T map, String key, T value) {
        return delegate.set(map, key, value);
    }
}
