// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;


public class StructurePlaceSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private BlockPos rotationPivot = BlockPos.f_121853_;
    private boolean ignoreEntities;
    private BoundingBox bounds;

    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public StructurePlaceSettings m_74379_(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    // Host side, as the template reads them (getMirror, getRotation, getRotationPivot, isIgnoreEntities).
    public Mirror mirror() {
        return mirror;
    }

    public Rotation rotation() {
        return rotation;
    }

    public BlockPos pivot() {
        return rotationPivot;
    }

    public boolean ignoreEntities() {
        return ignoreEntities;
    }

    // Host side: only blocks inside these bounds are placed (setBoundingBox in the game).
    public StructurePlaceSettings bounds(BoundingBox bounds) {
        this.bounds = bounds;
        return this;
    }

    public BoundingBox bounds() {
        return bounds;
    }
}
