// Stand-in for net.minecraft.world.level.levelgen.structure.StructureType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

public interface StructureType<S extends Structure> {}
