// Stand-in for net.minecraft.server.packs.resources.ResourceManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Resource m_215593_(ResourceLocation id) throws FileNotFoundException;

    default Optional<Resource> m_213713_(ResourceLocation id) {
        try {
            return Optional.of(m_215593_(id));
        } catch (FileNotFoundException e) {
            return Optional.empty();
        }
    }

    // A manager that cannot list its files finds none.
    default Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        return Map.of();
    }
}
