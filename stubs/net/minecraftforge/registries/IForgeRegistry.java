// Stand-in for net.minecraftforge.registries.IForgeRegistry (Forge, not served here): only what the mod calls.
package net.minecraftforge.registries;

import java.util.Collection;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    Collection<V> getValues();

    Set<ResourceLocation> getKeys();
}
