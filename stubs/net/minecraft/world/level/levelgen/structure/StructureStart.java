// Stand-in for net.minecraft.world.level.levelgen.structure.StructureStart (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public final class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(null, new ChunkPos(0, 0), 0, new PiecesContainer(List.of()));
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final int references;
    private final PiecesContainer pieces;

    public StructureStart(@Nullable Structure structure, ChunkPos chunkPos, int references, PiecesContainer pieces) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.references = references;
        this.pieces = pieces;
    }

    public boolean m_73603_() {
        return !pieces.f_192741_().isEmpty();
    }

    public List<StructurePiece> m_73602_() {
        return pieces.f_192741_();
    }

    // Each piece that reaches into the chunk's box builds itself there.
    public void m_226850_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunk) {
        if (!m_73603_()) return;
        BlockPos pivot = pieces.f_192741_().get(0).m_73547_().m_162394_();
        for (StructurePiece piece : pieces.f_192741_()) {
            BoundingBox b = piece.m_73547_();
            if (b.m_162399_() >= box.m_162395_() && b.m_162395_() <= box.m_162399_() && b.m_162401_() >= box.m_162398_() && b.m_162398_() <= box.m_162401_()) {
                piece.m_213694_(level, structureManager, generator, random, box, chunk, pivot);
            }
        }
    }

    // The start as saved: its structure, chunk, references and each piece's box (or INVALID without pieces).
    public CompoundTag m_192660_(StructurePieceSerializationContext context, ChunkPos chunk) {
        CompoundTag tag = new CompoundTag();
        if (!m_73603_()) {
            tag.m_128359_("id", "INVALID");
            return tag;
        }
        tag.m_128359_("id", String.valueOf(context.registryAccess().m_175515_(Registries.f_256944_).m_7981_(structure)));
        tag.m_128405_("ChunkX", chunk.f_45578_);
        tag.m_128405_("ChunkZ", chunk.f_45579_);
        tag.m_128405_("references", references);
        ListTag children = new ListTag();
        for (StructurePiece piece : pieces.f_192741_()) {
            BoundingBox b = piece.m_73547_();
            CompoundTag child = new CompoundTag();
            child.m_128385_("BB", new int[] {b.m_162395_(), b.m_162396_(), b.m_162398_(), b.m_162399_(), b.m_162400_(), b.m_162401_()});
            children.add(child);
        }
        tag.m_128365_("Children", children);
        return tag;
    }
}
