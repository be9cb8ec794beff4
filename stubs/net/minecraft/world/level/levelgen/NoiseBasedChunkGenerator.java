// Stand-in for net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class NoiseBasedChunkGenerator extends ChunkGenerator {
    private final Holder<NoiseGeneratorSettings> settings;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    /**
     * Unlike the game, which samples terrain noise, this stub ignores x, z and the random state.
     * Each column is stone up to sea level minus four, then three dirt, grass at sea level, and
     * air above.
     */
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random) {
        int top = settings.m_203334_().seaLevel();
        BlockState[] column = new BlockState[height.m_141928_()];
        for (int i = 0; i < column.length; i++) {
            int y = height.m_141937_() + i;
            column[i] = (y > top ? Blocks.f_50016_ : y == top ? Blocks.f_50440_ : y >= top - 3 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_();
        }
        return new NoiseColumn(height.m_141937_(), column);
    }
}
