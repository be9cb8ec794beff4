// Stand-in for net.minecraft.core.Registry (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation m_7981_(T value);

    Set<Map.Entry<ResourceKey<T>, T>> m_6579_();

    Holder.Reference<T> m_246971_(ResourceKey<T> key);

    Holder<T> m_263177_(T value);

    @Nullable
    T m_7745_(@Nullable ResourceLocation id);

    default Optional<T> m_6612_(@Nullable ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }

    public static class Mapped<T> implements Registry<T> {
        private final ResourceKey<? extends Registry<T>> key;
        private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
        private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

        public Mapped(ResourceKey<? extends Registry<T>> key) {
            this.key = key;
        }

        public Holder.Reference<T> register(ResourceKey<T> id, T value) {
            Holder.Reference<T> ref = byKey.computeIfAbsent(id, k -> new Holder.Reference<>(k, null));
            ref.bind(value);
            byValue.put(value, ref);
            return ref;
        }

        public ResourceLocation m_7981_(T value) {
            Holder.Reference<T> ref = byValue.get(value);
            return ref == null ? null : ref.m_205785_().m_135782_();
        }

        public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
            return byKey.values().stream().filter(r -> r.m_203334_() != null)
                    .collect(Collectors.toMap(Holder.Reference::m_205785_, Holder.Reference::m_203334_, (a, b) -> a, LinkedHashMap::new))
                    .entrySet();
        }

        /**
         * An unknown key gets a new unbound reference here; Minecraft's getHolderOrThrow throws
         * instead.
         */
        public Holder.Reference<T> m_246971_(ResourceKey<T> id) {
            return byKey.computeIfAbsent(id, k -> new Holder.Reference<>(k, null));
        }

        public Holder<T> m_263177_(T value) {
            Holder.Reference<T> ref = byValue.get(value);
            return ref != null ? ref : Holder.m_205709_(value);
        }

        @Nullable
        public T m_7745_(@Nullable ResourceLocation id) {
            Holder.Reference<T> ref = id == null ? null : byKey.get(ResourceKey.m_135785_(key, id));
            return ref == null ? null : ref.m_203334_();
        }

        public Iterator<T> iterator() {
            return byValue.keySet().iterator();
        }
    }
}
