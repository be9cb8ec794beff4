// Stand-in for net.minecraft.world.level.levelgen.RandomState (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Climate;

public final class RandomState {
    private final long seed;
    private final Climate.Sampler sampler = new Climate.Sampler();

    private RandomState(long seed) {
        this.seed = seed;
    }

    /**
     * Ignores the registries and the noise settings, unlike the game, which builds its noise
     * router and climate sampler from them. The sampler here is a default one.
     */
    public static RandomState m_255077_(RegistryAccess registries, ResourceKey<NoiseGeneratorSettings> settings, long seed) {
        return new RandomState(seed);
    }

    public Climate.Sampler m_224579_() {
        return sampler;
    }
}
