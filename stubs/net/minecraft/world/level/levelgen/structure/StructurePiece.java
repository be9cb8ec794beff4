// Stand-in for net.minecraft.world.level.levelgen.structure.StructurePiece (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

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
}
