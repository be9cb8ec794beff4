// Stand-in for net.minecraft.world.level.levelgen.structure.StructurePiece (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

public abstract class StructurePiece {}
