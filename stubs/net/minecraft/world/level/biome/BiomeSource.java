// Stand-in for net.minecraft.world.level.biome.BiomeSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    public abstract Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler);
}
