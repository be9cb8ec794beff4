// Stand-in for net.minecraft.world.level.levelgen.structure.placement.StructurePlacement (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.placement;

public abstract class StructurePlacement {
    private final int salt;

    protected StructurePlacement(int salt) {
        this.salt = salt;
    }

    protected int m_227039_() {
        return salt;
    }
}
