// Stand-in for net.minecraft.server.level.ServerChunkCache (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;

// The server level's chunks: its generator is the vanilla overworld noise generator of the server's registries.
public class ServerChunkCache extends ChunkSource {
    private final ServerLevel level;
    private ChunkGenerator generator;
    private RandomState randomState;

    public ServerChunkCache(ServerLevel level) {
        super(level);
        this.level = level;
    }

    public ChunkGenerator m_8481_() {
        if (generator == null) {
            // Every dimension, the nether too, gets the overworld noise generator here, unlike
            // Minecraft, where each level has its own generator.
            generator = new NoiseBasedChunkGenerator(
                    MultiNoiseBiomeSource.m_274591_(level.m_9598_().m_175515_(Registries.f_273919_).m_246971_(MultiNoiseBiomeSourceParameterLists.f_273878_)),
                    level.m_9598_().m_175515_(Registries.f_256932_).m_246971_(NoiseGeneratorSettings.f_64432_));
        }
        return generator;
    }

    public RandomState m_214994_() {
        if (randomState == null) randomState = RandomState.m_255077_(level.m_9598_(), NoiseGeneratorSettings.f_64432_, level.m_7328_());
        return randomState;
    }
}
