// Stand-in for net.minecraft.world.level.levelgen.WorldDimensions (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

// A new world's dimensions; only the overworld's generator is kept.
public record WorldDimensions(ChunkGenerator overworld) {
    public WorldDimensions m_246747_(RegistryAccess registries, ChunkGenerator generator) {
        return new WorldDimensions(generator);
    }
}
