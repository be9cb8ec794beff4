// Stand-in for net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.List;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public record PiecesContainer(List<StructurePiece> f_192741_) {}
