// Stand-in for net.minecraft.world.level.chunk.ChunkGenerator (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;

public abstract class ChunkGenerator {
    protected final BiomeSource f_62137_;

    protected ChunkGenerator(BiomeSource biomeSource) {
        this.f_62137_ = biomeSource;
    }

    public BiomeSource m_62218_() {
        return f_62137_;
    }

    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random);

    // The nearest start of one of the structures within the radius (in chunks) of pos; the stand-in's chunks
    // are generated without structure starts, so the search finds none.
    @Nullable
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnown) {
        return null;
    }

    // One above the topmost block of the generated column that the heightmap counts.
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        NoiseColumn column = m_214184_(x, z, height, random);
        for (int y = height.m_151558_() - 1; y >= height.m_141937_(); y--) if (type.m_64299_().test(column.m_183556_(y))) return y + 1;
        return height.m_141937_();
    }

    public int m_223221_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        return m_214096_(x, z, type, height, random) - 1;
    }
}
