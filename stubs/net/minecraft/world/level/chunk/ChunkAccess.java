// Stand-in for net.minecraft.world.level.chunk.ChunkAccess (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkAccess {
    protected final ChunkPos f_187604_;

    protected ChunkAccess(ChunkPos pos) {
        this.f_187604_ = pos;
    }

    public abstract BlockState m_8055_(BlockPos pos);

    // The chunk's start of that structure; the stand-in's chunks are generated without structure starts.
    @Nullable
    public StructureStart m_213652_(Structure structure) {
        return null;
    }
}
