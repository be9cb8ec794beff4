/*
 * Counts, without a player, where the dg_slender structure sets would try to place structures for
 * a given seed, and how many of those attempts succeed. run builds a standalone overworld
 * generator and random state, then walks a square grid of placement regions around the origin for
 * each such set. For each candidate chunk it picks a weighted structure and drops candidates whose
 * biome fails that structure's filter. Each remaining candidate is generated twice, first with no
 * rules override and then with Rules.LEGACY forced through LocationTerrainPreflight.override, and
 * outcomes are read back from LocationTerrainPreflight.LAST. Results build up in a Stats object,
 * which write turns into a pretty-printed JSON file.
 */
package net.evviria.slenderman.location;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

/**
 * Mesure sans jouer : enumere les placements des structures dg_slender sur une
 * grille de regions, avec le filtre de biome, puis rejoue chaque candidat avec
 * Rules.LEGACY pour comparer les deux resultats.
 */
public final class LocationSurvey {

    /**
     * One successful placement under the current rules: x, y and z come from the first piece's
     * bounding box, shift comes from the preflight result (0 when none was recorded), and
     * slidX/slidZ are the box offset from the candidate chunk coordinates.
     */
    public record Hit(String structure, int x, int y, int z, String biome, int shift, int slidX, int slidZ) {}

    /**
     * Counters are keyed by structure path. For each key, candidates equals wrongBiome plus placed
     * plus the sum of rejected, and likewise with legacyPlaced and legacyRejected, because every
     * candidate that passes the biome filter lands in exactly one bucket per pass.
     */
    public static final class Stats {
        public final Map<String, Integer> candidates = new LinkedHashMap<>();
        public final Map<String, Integer> wrongBiome = new LinkedHashMap<>();
        public final Map<String, Integer> placed = new LinkedHashMap<>();       // regles courantes
        public final Map<String, Integer> legacyPlaced = new LinkedHashMap<>(); // Rules.LEGACY
        public final Map<String, Integer> slid = new LinkedHashMap<>();
        /**
         * Failures are counted per reason; a failure with no recorded preflight result is filed as
         * INVALID_PLAN.
         */
        public final Map<String, EnumMap<LocationTerrainPreflight.Reason, Integer>> rejected = new LinkedHashMap<>();
        public final Map<String, EnumMap<LocationTerrainPreflight.Reason, Integer>> legacyRejected = new LinkedHashMap<>();
        public final List<Hit> hits = new ArrayList<>();
        public long seed;
        public int radius;
        public long millis;

        /**
         * Starts a key at 1 the first time it is seen and adds 1 after that.
         */
        void inc(Map<String, Integer> m, String key) { m.merge(key, 1, Integer::sum); }

        void rej(Map<String, EnumMap<LocationTerrainPreflight.Reason, Integer>> target,
                 String key, LocationTerrainPreflight.Reason r) {
            // The EnumMap is created lazily, so only structures with at least one rejection get an
            // entry.
            target.computeIfAbsent(key, k -> new EnumMap<>(LocationTerrainPreflight.Reason.class))
                    .merge(r, 1, Integer::sum);
        }

