// Stand-in for net.minecraft.world.level.levelgen.presets.WorldPresets (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPresets {
    // The normal preset: a noise overworld from the vanilla overworld parameters and settings.
    public static WorldDimensions m_246552_(RegistryAccess registries) {
        return new WorldDimensions(new NoiseBasedChunkGenerator(
                MultiNoiseBiomeSource.m_274591_(registries.m_175515_(Registries.f_273919_).m_246971_(MultiNoiseBiomeSourceParameterLists.f_273878_)),
                registries.m_175515_(Registries.f_256932_).m_246971_(NoiseGeneratorSettings.f_64432_)));
    }
}
