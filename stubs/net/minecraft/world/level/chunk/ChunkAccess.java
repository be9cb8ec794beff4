// Stand-in for net.minecraft.world.level.chunk.ChunkAccess (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess {
    protected final ChunkPos f_187604_;

    protected ChunkAccess(ChunkPos pos) {
        this.f_187604_ = pos;
    }

    public abstract BlockState m_8055_(BlockPos pos);
}
