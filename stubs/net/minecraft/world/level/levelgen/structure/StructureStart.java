// Stand-in for net.minecraft.world.level.levelgen.structure.StructureStart (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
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

    @Nullable
    public Structure m_226861_() {
        return structure;
    }

    public void m_226850_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, RandomSource random, BoundingBox box,
            ChunkPos chunk) {
        for (StructurePiece piece : m_73602_())
            if (piece.m_73547_().m_71049_(box)) piece.place(level, level.m_6018_().m_215082_(), random, box);
    }

    // Saved as the game does: "id" (INVALID for an empty start), chunk, references and the pieces
    // ("Children"; the stand-in keeps each piece's box, as pool elements have no codec here).
    public CompoundTag m_192660_(StructurePieceSerializationContext context, ChunkPos chunk) {
        CompoundTag tag = new CompoundTag();
        if (!m_73603_()) {
            tag.m_128359_("id", "INVALID");
            return tag;
        }
        ResourceLocation id = context.registryAccess().m_175515_(Registries.f_256944_).m_7981_(structure);
        tag.m_128359_("id", String.valueOf(id));
        tag.m_128405_("ChunkX", chunk.f_45578_);
        tag.m_128405_("ChunkZ", chunk.f_45579_);
        tag.m_128405_("references", references);
        ListTag children = new ListTag();
        for (StructurePiece piece : m_73602_()) {
            BoundingBox box = piece.m_73547_();
            CompoundTag child = new CompoundTag();
            child.m_128385_("BB", new int[] {box.m_162395_(), box.m_162396_(), box.m_162398_(), box.m_162399_(), box.m_162400_(), box.m_162401_()});
            children.add(child);
        }
        tag.m_128365_("Children", children);
        return tag;
    }

    // Loads a saved start: INVALID gives the empty start, an unknown structure null. Pieces are
    // rebuilt by their piece type's loader, which the stand-in has none of: a start loads without
    // its pieces (the game skips a piece it cannot load the same way).
    @Nullable
    public static StructureStart m_226857_(StructurePieceSerializationContext context, CompoundTag tag, long seed) {
        String id = tag.m_128461_("id");
        if ("INVALID".equals(id)) return f_73561_;
        Structure structure = context.registryAccess().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation(id));
        if (structure == null) return null;
        return new StructureStart(structure, new ChunkPos(tag.m_128451_("ChunkX"), tag.m_128451_("ChunkZ")), tag.m_128451_("references"),
                new PiecesContainer(List.of()));
    }
}
