/*
 * Decides whether a single rigid grounded structure piece can sit on the terrain that the
 * context's NoiseColumn samples describe. It returns a Result with a Reason, the number of columns
 * sampled, a position and a vertical shift. inspect first validates the plan. decide then checks
 * the height and border limits, finds the top non-air block of each sampled column, and may run a
 * coarse early rejection. It then picks a floor from the median surface, clamped to maxShift, and
 * counts off-floor, wet and hollow columns against the Rules thresholds. Rules come from
 * forTemplate and can be replaced per thread through override; each decide result is stored in
 * LAST.
 */
package net.evviria.slenderman.location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public final class LocationTerrainPreflight {
    /**
     * Upper bound on every template axis and every bounding-box span; anything larger is rejected
     * as INVALID_PLAN before any column is sampled.
     */
    private static final int MAX_SIZE = 64;

    public enum Reason {
        ACCEPTED,
        INVALID_PLAN,
        HEIGHT_LIMIT,
        WORLD_BORDER,
        VOID,
        SLOPE,
        FLUID,
        UNSUPPORTED
    }

    /**
     * columns is how many columns were sampled before the decision, so early rejections report
     * fewer. shift is the floor offset that was chosen. badShare holds whichever share triggered
     * the outcome: the wet, hollow or off-floor share, or 1.0 for a legacy per-column slope
     * rejection.
     */
    public record Result(Reason reason, int columns, BlockPos position, int shift, float badShare) {
        public Result(Reason reason, int columns, BlockPos position) {
            this(reason, columns, position, 0, 0.0f);
        }

        public boolean accepted() {
            return this.reason == Reason.ACCEPTED;
        }
    }

    /**
     * Terrain acceptance policy. {@link #forTemplate} picks the rules for a structure by its template path.
     */
    public record Rules(
            int cut, int fill,
            float badShare,
            int relief,
            float fluidShare,   // max share of sampled columns with fluid inside the build band
            float holeShare,    // max share of sampled columns without full dry support below the floor
            int maxShift,
            boolean slide,
            int step
    ) {
        /** Strict rules: no vertical shift, every column sampled, any out-of-range column rejects. */
        public static final Rules LEGACY = new Rules(3, 1, 0.0f, 4, 0.0f, 0.0f, 0, false, 1);
        /** Default for any room template: tolerate small slopes, reject cliffs and water. */
        public static final Rules DEFAULT = new Rules(5, 3, 0.12f, 11, 0.05f, 0.04f, 8, true, 3);
        /** Waterfront house: broader slope and fluid tolerance. */
        public static final Rules SHORE = new Rules(5, 3, 0.15f, 11, 0.18f, 0.06f, 8, true, 3);
        /** Cave set into a hill: larger cut/fill, relief and shift allowances. */
        public static final Rules HILL = new Rules(8, 4, 0.20f, 16, 0.05f, 0.06f, 10, true, 3);

        /**
         * Copies the rules with slide set to false; all other fields are kept.
         */
        public Rules noSlide() {
            return new Rules(this.cut, this.fill, this.badShare, this.relief, this.fluidShare, this.holeShare, this.maxShift, false, this.step);
        }

        /** Samples every column, which also skips the coarse pre-check. */
        public Rules exhaustive() {
            return new Rules(this.cut, this.fill, this.badShare, this.relief, this.fluidShare, this.holeShare, this.maxShift, this.slide, 1);
        }

        /**
         * A holeShare of zero means a single hollow column makes hollowShare exceed it and rejects
         * as UNSUPPORTED.
         */
        public Rules strictHoles() {
            return new Rules(this.cut, this.fill, this.badShare, this.relief, this.fluidShare, 0.0f, this.maxShift, this.slide, this.step);
        }

        /**
         * Matches on the end of the path only, so any namespace or prefix with these endings
         * selects SHORE or HILL; every other path gets DEFAULT.
         */
        public static Rules forTemplate(String path) {
            if (path.endsWith("squid_music_house")) {
                return SHORE;
            }
            if (path.endsWith("dover_cave")) {
                return HILL;
            }
            return DEFAULT;
        }
    }

    /** Per-thread substitution of the rules {@link #rulesFor} hands out; threads without one use the base rules. */
    private static final ThreadLocal<UnaryOperator<Rules>> OVERRIDE = new ThreadLocal<>();

    /**
     * Passing null clears this thread's override; any other operator is applied to the base rules
     * on every later rulesFor call from the same thread.
     */
    public static void override(UnaryOperator<Rules> rules) {
        if (rules == null) OVERRIDE.remove(); else OVERRIDE.set(rules);
    }

    /** The most recent decision made on this thread; written by {@link #inspect}. */
    public static final ThreadLocal<Result> LAST = new ThreadLocal<>();

    private LocationTerrainPreflight() {
    }

    /**
     * The override receives the template's base rules, so an operator such as Rules::exhaustive
     * changes the sampling while keeping the per-template limits.
     */
    public static Rules rulesFor(GroundedPoolElement element) {
        Rules base = Rules.forTemplate(element.templateId());
        UnaryOperator<Rules> forced = OVERRIDE.get();
        return forced != null ? forced.apply(base) : base;
    }

    public static boolean accepts(
            Structure.GenerationContext context,
            PiecesContainer pieces) {
        return inspect(context, pieces).accepted();
    }

    public static Result inspect(
            Structure.GenerationContext context,
            PiecesContainer pieces) {
        // The plan must be exactly one PoolElementStructurePiece whose element is a
        // GroundedPoolElement. This early rejection returns directly and does not update LAST.
        if (pieces.f_192741_().size() != 1
                || !(pieces.f_192741_().get(0) instanceof PoolElementStructurePiece piece)
                || !(piece.m_209918_() instanceof GroundedPoolElement element)) {
            return result(Reason.INVALID_PLAN, 0, BlockPos.f_121853_);
        }
        return inspect(context, piece, element, rulesFor(element));
    }

    public static Result inspect(
            Structure.GenerationContext context,
            PoolElementStructurePiece piece,
            GroundedPoolElement element,
            Rules rules) {
        // LAST is written for every outcome of decide, so a caller can read the detailed Result
        // after using accepts.
        Result r = decide(context, piece, element, rules);
        LAST.set(r);
        return r;
    }

    private static Result decide(
            Structure.GenerationContext context,
            PoolElementStructurePiece piece,
            GroundedPoolElement element,
            Rules rules) {
        // Only RIGID projection is evaluated; any other projection is an invalid plan.
        if (element.m_210539_() != StructureTemplatePool.Projection.RIGID) {
            return result(Reason.INVALID_PLAN, 0, piece.m_73547_().m_162394_());
        }
        Vec3i size = element.templateForPreflight(context.f_226625_()).m_163801_();
        BoundingBox box = piece.m_73547_();
        // Each template axis must be between 1 and MAX_SIZE and each box span at most MAX_SIZE.
        // The piece's m_72647_() must equal the element's m_210540_() and lie between 1 and the
        // template's m_123342_() size, because it is used to place the floor inside the box.
        if (size.m_123341_() < 1
                || size.m_123342_() < 1
                || size.m_123343_() < 1
                || size.m_123341_() > MAX_SIZE
                || size.m_123342_() > MAX_SIZE
                || size.m_123343_() > MAX_SIZE
                || box.m_71056_() > MAX_SIZE
                || box.m_71057_() > MAX_SIZE
                || box.m_71058_() > MAX_SIZE
                || piece.m_72647_() != element.m_210540_()
                || piece.m_72647_() < 1
                || piece.m_72647_() > size.m_123342_()) {
            return result(Reason.INVALID_PLAN, 0, box.m_162394_());
        }

        int minBuild = context.f_226629_().m_141937_();
        int maxBuild = context.f_226629_().m_151558_();
        // Floor row the template expects to stand on: for example, a box m_162396_() of 60 and
        // m_72647_() of 3 give floor0 62.
        int floor0 = box.m_162396_() + piece.m_72647_() - 1;
        // Room is reserved for the largest shift in both directions, plus one support row below.
        // The upper bound is computed in long so that adding maxShift cannot overflow int.
        if (box.m_162396_() - 1 - rules.maxShift() < minBuild
                || box.m_162400_() + 1L + rules.maxShift() >= maxBuild) {
            return result(Reason.HEIGHT_LIMIT, 0, box.m_162394_());
        }

        double minX = -29_999_984.0;
        double minZ = -29_999_984.0;
        double maxX = 29_999_984.0;
        double maxZ = 29_999_984.0;
        // The fixed limits always apply; when the context's level is a Level they are narrowed to
        // its WorldBorder as well.
        if (context.f_226629_() instanceof Level level) {
            WorldBorder border = level.m_6857_();
            minX = Math.max(minX, border.m_61955_());
            minZ = Math.max(minZ, border.m_61956_());
            maxX = Math.min(maxX, border.m_61957_());
            maxZ = Math.min(maxZ, border.m_61958_());
        }
        // The + 1L converts the inclusive upper block coordinate into the block's far face before
        // comparing it with the border edge.
        if (box.m_162395_() < minX
                || box.m_162398_() < minZ
                || box.m_162399_() + 1L > maxX
                || box.m_162401_() + 1L > maxZ) {
            return result(Reason.WORLD_BORDER, 0, box.m_162394_());
        }

        int w = box.m_71056_();
        int d = box.m_71058_();
        int step = Math.max(1, rules.step());
        // Sample a strided lattice plus every other perimeter cell, so a narrow edge feature cannot fall between
        // samples; with step 1 every column is sampled.
        List<int[]> pts = new ArrayList<>();
        for (int x = 0; x < w; x++) for (int z = 0; z < d; z++) {
            // With step 3, (6,3) is a lattice sample and the edge cell (0,2) is sampled because 0
            // + 2 is even, while (0,1) and (4,4) are skipped.
            boolean grid = x % step == 0 && z % step == 0;
            boolean edge = x == 0 || z == 0 || x == w - 1 || z == d - 1;
            if (grid || (edge && step > 1 && (x + z) % 2 == 0) || step == 1) pts.add(new int[]{x, z});
        }
        int n = pts.size();
        // A one-element array so the lambda can increment the count; it is reported as
        // Result.columns.
        int[] visited = {0};
        int[] surface = new int[n];
        NoiseColumn[] columns = new NoiseColumn[n];
        // Fills surface[i] and columns[i] for sample i. Each index is fetched once, because the
        // full pass below only calls this for entries whose column is still null.
        java.util.function.IntFunction<BlockPos> sample = i -> {
            int sx = box.m_162395_() + pts.get(i)[0];
            int sz = box.m_162398_() + pts.get(i)[1];
            NoiseColumn col = context.f_226622_().m_214184_(sx, sz, context.f_226629_(), context.f_226624_());
            visited[0]++;
            // Scans down from the top build row while the block is air, so s ends on the highest
            // non-air block.
            int s = maxBuild - 1;
            while (s >= minBuild && col.m_183556_(s).m_60795_()) s--;
            surface[i] = s;
            columns[i] = col;
            // A column that is air all the way down to the build floor is a void.
            return s < minBuild ? new BlockPos(sx, minBuild, sz) : null;
        };
        // Legacy rules reject on the first column outside the cut/fill window or exceeding the relief.
        boolean legacy = rules.badShare() <= 0.0f && rules.maxShift() == 0;
        // Large footprints: a cheap pre-check on every fourth sample with looser limits, rejecting early
        // before the remaining columns are sampled.
        if (step > 1 && n >= 64) {
            int coarse = 0;
            int coarseWet = 0;
            // Holds one height per fourth sample: with n = 70, indices 0 to 68 give 18 entries,
            // which matches (70 + 3) / 4.
            int[] coarseH = new int[(n + 3) / 4];
            for (int i = 0; i < n; i += 4) {
                BlockPos hole = sample.apply(i);
                if (hole != null) return result(Reason.VOID, visited[0], hole);
                coarseH[coarse++] = surface[i];
                // A coarse column counts as wet if any row, from one below the unshifted box up to
                // its top, holds fluid.
                for (int y = box.m_162396_() - 1; y <= box.m_162400_(); y++)
                    if (!columns[i].m_183556_(y).m_60819_().m_76178_()) { coarseWet++; break; }
            }
            int[] cs = java.util.Arrays.copyOf(coarseH, coarse);
            Arrays.sort(cs);
            // The coarse floor is the lower median clamped to floor0 ± maxShift: with floor0 64,
            // maxShift 8 and a median of 75 it becomes 72.
            int cMed = Math.max(floor0 - rules.maxShift(), Math.min(floor0 + rules.maxShift(), cs[(coarse - 1) / 2]));
            int cBad = 0;
            for (int v : cs) {
                int dy = v - cMed;
                if (dy > rules.cut() || dy < -rules.fill()) cBad++;
            }
            if ((float) coarseWet / coarse > rules.fluidShare() + 0.15f)
                return new Result(Reason.FLUID, visited[0], box.m_162394_(), 0, (float) coarseWet / coarse);
            if ((float) cBad / coarse > rules.badShare() + 0.20f
                    || cs[coarse - 1 - coarse / 20] - cs[coarse / 20] > rules.relief() + 4) {
                return new Result(Reason.SLOPE, visited[0], box.m_162394_(), 0, (float) cBad / coarse);
            }
        }

        int lo = Integer.MAX_VALUE;
        int hi = Integer.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            if (columns[i] == null) {
                BlockPos hole = sample.apply(i);
                if (hole != null) return result(Reason.VOID, visited[0], hole);
            }
            // Only legacy rules check slope per column here; other rules just finish sampling and
            // are judged on shares below.
            if (!legacy) continue;
            int s = surface[i];
            lo = Math.min(lo, s);
            hi = Math.max(hi, s);
            // Rejects on the first column outside floor0 - fill to floor0 + cut, or once the
            // running spread hi - lo exceeds relief.
            if (s < floor0 - rules.fill() || s > floor0 + rules.cut() || hi - lo > rules.relief()) {
                return new Result(Reason.SLOPE, visited[0], new BlockPos(
                        box.m_162395_() + pts.get(i)[0], s, box.m_162398_() + pts.get(i)[1]), 0, 1.0f);
            }
        }

        int[] sorted = surface.clone();
        Arrays.sort(sorted);
        // Lower median; for example, floor0 64, median 67 and maxShift 8 give floor 67 and shift
        // 3.
        int median = sorted[(n - 1) / 2];
        int floor = Math.max(floor0 - rules.maxShift(), Math.min(floor0 + rules.maxShift(), median));
        int shift = floor - floor0;
        // Checks start one row below the shifted box. Wetness runs up to the shifted top, and
        // support runs up to the row under the shifted floor.
        int bottomSupport = box.m_162396_() + shift - 1;
        int top = box.m_162400_() + shift;
        // Rules with badShare zero use the full height range. Otherwise the range runs from the
        // 5th to the 95th percentile: with n = 100, sorted[95] - sorted[5].
        int relief = rules.badShare() <= 0.0f
                ? sorted[n - 1] - sorted[0]
                : sorted[Math.min(n - 1, (int) (n * 0.95f))] - sorted[(int) (n * 0.05f)];
        int bad = 0;
        int wet = 0;
        int hollow = 0;
        BlockPos firstBad = null;
        BlockPos firstWet = null;
        BlockPos firstHollow = null;
        for (int i = 0; i < n; i++) {
            int x = box.m_162395_() + pts.get(i)[0];
            int z = box.m_162398_() + pts.get(i)[1];
            int s = surface[i];
            // A column is bad when its surface lies more than cut above or fill below the chosen floor.
            int dy = s - floor;
            if (dy > rules.cut() || dy < -rules.fill()) {
                bad++;
                if (firstBad == null) firstBad = new BlockPos(x, s, z);
            }
            NoiseColumn col = columns[i];
            boolean isWet = false;
            for (int y = bottomSupport; y <= top && !isWet; y++) isWet = !col.m_183556_(y).m_60819_().m_76178_();
            boolean isHollow = false;
            // Wet columns are not also counted as hollow, so each column adds to at most one of
            // wet and hollow.
            if (!isWet) {
                for (int y = bottomSupport; y < floor && !isHollow; y++) {
                    isHollow = !dryFullSupport(col.m_183556_(y));
                }
            }
            if (isWet) { wet++; if (firstWet == null) firstWet = new BlockPos(x, floor, z); }
            if (isHollow) { hollow++; if (firstHollow == null) firstHollow = new BlockPos(x, bottomSupport, z); }
        }
        float badShare = (float) bad / n;
        float wetShare = (float) wet / n;
        float hollowShare = (float) hollow / n;
        // Checks run in a fixed order, fluid then slope then support, and each result reports the
        // first offending column in sampling order. A slope failure caused only by relief falls
        // back to the box corner.
        if (wetShare > rules.fluidShare()) {
            return new Result(Reason.FLUID, visited[0], firstWet, shift, wetShare);
        }
        if (badShare > rules.badShare() || relief > rules.relief()) {
            return new Result(Reason.SLOPE, visited[0], firstBad != null ? firstBad : box.m_162394_(), shift, badShare);
        }
        if (hollowShare > rules.holeShare()) {
            return new Result(Reason.UNSUPPORTED, visited[0], firstHollow, shift, hollowShare);
        }
        // The accepted position is the box corner moved by the chosen shift.
        return new Result(Reason.ACCEPTED, visited[0], box.m_162394_().m_7918_(0, shift, 0), shift, badShare);
    }

    /**
     * Support needs a non-air block with no fluid that passes m_60838_ when queried against an
     * empty world at BlockPos.f_121853_, so the result does not depend on neighbouring blocks.
     */
    private static boolean dryFullSupport(BlockState state) {
        return !state.m_60795_()
                && state.m_60819_().m_76178_()
                && state.m_60838_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_);
    }

    private static Result result(Reason reason, int columns, BlockPos position) {
        return new Result(reason, columns, position);
    }
}
