/*
 * A structure type that reuses the vanilla jigsaw codec and lets the wrapped JigsawStructure plan
 * the start. It accepts only a one-piece plan whose element is a GroundedPoolElement. It then
 * moves that piece through up to nine horizontal offsets, rechecking the biome and running
 * LocationTerrainPreflight at each one. On the first accepted try, it returns a new stub with the
 * piece moved horizontally and by the preflight's vertical shift.
 */
package net.evviria.slenderman.location;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

/** Jigsaw structure whose single grounded piece may slide around a ring of offsets until the terrain preflight accepts it. */
public final class GroundedLocationStructure extends Structure {
    /**
     * Decoding uses the jigsaw map codec, so the JSON has the same fields as a vanilla jigsaw
     * structure. xmap wraps the decoded value on the way in and unwraps it on the way out.
     */
    private static final MapCodec<JigsawStructure> VANILLA_CODEC = ((MapCodec.MapCodecCodec<JigsawStructure>) JigsawStructure.f_227604_).codec();
    public static final Codec<GroundedLocationStructure> CODEC = VANILLA_CODEC.xmap(GroundedLocationStructure::new, location -> location.delegate).codec();
    /**
     * The entries are absolute offsets from the planned spot: the spot itself, four 28-block moves
     * along the axes, then four diagonal moves of 24 blocks on each axis.
     */
    static final int[][] OFFSETS = {{0, 0}, {28, 0}, {0, 28}, {-28, 0}, {0, -28}, {24, 24}, {-24, 24}, {-24, -24}, {24, -24}};
    private final JigsawStructure delegate;

    private GroundedLocationStructure(JigsawStructure delegate) {
        super(delegate.getModifiedStructureSettings());
        this.delegate = delegate;
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        Optional<GenerationStub> base = this.delegate.m_214086_(context);
        // The delegate's plan is dropped when it fails or when the biome at its start position is
        // rejected.
        if (base.isEmpty() || !biomeOk(context, base.get().f_226669_())) return Optional.empty();
        GenerationStub guaranteedBase = base.get();
        StructurePiecesBuilder original = guaranteedBase.m_226677_();
        PiecesContainer container = original.m_192780_();
        if (container.f_192741_().size() != 1 || !(container.f_192741_().get(0) instanceof PoolElementStructurePiece piece)
                || !(piece.m_209918_() instanceof GroundedPoolElement pool)) return Optional.empty();

        // Only a single-piece plan built from a grounded element is placed.
        LocationTerrainPreflight.Rules rules = LocationTerrainPreflight.rulesFor(pool);
        int maxAttempts = rules.slide() ? OFFSETS.length : 1;   // only sliding rules try the offset ring
        int movedX = 0, movedZ = 0;
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            // The piece keeps its previous moves, so only the difference is applied. For example,
            // going from (28, 0) to (0, 28) moves it by (-28, 28).
            int dx = OFFSETS[attempt][0] - movedX, dz = OFFSETS[attempt][1] - movedZ;
            if (dx != 0 || dz != 0) {
                piece.m_6324_(dx, 0, dz);
                movedX += dx; movedZ += dz;
            }
            // The first try was already biome-checked above; moved tries recheck the biome at their new position.
            if (attempt > 0 && !biomeOk(context, guaranteedBase.f_226669_().m_7918_(movedX, 0, movedZ))) continue;
            LocationTerrainPreflight.Result result = LocationTerrainPreflight.inspect(context, piece, pool, rules);
            if (result.accepted()) {
                // The vertical shift is applied to the piece and also added to the stub position
                // below, so both stay in agreement.
                if (result.shift() != 0) piece.m_6324_(0, result.shift(), 0);
                StructurePiecesBuilder accepted = new StructurePiecesBuilder(); // holds only the moved piece
                accepted.m_142679_(piece);
                // The new builder replaces the delegate's builder, so the stub carries the moved
                // piece at its final position.
                return Optional.of(new GenerationStub(guaranteedBase.f_226669_().m_7918_(movedX, result.shift(), movedZ), Either.right(accepted)));
            }
            // Sliding cannot fix an invalid plan, nor a height limit hit at the original spot.
            if (result.reason() == LocationTerrainPreflight.Reason.INVALID_PLAN
                    || result.reason() == LocationTerrainPreflight.Reason.HEIGHT_LIMIT && attempt == 0) return Optional.empty();
        }
        // This is reached when every offset failed its biome check or was rejected for a reason
        // sliding might still fix.
        return Optional.empty();
    }

    /**
     * Block coordinates are converted to quart coordinates (one per four blocks, so x = 100
     * becomes 25). The biome found there with the climate sampler is then tested against the
     * structure's biome predicate.
     */
    static boolean biomeOk(GenerationContext context, BlockPos pos) {
        Climate.Sampler sampler = context.f_226624_().m_224579_();
        return context.f_226630_().test(context.f_226623_().m_203407_(
                QuartPos.m_175400_(pos.m_123341_()), QuartPos.m_175400_(pos.m_123342_()),
                QuartPos.m_175400_(pos.m_123343_()), sampler));
    }

    @Override
    public StructureType<?> m_213658_() { return LocationContent.GROUNDED_LOCATION.get(); }
}
