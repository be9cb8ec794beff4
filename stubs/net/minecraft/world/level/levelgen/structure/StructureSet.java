// Stand-in for net.minecraft.world.level.levelgen.structure.StructureSet (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

public record StructureSet() {
    public record StructureSelectionEntry() {
    }
}
