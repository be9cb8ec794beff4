// Stand-in for net.minecraft.core.RegistryAccess (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    default RegistryAccess m_255325_() {
        return this;
    }

    public static class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            // Makes a registry for any key it lacks; Minecraft throws instead.
            return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry.Mapped<>((ResourceKey<Registry<E>>) k));
        }
    }
}
