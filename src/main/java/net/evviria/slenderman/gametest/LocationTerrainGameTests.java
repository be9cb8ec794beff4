/*
 * Game tests that check how location structures react to terrain before a structure start is kept.
 * Each test builds a reference start on the dry fixture generator, reads the root piece's box and
 * floor from it, and then re-inspects or re-generates against fixture sites with water, lava,
 * void, slopes, hidden hollows, raised ground or lakes. Tests that change rules wrap the work in
 * try/finally and call LocationTerrainPreflight.override(null) at the end, so the next test starts
 * from the default rules. The helpers context and snapshot are shared: context builds a generation
 * context with a fixed seed, and snapshot hashes the blocks under a box.
 */
package net.evviria.slenderman.gametest;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;

import net.evviria.slenderman.location.GroundedLocationStructure;
import net.evviria.slenderman.location.GroundedPoolElement;
import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.location.LocationTerrainPreflight;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LocationTerrainGameTests {
    /**
     * Runs on the mod event bus and registers every annotated test method in this class. Each one
     * uses the "empty" template with no prefix.
     */
    @SubscribeEvent
    public static void register(RegisterGameTestsEvent event) {
        event.register(LocationTerrainGameTests.class);
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void everyLocationRejectsUnsafeTerrainBeforePublishingStart(GameTestHelper helper) {
        // Sliding is turned off so a rejected candidate cannot move somewhere else and pass.
        // Strict hole checks and exhaustive sampling make HIDDEN_CAVE fail as UNSUPPORTED instead
        // of being tolerated. The finally block restores the default rules even when an assertion
        // throws.
        LocationTerrainPreflight.override(rules -> rules.noSlide().strictHoles().exhaustive());
        try {
            unsafe(helper);
        } finally {
            LocationTerrainPreflight.override(null);
        }
    }

    private static void unsafe(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        FlatLevelSource dry = LocationTerrainFixtures.dry(level);
        // Read before any inspection, then compared again at the end to show preflight did not
        // change this count. The failure message ties the count to remote chunk loading.
        int loaded = level.m_7726_().m_8482_();
        int index = 0;
        for (LocationKind kind : LocationKind.values()) {
            Structure structure = LocationTerrainFixtures.structure(level, kind.structure);
            helper.m_246336_(structure instanceof GroundedLocationStructure, "Missing global guard: " + kind.structure);
            // Each location kind gets its own chunk along x, so kinds never share a site. For
            // example, the third kind uses chunk (2002, 2000).
            ChunkPos chunk = new ChunkPos(2000 + index++, 2000);
            StructureStart reference = LocationTerrainFixtures.generate(level, structure, dry, chunk);
            helper.m_246336_(reference.m_73603_(), "Dry reference rejected: " + kind.structure);
            PoolElementStructurePiece piece = (PoolElementStructurePiece) reference.m_73602_().get(0);
            BoundingBox source = piece.m_73547_();
            // Floor y is the box's minimum y plus the piece's value, minus one. For example, a box
            // with minimum y 64 and a value of 1 gives a floor of 64. The same formula is reused
            // by every test that builds a Site.
            int floor = source.m_162396_() + piece.m_72647_() - 1;
            for (LocationTerrainFixtures.Terrain terrain : LocationTerrainFixtures.Terrain.values()) {
                // DRY and RAISED are skipped because the fixtures accept them; the roughness test
                // shows RAISED passing with a shift of 3. If any other terrain constant is added,
                // it reaches the default branch below and the test fails.
                if (terrain == LocationTerrainFixtures.Terrain.DRY || terrain == LocationTerrainFixtures.Terrain.RAISED) continue;
                LocationTerrainFixtures.Site site = new LocationTerrainFixtures.Site(dry, terrain, source, floor);
                // Inspects the dry reference plan against the hostile site directly, without going
                // through generation. This checks the reported reason rather than only the final
                // outcome.
                LocationTerrainPreflight.Result result = LocationTerrainPreflight.inspect(
                        context(level, site, chunk, level),
                        new PiecesContainer(reference.m_73602_()));
                LocationTerrainPreflight.Reason expected = switch (terrain) {
                    case WATER, LAVA -> LocationTerrainPreflight.Reason.FLUID;
                    case VOID -> LocationTerrainPreflight.Reason.VOID;
                    case SLOPE -> LocationTerrainPreflight.Reason.SLOPE;
                    case HIDDEN_CAVE -> LocationTerrainPreflight.Reason.UNSUPPORTED;
                    default -> throw new IllegalStateException();
                };
                helper.m_246336_(result.reason() == expected, kind.structure + " " + terrain + ": " + result.reason());

                // Generation must also refuse the site. A refusal here means an invalid start with
                // no pieces, so nothing can be saved or placed.
                StructureStart rejected = LocationTerrainFixtures.generate(level, structure, site, chunk);
                helper.m_246336_(!rejected.m_73603_() && rejected.m_73602_().isEmpty(),
                        "Unsafe root was published: " + kind.structure + " " + terrain);
            }
        }
        helper.m_246336_(level.m_7726_().m_8482_() == loaded, "Preflight loaded remote chunks");
        helper.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void dryNativePlansAreDeterministicAndSurviveSaveInAllRotations(GameTestHelper helper) {
        // Plans each location eight times, and each time twice with identical inputs. Both results
        // must serialize to the same tag, the tag must reload and re-save unchanged, and across
        // all runs the root rotations must cover every Rotation value.
        ServerLevel level = helper.m_177100_();
        FlatLevelSource dry = LocationTerrainFixtures.dry(level);
        var serialization = StructurePieceSerializationContext.m_192770_(level);
        HashSet<Rotation> rotations = new HashSet<>();
        for (LocationKind kind : LocationKind.values()) {
            Structure structure = LocationTerrainFixtures.structure(level, kind.structure);
            ChunkPos chunk = new ChunkPos(3000 + kind.ordinal(), 3000);
            for (long seed = 0L; seed < 8L; seed++) {
                // Both starts use the same level, chunk, seed and dry generator. Any difference in
                // their saved tags therefore comes from planning itself, for example random values
                // being drawn a different number of times.
                StructureStart first = LocationTerrainFixtures.generate(level, structure, dry, chunk, seed, level);
                StructureStart second = LocationTerrainFixtures.generate(level, structure, dry, chunk, seed, level);
                helper.m_246336_(first.m_73603_() && first.m_73602_().size() == 1,
                        "Lost dry root " + kind.structure);
                CompoundTag saved = first.m_192660_(serialization, chunk);
                helper.m_246336_(saved.equals(second.m_192660_(serialization, chunk)),
                        "Planning consumed RNG twice");

                // Reloads from the saved tag using the same seed. The reloaded start must be
                // valid, keep exactly one piece, write back the identical tag, and keep a
                // GroundedPoolElement as its element.
                StructureStart loaded = StructureStart.m_226857_(serialization, saved, seed);
                helper.m_246336_(loaded != null && loaded.m_73603_() && loaded.m_73602_().size() == 1,
                        "Saved native start did not reload");
                helper.m_246336_(saved.equals(loaded.m_192660_(serialization, chunk)),
                        "Saved plan geometry changed");
                var piece = (PoolElementStructurePiece) loaded.m_73602_().get(0);
                helper.m_246336_((Object) piece.m_209918_() instanceof GroundedPoolElement,
                        "Lost legacy pool element type");
                rotations.add(piece.m_6830_());
            }
        }
        // Rotation has four constants, so reaching a size of 4 means the seeds 0 to 7 across all
        // kinds turned the root in every direction.
        helper.m_246336_(rotations.size() == 4, "Fixture did not exercise all rotations");
        helper.m_177412_();
    }

    @GameTest(template = "empty")
    public static void interiorChecksAreCompleteAndHeightBorderChecksSampleNoColumns(GameTestHelper helper) {
        // Sliding is off and sampling is exhaustive, so every column of the footprint is counted,
        // but hidden holes are not strict. This test checks coverage and early rejection, not hole
        // rules.
        LocationTerrainPreflight.override(rules -> rules.noSlide().exhaustive());
        try {
            interior(helper);
        } finally {
            LocationTerrainPreflight.override(null);
        }
    }

    private static void interior(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        FlatLevelSource dry = LocationTerrainFixtures.dry(level);
        ChunkPos chunk = new ChunkPos(4000, 4000);
        StructureStart reference = LocationTerrainFixtures.generate(level,
                LocationTerrainFixtures.structure(level, "john_farm"), dry, chunk);
        PoolElementStructurePiece piece = (PoolElementStructurePiece) reference.m_73602_().get(0);
        BoundingBox source = piece.m_73547_();
        int floor = source.m_162396_() + piece.m_72647_() - 1;
        LocationTerrainFixtures.Site site = new LocationTerrainFixtures.Site(dry, LocationTerrainFixtures.Terrain.DRY, source, floor);
        PiecesContainer plan = new PiecesContainer(reference.m_73602_());

        LocationTerrainPreflight.Result exhaustive = LocationTerrainPreflight.inspect(
                context(level, site, chunk, level), plan);
        // The number of columns is the footprint's two horizontal spans multiplied together. For
        // example, spans of 20 and 30 give 600. Preflight's own count and the site's independent
        // counter must both equal that, so no column is skipped and none is read twice.
        int expected = source.m_71056_() * source.m_71058_();
        helper.m_246336_(exhaustive.accepted() && exhaustive.columns() == expected
                        && site.columns() == expected,
                "Must inspect every column exactly once");

        // Cleared so every inspection below can be shown to read zero columns from the site. That
        // is checked again at the very end.
        site.resetCounter();
        // Two build-height ranges sit against the box's edges: one begins at the box's lowest y,
        // and the other ends one above its highest y. Both must be rejected with HEIGHT_LIMIT and
        // a column count of 0, which shows the height check runs before any terrain is read.
        List.of(
                LevelHeightAccessor.m_186487_(source.m_162396_(), level.m_151558_() - source.m_162396_()),
                LevelHeightAccessor.m_186487_(level.m_141937_(), source.m_162400_() + 1 - level.m_141937_())
        ).forEach(build -> {
            LocationTerrainPreflight.Result result = LocationTerrainPreflight.inspect(
                    context(level, site, chunk, build), plan);
            helper.m_246336_(result.reason() == LocationTerrainPreflight.Reason.HEIGHT_LIMIT
                            && result.columns() == 0,
                    "Build height must reject before terrain sampling");
        });

        // A plan with no pieces and a plan with the same piece twice must both be INVALID_PLAN,
        // because preflight accepts only a single root.
        helper.m_246336_(LocationTerrainPreflight.inspect(context(level, site, chunk, level),
                        new PiecesContainer(List.of())).reason() == LocationTerrainPreflight.Reason.INVALID_PLAN,
                "Empty root accepted");
        helper.m_246336_(LocationTerrainPreflight.inspect(context(level, site, chunk, level),
                        new PiecesContainer(List.of(piece, piece))).reason() == LocationTerrainPreflight.Reason.INVALID_PLAN,
                "Multiple roots accepted");

        WorldBorder border = level.m_6857_();
        // The border's settings are saved so the finally block can put them back. The border is
        // shared by the whole level, and leaving it shrunk would break later tests.
        WorldBorder.Settings oldSettings = border.m_61970_();
        try {
            border.m_61949_(source.m_162394_().m_123341_(), source.m_162394_().m_123343_());
            // The border is centred on the box and sized to half the smaller span, so the
            // footprint cannot fit inside. For example, spans of 20 and 30 give a size of 10.0.
            // Preflight must reject with WORLD_BORDER before reading any column.
            border.m_61917_(Math.min(source.m_71056_(), source.m_71058_()) / 2.0D);
            LocationTerrainPreflight.Result outside = LocationTerrainPreflight.inspect(
                    context(level, site, chunk, level), plan);
            helper.m_246336_(outside.reason() == LocationTerrainPreflight.Reason.WORLD_BORDER
                            && outside.columns() == 0,
                    "Live border must contain the complete footprint");
        } finally {
            border.m_61931_(oldSettings);
        }

        // Move the root so it straddles the hard world edge on the x axis.
        piece.m_6324_(29999982 - source.m_162395_(), 0, 0);
        // The height range comes from the level's own values and not from the box, so HEIGHT_LIMIT
        // cannot be the reason here. The check must reject for WORLD_BORDER even though only part
        // of the footprint crosses the edge.
        LocationTerrainPreflight.Result partial = LocationTerrainPreflight.inspect(
                context(level, site, chunk, LevelHeightAccessor.m_186487_(level.m_141937_(), level.m_141928_())),
                plan);
        helper.m_246336_(partial.reason() == LocationTerrainPreflight.Reason.WORLD_BORDER
                        && partial.columns() == 0,
                "Partial border overlap must reject the whole root");
        // The site counter was reset before the height checks. Zero here means the height, border
        // and edge rejections all happened without reading terrain.
        helper.m_246336_(site.columns() == 0, "Invalid bounds sampled terrain");
        helper.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void rejectedStartsCannotWriteBlocksOrArchivesEvenWhenPlacedInChunks(GameTestHelper helper) throws Exception {
        // Uses the same strict, no-slide rules as the first test, so every hostile terrain is
        // rejected during generation and none can slide to another site.
        LocationTerrainPreflight.override(rules -> rules.noSlide().strictHoles().exhaustive());
        try {
            rejectedWrites(helper);
        } finally {
            LocationTerrainPreflight.override(null);
        }
    }

    private static void rejectedWrites(GameTestHelper helper) throws Exception {
        ServerLevel level = helper.m_177100_();
        FlatLevelSource dry = LocationTerrainFixtures.dry(level);
        // The chunk is near the origin, and each chunk the footprint covers is requested from the
        // level before the snapshot. This means a placement that wrote blocks would show up in the
        // hash.
        ChunkPos chunk = new ChunkPos(240, 240);
        Structure structure = LocationTerrainFixtures.structure(level, "john_farm");
        StructureStart reference = LocationTerrainFixtures.generate(level, structure, dry, chunk);
        PoolElementStructurePiece piece = (PoolElementStructurePiece) reference.m_73602_().get(0);
        BoundingBox source = piece.m_73547_();
        int floor = source.m_162396_() + piece.m_72647_() - 1;
        // Block coordinates are turned into chunk coordinates with a shift by 4, which divides by
        // 16. For example, x from 100 to 131 gives chunks 6 to 8.
        for (int cx = source.m_162395_() >> 4; cx <= source.m_162399_() >> 4; cx++) {
            for (int cz = source.m_162398_() >> 4; cz <= source.m_162401_() >> 4; cz++) {
                level.m_6325_(cx, cz);
            }
        }

        // A hash of the footprint's blocks and block-entity data, taken before any rejected start
        // is handled. Every later hash is compared against it.
        String before = snapshot(level, source);
        for (LocationTerrainFixtures.Terrain terrain : LocationTerrainFixtures.Terrain.values()) {
            if (terrain == LocationTerrainFixtures.Terrain.DRY || terrain == LocationTerrainFixtures.Terrain.RAISED) continue;
            LocationTerrainFixtures.Site site = new LocationTerrainFixtures.Site(dry, terrain, source, floor);
            StructureStart rejected = LocationTerrainFixtures.generate(level, structure, site, chunk);
            helper.m_246336_(!rejected.m_73603_(), "Unsafe start passed native generation");
            for (int cx = source.m_162395_() >> 4; cx <= source.m_162399_() >> 4; cx++) {
                for (int cz = source.m_162398_() >> 4; cz <= source.m_162401_() >> 4; cz++) {
                    ChunkPos placement = new ChunkPos(cx, cz);
                    // Tries to place the rejected start into each chunk of the footprint. It uses
                    // a box covering that chunk's full x/z range and the level's vertical limits,
                    // and a random source seeded with 1. Afterwards the hash must be unchanged, so
                    // a rejected start writes nothing even when placement is called directly.
                    rejected.m_226850_(level, level.m_215010_(), site,
                            RandomSource.m_216335_(1L), new BoundingBox(placement.m_45604_(), level.m_141937_(),
                                    placement.m_45605_(), placement.m_45608_(), level.m_151558_() - 1,
                                    placement.m_45609_()), placement);
                }
            }
            helper.m_246336_(before.equals(snapshot(level, source)),
                    "Rejected start changed native blocks/NBT: " + terrain);
        }
        helper.m_177412_();
    }

    @GameTest(template = "empty")
    public static void legacyStartAndAllLocationCodecsRemainReadable(GameTestHelper helper) throws Exception {
        ServerLevel level = helper.m_177100_();
        // Loads a saved start from a test resource in SNBT form, using the same seed that context
        // passes. It must load as a valid start with a single piece, with its structure and pool
        // element still of the grounded types.
        try (InputStream input = LocationTerrainGameTests.class.getResourceAsStream(
                "/data/dg_slender/gametest_fixtures/legacy-native-start.snbt")) {
            helper.m_246336_(input != null, "Missing native pre-change save fixture");
            CompoundTag saved = TagParser.m_129359_(new String(input.readAllBytes(), StandardCharsets.UTF_8));
            StructureStart loaded = StructureStart.m_226857_(
                    StructurePieceSerializationContext.m_192770_(level), saved, 1704713L);
            helper.m_246336_(loaded != null && loaded.m_73603_() && loaded.m_73602_().size() == 1,
                    "Existing 4.8.2 native start became unreadable");
            helper.m_246336_(loaded.m_226861_() instanceof GroundedLocationStructure
                            && (Object) ((PoolElementStructurePiece) loaded.m_73602_().get(0)).m_209918_() instanceof GroundedPoolElement,
                    "Legacy structure/pool identities changed");
        }

        // Every location structure is encoded to JSON through registry-aware ops. The result must
        // carry the grounded_location type and decode back to a GroundedLocationStructure.
        // Encoding again must give identical JSON, so no setting is lost on the way back.
        RegistryOps<JsonElement> ops = RegistryOps.m_255058_(JsonOps.INSTANCE, level.m_9598_());
        for (LocationKind kind : LocationKind.values()) {
            Structure original = LocationTerrainFixtures.structure(level, kind.structure);
            JsonElement json = Structure.f_226553_.encodeStart(ops, original).result().orElseThrow();
            helper.m_246336_(json.getAsJsonObject().get("type").getAsString()
                            .equals("dg_slender:grounded_location"), "Wrong registered structure codec");
            Structure decoded = Structure.f_226553_.parse(ops, json).result().orElseThrow();
            helper.m_246336_(decoded instanceof GroundedLocationStructure, "Codec lost guarded type");
            helper.m_246336_(json.equals(Structure.f_226553_.encodeStart(ops, decoded).result().orElseThrow()),
                    "Codec changed vanilla jigsaw settings");
        }
        helper.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void rejectedCandidateSlidesToANearbyBuildableSite(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        // Unlike the tests above, no override is installed, so the default rules apply and sliding
        // is allowed.
        FlatLevelSource dry = LocationTerrainFixtures.dry(level);
        int index = 0;
        for (LocationKind kind : LocationKind.values()) {
            Structure structure = LocationTerrainFixtures.structure(level, kind.structure);
            ChunkPos chunk = new ChunkPos(5000 + index++, 5000);
            StructureStart reference = LocationTerrainFixtures.generate(level, structure, dry, chunk);
            PoolElementStructurePiece piece = (PoolElementStructurePiece) reference.m_73602_().get(0);
            BoundingBox source = piece.m_73547_();
            int floor = source.m_162396_() + piece.m_72647_() - 1;
            // Water covers everything west of the root's centre: the original candidate is rejected,
            // and sliding has to find dry ground east of the lake.
            BoundingBox lake = new BoundingBox(source.m_162395_() - 40, source.m_162396_(),
                    source.m_162398_() - 40, source.m_162394_().m_123341_(), source.m_162400_(),
                    source.m_162401_() + 40);
            LocationTerrainFixtures.Site site = new LocationTerrainFixtures.Site(
                    dry, LocationTerrainFixtures.Terrain.WATER, lake, floor);
            // The unmoved plan must fail inspection first. Otherwise a passing generation would
            // not show that sliding happened.
            helper.m_246336_(!LocationTerrainPreflight.inspect(context(level, site, chunk, level),
                            new PiecesContainer(reference.m_73602_())).accepted(),
                    "The lake candidate itself must be rejected: " + kind.structure);

            StructureStart moved = LocationTerrainFixtures.generate(level, structure, site, chunk);
            helper.m_246336_(moved.m_73603_() && moved.m_73602_().size() == 1,
                    "No nearby site found for " + kind.structure);
            BoundingBox placed = moved.m_73602_().get(0).m_73547_();
            helper.m_246336_(placed.m_162395_() > lake.m_162399_(),
                    "Slid root still sits on the lake: " + kind.structure);
            // The slide is limited to 28 blocks on each axis. Continuing the example, the new
            // minimum x must lie between 111 and 128.
            int dx = Math.abs(placed.m_162395_() - source.m_162395_());
            int dz = Math.abs(placed.m_162398_() - source.m_162398_());
            helper.m_246336_(dx <= 28 && dz <= 28,
                    "Slid too far: " + kind.structure + " " + dx + "," + dz);
        }
        helper.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void naturalRoughnessIsToleratedAndFloorIsReseated(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        FlatLevelSource dry = LocationTerrainFixtures.dry(level);
        ChunkPos chunk = new ChunkPos(6000, 6000);
        Structure structure = LocationTerrainFixtures.structure(level, "john_farm");
        StructureStart reference = LocationTerrainFixtures.generate(level, structure, dry, chunk);
        PoolElementStructurePiece piece = (PoolElementStructurePiece) reference.m_73602_().get(0);
        BoundingBox source = piece.m_73547_();
        int floor = source.m_162396_() + piece.m_72647_() - 1;
        PiecesContainer plan = new PiecesContainer(reference.m_73602_());

        // A single hidden hollow: the default rules accept the site, the legacy rules reject it.
        LocationTerrainFixtures.Site cave = new LocationTerrainFixtures.Site(
                dry, LocationTerrainFixtures.Terrain.HIDDEN_CAVE, source, floor);
        // Default rules are in effect here because every earlier override was reset to null.
        helper.m_246336_(LocationTerrainPreflight.inspect(context(level, cave, chunk, level), plan).accepted(),
                "One hollow block must not veto a site");
        // The lambda ignores the rules it is given and returns LEGACY. The finally block puts the
        // defaults back before the raised-ground check runs.
        LocationTerrainPreflight.override(rules -> LocationTerrainPreflight.Rules.LEGACY);
        try {
            helper.m_246336_(LocationTerrainPreflight.inspect(context(level, cave, chunk, level), plan).reason()
                            == LocationTerrainPreflight.Reason.UNSUPPORTED,
                    "Legacy rules must still detect the hidden hollow");
        } finally {
            LocationTerrainPreflight.override(null);
        }

        // Raised ground is buildable, so the floor is re-seated onto it.
        LocationTerrainFixtures.Site hill = new LocationTerrainFixtures.Site(
                dry, LocationTerrainFixtures.Terrain.RAISED, source, floor);
        LocationTerrainPreflight.Result raised = LocationTerrainPreflight.inspect(
                context(level, hill, chunk, level), plan);
        // The RAISED fixture ground is accepted, and the result reports a shift of 3 for the
        // floor.
        helper.m_246336_(raised.accepted() && raised.shift() == 3,
                "Floor must be re-seated 3 blocks up onto the raised ground, got "
                        + raised.reason() + " shift " + raised.shift());
        helper.m_177412_();
    }

    /**
     * Builds a generation context with a fixed seed and a biome test that always passes, so biome
     * never decides the outcome. The same FlatLevelSource, either the dry source or a Site, is
     * used both as the generator and to supply its own value. Build height is a separate parameter
     * so tests can narrow the vertical range without touching the level.
     */
    private static Structure.GenerationContext context(ServerLevel level,
                                                       FlatLevelSource generator,
                                                       ChunkPos chunk,
                                                       LevelHeightAccessor buildHeight) {
        return new Structure.GenerationContext(level.m_9598_(), generator, generator.m_62218_(),
                level.m_7726_().m_214994_(), level.m_215082_(), 1704713L, chunk, buildHeight,
                biome -> true);
    }

    /**
     * Hashes everything from one block below the box's minimum y up to its top, so the floor layer
     * under the structure is included. Each position adds the four bytes of its block state's int,
     * low byte first. If the position has a block entity, that entity's tag string is added as
     * well.
     */
    private static String snapshot(ServerLevel level, BoundingBox box) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (BlockPos position : BlockPos.m_121976_(box.m_162395_(), box.m_162396_() - 1,
                box.m_162398_(), box.m_162399_(), box.m_162400_(), box.m_162401_())) {
            int state = Block.m_49956_(level.m_8055_(position));
            digest.update((byte) state);
            digest.update((byte) (state >>> 8));
            digest.update((byte) (state >>> 16));
            digest.update((byte) (state >>> 24));
            BlockEntity entity = level.m_7702_(position);
            if (entity != null) {
                digest.update(entity.m_187482_().toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return HexFormat.of().formatHex(digest.digest());
    }

    /**
     * Only static test methods exist, so the class is never instantiated.
     */
    private LocationTerrainGameTests() {
    }
}
