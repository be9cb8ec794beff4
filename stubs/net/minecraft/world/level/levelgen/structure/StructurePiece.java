// Stand-in for net.minecraft.world.level.levelgen.structure.StructurePiece (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class StructurePiece {
    protected BoundingBox f_73383_;

    protected StructurePiece(BoundingBox box) {
        this.f_73383_ = box;
    }

    public BoundingBox m_73547_() {
        return f_73383_;
    }

    public void m_6324_(int dx, int dy, int dz) {
        f_73383_.m_162367_(dx, dy, dz);
    }

    // The stand-in's jigsaw lays its pieces out unrotated.
    public Rotation m_6830_() {
        return Rotation.NONE;
    }

    // Host side: the piece's blocks placed into the level, only inside the box (postProcess in the game).
    public void place(WorldGenLevel level, StructureTemplateManager templates, RandomSource random, BoundingBox box) {
    }
}
