// Stand-in for net.minecraft.world.level.chunk.ChunkSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkSource {
    private final Level level;
    private final Set<Long> loaded = new HashSet<>();
    private RandomState randomState;

    public ChunkSource(Level level) {
        this.level = level;
    }

    @Nullable
    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return new LevelChunk(level, new ChunkPos(chunkX, chunkZ));
    }

    @Nullable
    public ChunkAccess m_7587_(int chunkX, int chunkZ, ChunkStatus status, boolean create) {
        return m_7131_(chunkX, chunkZ);
    }

    public int m_8482_() {
        return loaded.size();
    }

    public RandomState m_214994_() {
        if (randomState == null) randomState = RandomState.m_255077_(level.m_9598_(), NoiseGeneratorSettings.f_64432_,
                level instanceof ServerLevel server ? server.m_7328_() : 0L);
        return randomState;
    }

    // Host side: a chunk the level hands out (getChunk, a forced chunk) counts as loaded from then on.
    public LevelChunk load(int chunkX, int chunkZ) {
        loaded.add(ChunkPos.m_45589_(chunkX, chunkZ));
        return new LevelChunk(level, new ChunkPos(chunkX, chunkZ));
    }
}
