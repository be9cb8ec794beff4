// Stand-in for net.minecraft.world.level.chunk.LevelChunk (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    public BlockState m_8055_(BlockPos pos) {
        // Reads through the level, not from the chunk's own sections as the game does.
        return level.m_8055_(pos);
    }
}
