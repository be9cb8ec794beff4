// Stand-in for net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

public class PoolElementStructurePiece extends StructurePiece {
    protected final StructurePoolElement f_72598_;
    protected BlockPos f_72599_;
    private final int groundLevelDelta;
    // The stand-in's jigsaw lays its pieces out unturned.
    private final Rotation rotation = Rotation.NONE;

    public PoolElementStructurePiece(StructurePoolElement element, BlockPos position, int groundLevelDelta, BoundingBox box) {
        super(box);
        this.f_72598_ = element;
        this.f_72599_ = position;
        this.groundLevelDelta = groundLevelDelta;
    }

    public StructurePoolElement m_209918_() {
        return f_72598_;
    }

    public int m_72647_() {
        return groundLevelDelta;
    }

    @Override
    public void m_6324_(int dx, int dy, int dz) {
        super.m_6324_(dx, dy, dz);
        f_72599_ = f_72599_.m_7918_(dx, dy, dz);
    }

    public BlockPos m_72646_() {
        return f_72599_;
    }

    public Rotation m_6830_() {
        return rotation;
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunk, BlockPos pivot) {
        f_72598_.m_213695_(level.m_7654_().m_236738_(), level, structureManager, generator, f_72599_, pivot, rotation, box, random, false);
    }
}
