// Stand-in for net.minecraft.world.level.levelgen.NoiseGeneratorSettings (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only sea level is kept; the game's settings hold far more.
 */
public record NoiseGeneratorSettings(int seaLevel) {
    public static final ResourceKey<NoiseGeneratorSettings> f_64432_ = ResourceKey.m_135785_(Registries.f_256932_, new ResourceLocation("overworld"));
}
