// Stand-in for net.minecraftforge.registries.NamespacedWrapper (Forge, not served here): only what the mod calls.
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// The vanilla face of a Forge registry: every look-up reads the Forge registry's own entries.
public class NamespacedWrapper<T> implements Registry<T> {
    private final IForgeRegistry<T> registry;
    private final ResourceKey<? extends Registry<T>> key;

    public NamespacedWrapper(IForgeRegistry<T> registry, ResourceKey<? extends Registry<T>> key) {
        this.registry = registry;
        this.key = key;
    }

    @Nullable
    public ResourceLocation m_7981_(T value) {
        return registry.getKey(value);
    }

    @Nullable
    public T m_7745_(@Nullable ResourceLocation id) {
        return id == null ? null : registry.getValue(id);
    }

    public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        Map<ResourceKey<T>, T> out = new LinkedHashMap<>();
        for (ResourceLocation id : registry.getKeys()) out.put(ResourceKey.m_135785_(key, id), registry.getValue(id));
        return out.entrySet();
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> id) {
        return new Holder.Reference<>(id, registry.getValue(id.m_135782_()));
    }

    public Holder<T> m_263177_(T value) {
        ResourceLocation id = registry.getKey(value);
        return id == null ? Holder.m_205709_(value) : new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
    }

    public Iterator<T> iterator() {
        return registry.getValues().iterator();
    }
}
