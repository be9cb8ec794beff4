// Stand-in for net.minecraft.world.level.levelgen.FlatLevelSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import java.util.List;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class FlatLevelSource extends ChunkGenerator {
    private final FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) {
        super(new FixedBiomeSource(settings.biome()));
        this.settings = settings;
    }

    /**
     * Ignores x, z and the random state. The column is simply the flat layers from the bottom up,
     * with air above the last layer.
     */
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random) {
        List<BlockState> layers = settings.layers();
        BlockState[] column = new BlockState[height.m_141928_()];
        for (int i = 0; i < column.length; i++) column[i] = i < layers.size() ? layers.get(i) : Blocks.f_50016_.m_49966_();
        return new NoiseColumn(height.m_141937_(), column);
    }

    public FlatLevelGeneratorSettings m_64191_() {
        return settings;
    }
}