        /**
         * Returns 0 for an empty map.
         */
        public int total(Map<String, Integer> m) {
            return m.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    /** Generateur overworld vanilla, independant de celui du monde. */
    @SuppressWarnings("deprecation")
    public static NoiseBasedChunkGenerator overworld(ServerLevel level) {
        // The vanilla overworld parameter list and noise settings come from the level's
        // registries, so the survey does not depend on the level's own chunk generator.
        RegistryAccess access = level.m_9598_();
        Holder.Reference<MultiNoiseBiomeSourceParameterList> biomes = access
                .m_175515_(Registries.f_273919_)
                .m_246971_(MultiNoiseBiomeSourceParameterLists.f_273878_);
        Holder.Reference<NoiseGeneratorSettings> settings = access
                .m_175515_(Registries.f_256932_)
                .m_246971_(NoiseGeneratorSettings.f_64432_);
        return new NoiseBasedChunkGenerator(MultiNoiseBiomeSource.m_274591_(biomes), settings);
    }

    /**
     * radiusBlocks : rayon de la passe autour de l'origine, en blocs.
     */
    public static Stats run(ServerLevel level, long seed, int radiusBlocks) {
        long t0 = System.currentTimeMillis();
        NoiseBasedChunkGenerator gen = overworld(level);
        // The random state is built from the seed argument, not the level's seed, so any seed can
        // be surveyed from one running server.
        RandomState random = RandomState.m_255077_(level.m_9598_().m_255325_(), NoiseGeneratorSettings.f_64432_, seed);
        // hauteur standard de l'overworld (-64..320)
        LevelHeightAccessor height = LevelHeightAccessor.m_186487_(-64, 384);
        Registry<StructureSet> sets = level.m_9598_().m_175515_(Registries.f_256998_);
        Registry<Biome> biomeRegistry = level.m_9598_().m_175515_(Registries.f_256952_);
        Stats st = new Stats();
        st.seed = seed;
        st.radius = radiusBlocks;

        for (Map.Entry<ResourceKey<StructureSet>, StructureSet> entry : sets.m_6579_()) {
            // Only sets in the dg_slender namespace are surveyed, and of those only the ones with
            // random-spread placement.
            if (!entry.getKey().m_135782_().m_135827_().equals("dg_slender")) continue;
            StructureSet set = entry.getValue();
            if (!(set.f_210004_() instanceof RandomSpreadStructurePlacement spread)) continue;
            int spacing = spread.m_205003_();
            // Converts blocks to chunks, then to regions of spacing chunks. For example, radius
            // 4000 gives 250 chunks, and with spacing 32 that is 7 regions, so rx and rz run from
            // -7 to 6 and 4*7*7 = 196 regions are visited. A radius below one spacing would give 0
            // and is raised to 1, which means 4 regions.
            int regions = Math.max(1, (radiusBlocks >> 4) / spacing);
            SlenderMod.LOGGER.info("SURVEY set {} : {} regions", entry.getKey().m_135782_(), 4 * regions * regions);
            int done = 0;
            for (int rx = -regions; rx < regions; rx++) {
                for (int rz = -regions; rz < regions; rz++) {
                    done++;
                    // Logs every 25 regions; the placed totals are running sums across all sets
                    // surveyed so far.
                    if (done % 25 == 0) {
                        SlenderMod.LOGGER.info("SURVEY progress {} {}/{} placed {} legacy {} ({} s)",
                                entry.getKey().m_135782_().m_135815_(), done, 4 * regions * regions,
                                st.total(st.placed), st.total(st.legacyPlaced),
                                (System.currentTimeMillis() - t0) / 1000);
                    }
                    // Region (rx, rz) is passed as its first chunk coordinates, rx*spacing and
                    // rz*spacing, and the placement turns that into the candidate chunk c.
                    ChunkPos c = spread.m_227008_(seed, rx * spacing, rz * spacing);
                    
                    Holder<Structure> pick = pick(set, seed, c);
                    // orElseThrow fails if the picked holder has no key; id is the key's path
                    // without its namespace.
                    String id = pick.m_203543_().orElseThrow().m_135782_().m_135815_();
                    st.inc(st.candidates, id);
                    BlockPos at = new BlockPos(c.m_151390_(), 64, c.m_151393_());
                    // The biome is sampled at height 64 over the x and z kept in at, using the
                    // standalone generator's biome source rather than the level's.
                    Holder<Biome> biome = gen.m_62218_().m_203407_(
                            QuartPos.m_175400_(at.m_123341_()), QuartPos.m_175400_(64), QuartPos.m_175400_(at.m_123343_()),
                            random.m_224579_());
                    // Candidates failing the structure's biome test are counted and skipped before
                    // either pass, so they never reach placed, rejected or the legacy counters.
                    if (!pick.m_203334_().m_226559_().m_203333_(biome)) {
                        st.inc(st.wrongBiome, id);
                        continue;
                    }
                    String biomeId = biomeRegistry.m_7981_(biome.m_203334_()).toString();
                    // passe 1 : regles courantes
                    StructureStart start = generate(level, gen, random, pick, c, seed, height, null);
                    // A start counts as placed only when it is non-null and passes its m_73603_
                    // check; the failure branch also covers a null start.
                    if (start != null && start.m_73603_()) {
                        st.inc(st.placed, id);
                        StructurePiece piece = start.m_73602_().get(0);
                        BoundingBox box = piece.m_73547_();
                        // LAST is read right after generate, which cleared it first, so it holds
                        // only this candidate's result or null.
                        LocationTerrainPreflight.Result res = LocationTerrainPreflight.LAST.get();
                        int sx = box.m_162395_() - c.m_151390_();
                        int sz = box.m_162398_() - c.m_151393_();
                        // slid is true when either offset exceeds 12 blocks: sx = 20 counts, sx =
                        // -12 does not.
                        boolean slid = Math.abs(sx) > 12 || Math.abs(sz) > 12;
                        if (slid) st.inc(st.slid, id);
                        st.hits.add(new Hit(id, box.m_162394_().m_123341_(), box.m_162396_(), box.m_162394_().m_123343_(),
                                biomeId, res == null ? 0 : res.shift(), sx, sz));
                    } else {
                        LocationTerrainPreflight.Result res = LocationTerrainPreflight.LAST.get();
                        st.rej(st.rejected, id, res == null
                                ? LocationTerrainPreflight.Reason.INVALID_PLAN : res.reason());
                    }
                    // passe 2 : Rules.LEGACY
                    StructureStart legacy = generate(level, gen, random, pick, c, seed, height,
                            r -> LocationTerrainPreflight.Rules.LEGACY);
                    // Pass 2 uses the same chunk, structure and random state as pass 1, so any
                    // difference in outcome comes from the rules override alone.
                    if (legacy != null && legacy.m_73603_()) {
                        st.inc(st.legacyPlaced, id);
                    } else {
                        LocationTerrainPreflight.Result res = LocationTerrainPreflight.LAST.get();
                        st.rej(st.legacyRejected, id, res == null
                                ? LocationTerrainPreflight.Reason.INVALID_PLAN : res.reason());
                    }
                }
            }
        }
        // Elapsed time covers the whole run, including every set and the progress logging.
        st.millis = System.currentTimeMillis() - t0;
        return st;
    }

    private static StructureStart generate(ServerLevel level, NoiseBasedChunkGenerator gen, RandomState random,
                                           Holder<Structure> s, ChunkPos c, long seed, LevelHeightAccessor height,
                                           java.util.function.UnaryOperator<LocationTerrainPreflight.Rules> rules) {
        // Clearing LAST first keeps a result left by the previous candidate from being read as
        // this one's when generation records nothing.
        LocationTerrainPreflight.LAST.remove();
        // A null operator, as in pass 1, applies no override. The finally block resets it to null
        // even if generation throws, so the override never carries over into later generation.
        LocationTerrainPreflight.override(rules);
        try {
            // The last argument reuses the structure's own biome test for the biome checks made
            // during generation.
            return s.m_203334_().m_226596_(level.m_9598_(), gen, gen.m_62218_(), random,
                    level.m_215082_(), seed, c, 0, height,
                    h -> s.m_203334_().m_226559_().m_203333_(h));
        } finally {
            LocationTerrainPreflight.override(null);
        }
    }

    /** Choix pondere parmi les structures du set, tire a partir de la graine et du chunk. */
    private static Holder<Structure> pick(StructureSet set, long seed, ChunkPos c) {
        // Weighted draw example: with weights 3 and 1, total is 4. A roll of 2 becomes -1 at the
        // first entry, so the first structure is picked. A roll of 3 becomes 0, then -1 at the
        // second entry, so the second structure is picked.
        WorldgenRandom r = new WorldgenRandom(new LegacyRandomSource(0L));
        r.m_190068_(seed, c.f_45578_, c.f_45579_);
        int total = set.f_210003_().stream().mapToInt(StructureSet.StructureSelectionEntry::f_210027_).sum();
        int roll = r.m_188503_(total);
        for (StructureSet.StructureSelectionEntry e : set.f_210003_()) {
            roll -= e.f_210027_();
            if (roll < 0) return e.f_210026_();
        }
        // Reached only if the loop ends without the running roll going negative; the first entry
        // is returned in that case.
        return set.f_210003_().get(0).f_210026_();
    }

    public static Path write(Stats st) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("seed", st.seed);
        o.addProperty("radius", st.radius);
        o.addProperty("millis", st.millis);
        o.addProperty("candidates", st.total(st.candidates));
        o.addProperty("wrongBiome", st.total(st.wrongBiome));
        o.addProperty("placed", st.total(st.placed));
        o.addProperty("legacyPlaced", st.total(st.legacyPlaced));
        o.addProperty("slid", st.total(st.slid));
        JsonObject per = new JsonObject();
        // Per-structure output follows candidates in first-seen order. Every key in the other maps
        // was first added to candidates, so none is left out, and missing counts are written as 0.
        for (String k : st.candidates.keySet()) {
            JsonObject r = new JsonObject();
            r.addProperty("candidates", st.candidates.getOrDefault(k, 0));
            r.addProperty("wrongBiome", st.wrongBiome.getOrDefault(k, 0));
            r.addProperty("placed", st.placed.getOrDefault(k, 0));
            r.addProperty("legacyPlaced", st.legacyPlaced.getOrDefault(k, 0));
            r.addProperty("slid", st.slid.getOrDefault(k, 0));
            JsonObject rej = new JsonObject();
            // A structure without rejections gets an empty object rather than a missing field.
            st.rejected.getOrDefault(k, new EnumMap<>(LocationTerrainPreflight.Reason.class))
                    .forEach((rr, n) -> rej.addProperty(rr.name(), n));
            JsonObject lrej = new JsonObject();
            st.legacyRejected.getOrDefault(k, new EnumMap<>(LocationTerrainPreflight.Reason.class))
                    .forEach((rr, n) -> lrej.addProperty(rr.name(), n));
            r.add("rejected", rej);
            r.add("legacyRejected", lrej);
            per.add(k, r);
        }
        o.add("structures", per);
        JsonArray hits = new JsonArray();
        for (Hit h : st.hits) {
            JsonObject j = new JsonObject();
            j.addProperty("structure", h.structure());
            j.addProperty("x", h.x()); j.addProperty("y", h.y()); j.addProperty("z", h.z());
            j.addProperty("biome", h.biome());
            j.addProperty("shift", h.shift());
            j.addProperty("slidX", h.slidX()); j.addProperty("slidZ", h.slidZ());
            hits.add(j);
        }
        o.add("hits", hits);
        // The output folder comes from the dg_slender.survey.output system property, or else from
        // a default path relative to the working directory.
        Path dir = Path.of(System.getProperty("dg_slender.survey.output", "../docs/v4.9.1/survey"));
        Files.createDirectories(dir);
        // One file is written per seed. Files.writeString with no options creates or truncates the
        // file, so a rerun with the same seed replaces the earlier one.
        Path out = dir.resolve("survey-" + st.seed + ".json");
        Files.writeString(out, new GsonBuilder().setPrettyPrinting().create().toJson(o));
        return out;
    }

    /**
     * Holds only static members and cannot be instantiated.
     */
    private LocationSurvey() {}
}
