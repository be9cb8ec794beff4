// Stand-in for net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece extends StructurePiece {
    protected final StructurePoolElement f_72598_;
    protected BlockPos f_72599_;
    private final int groundLevelDelta;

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

    public BlockPos m_72646_() {
        return f_72599_;
    }

    @Override
    public void m_6324_(int dx, int dy, int dz) {
        super.m_6324_(dx, dy, dz);
        f_72599_ = f_72599_.m_7918_(dx, dy, dz);
    }

    @Override
    public void place(WorldGenLevel level, StructureTemplateManager templates, RandomSource random, BoundingBox box) {
        // The rotation passed is always the base's fixed NONE, while the game's piece keeps the
        // rotation it was laid out with. The element also gets fewer arguments than in the game,
        // with no structure manager, generator, reference position or jigsaw flag.
        f_72598_.place(templates, level, f_72599_, m_6830_(), box, random);
    }
}
