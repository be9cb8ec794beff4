// Stand-in for net.minecraft.world.level.chunk.ChunkSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ChunkSource {
    private final Level level;
    private final LevelLightEngine lightEngine;
    private final Set<Long> loaded = new HashSet<>();

    public ChunkSource(Level level) {
        this.level = level;
        this.lightEngine = new LevelLightEngine(level);
    }

    @Nullable
    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        // Never null here, even for a chunk not yet loaded; the game gives null then.
        return new LevelChunk(level, new ChunkPos(chunkX, chunkZ));
    }

    @Nullable
    public ChunkAccess m_7587_(int chunkX, int chunkZ, ChunkStatus status, boolean create) {
        return create ? load(chunkX, chunkZ) : m_7131_(chunkX, chunkZ);
    }

    public LevelLightEngine m_7827_() {
        return lightEngine;
    }

    // Chunks loaded so far.
    public int m_8482_() {
        return loaded.size();
    }

    // Host side: a chunk the level hands out (getChunk, a forced chunk) counts as loaded from then on.
    public LevelChunk load(int chunkX, int chunkZ) {
        loaded.add(ChunkPos.m_45589_(chunkX, chunkZ));
        return new LevelChunk(level, new ChunkPos(chunkX, chunkZ));
    }

    // Readable name the model and instant-item scenarios call; it hands on to the SRG member.
    public LevelLightEngine getLightEngine() {
        return m_7827_();
    }
}
