// Stand-in for net.minecraft.world.level.chunk.ChunkSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;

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
}
