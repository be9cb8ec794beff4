// Stand-in for net.minecraft.world.level.levelgen.structure.structures.JigsawStructure (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public final class JigsawStructure extends Structure {
    /**
     * Decode and encode always fail here, unlike the game's codec.
     */
    public static final Codec<JigsawStructure> f_227604_ = new MapCodec<JigsawStructure>() {
        public <T> DataResult<JigsawStructure> decode(DynamicOps<T> ops, T input) {
            return DataResult.error(() -> "No data packs in the stand-in: cannot decode a jigsaw structure");
        }

        public <T> DataResult<T> encode(JigsawStructure input, DynamicOps<T> ops, T prefix) {
            return DataResult.error(() -> "No data packs in the stand-in: cannot encode a jigsaw structure");
        }
    }.codec();
    private final Holder<StructureTemplatePool> startPool;
    private final int startHeight;

    public JigsawStructure(StructureSettings settings, Holder<StructureTemplatePool> startPool, int startHeight) {
        super(settings);
        this.startPool = startPool;
        this.startHeight = startHeight;
    }

    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        // Only the start element is placed, with no jigsaw expansion or heightmap projection as in
        // the game.
        StructurePoolElement element = startPool.m_203334_().randomTemplate(context.f_226626_());
        if (element == null) return Optional.empty();
        ChunkPos chunk = context.f_226628_();
        BlockPos pos = new BlockPos(chunk.f_45578_ << 4, startHeight, chunk.f_45579_ << 4);
        BoundingBox box = element.box(context.f_226625_(), pos);
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        // The start piece is never rotated here; the game picks a random rotation.
        builder.m_142679_(new PoolElementStructurePiece(element, pos, element.m_210540_(), box));
        return Optional.of(new GenerationStub(new BlockPos(box.m_162394_().m_123341_(), startHeight, box.m_162394_().m_123343_()), Either.right(builder)));
    }

    public StructureType<?> m_213658_() {
        return StructureType.f_226492_;
    }
}
