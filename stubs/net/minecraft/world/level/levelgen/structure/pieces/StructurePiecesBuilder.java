// Stand-in for net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePiecesBuilder {}
