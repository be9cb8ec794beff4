// Stand-in for net.minecraft.core.Holder (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    boolean m_203656_(TagKey<T> tag);

    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    public record Direct<T>(T value) implements Holder<T> {
        public T m_203334_() {
            return value;
        }

        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.empty();
        }

        public boolean m_203656_(TagKey<T> tag) {
            return false;
        }
    }

    public static class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final Set<TagKey<T>> tags = new HashSet<>();
        private T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /**
         * An unbound reference gives null here; Minecraft throws IllegalStateException.
         */
        public T m_203334_() {
            return value;
        }

        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        public boolean m_203656_(TagKey<T> tag) {
            return tags.contains(tag);
        }

        public ResourceKey<T> m_205785_() {
            return key;
        }

        void bind(T value) {
            this.value = value;
        }

        public void bindTag(TagKey<T> tag) {
            tags.add(tag);
        }

        public Stream<TagKey<T>> m_203616_() {
            return tags.stream();
        }
    }
}
