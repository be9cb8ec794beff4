// Stand-in for net.minecraft.world.level.StructureManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

// A level's view of structure starts and references.
public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) {
        this.level = level;
    }
}
