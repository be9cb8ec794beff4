/*
 * Runs an optional survey once the server has started, controlled entirely by system properties.
 * For each seed in a comma-separated list it runs LocationSurvey, writes that survey's output and
 * appends one summary line. With the real flag it then surveys a seed taken from the level, keeps
 * the hit closest to the origin for each structure, measures the generated structure there, and
 * writes a CSV row and a gzipped block dump per site. Any Throwable is logged rather than
 * propagated, and the stop check runs afterwards whether or not the survey failed.
 */
package net.evviria.slenderman.gametest;

import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.location.LocationSurvey;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Survey mode: {@code -Ddg_slender.survey=true} runs after the server has started.
 * Writes a summary, CSV and {@code .vox.gz} dumps for review; nothing is asserted.
 */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class LocationSurveyRunner {

    @SubscribeEvent
    public static void started(ServerStartedEvent e) {
        // Boolean.getBoolean reads a system property, so the handler does nothing unless the JVM
        // was started with the survey property set to true.
        if (!Boolean.getBoolean("dg_slender.survey")) return;

        final ServerLevel level = e.getServer().m_129783_();
        final Path out = Path.of(System.getProperty("dg_slender.survey.output", "../docs/v4.9.1/survey"));
        try {
            Files.createDirectories(out);

            // Integer.getInteger falls back to 3000 when the property is absent or cannot be
            // parsed as an integer.
            final int radius = Integer.getInteger("dg_slender.survey.radius", 3000);
            final StringBuilder summary = new StringBuilder();
            // Entries are trimmed, and blank entries and the literal none are skipped, so none
            // alone yields no seeds and no summary file. A non-numeric entry throws from
            // Long.parseLong, which ends the remaining seeds and the real pass through the catch
            // below.
            for (String s : System.getProperty("dg_slender.survey.seeds", "1704713,42,-77331").split(",")) {
                if (s.isBlank() || s.trim().equals("none")) continue;
                final long seed = Long.parseLong(s.trim());
                final LocationSurvey.Stats st = LocationSurvey.run(level, seed, radius);
                LocationSurvey.write(st);
                summary.append(String.format(
                        "seed %d r=%d: candidates %d, wrong biome %d, placed %d (legacy %d), slid %d, %d ms%n",
                        seed, radius, st.total(st.candidates), st.total(st.wrongBiome),
                        st.total(st.placed), st.total(st.legacyPlaced), st.total(st.slid), st.millis));
                // Logs the whole accumulated summary rather than only the newest line, so the log
                // entry for the third seed repeats the first two.
                SlenderMod.LOGGER.info("SURVEY {}", summary.toString().trim());
            }
            // Written only after every seed finishes, so an exception partway through the loop
            // leaves no summary file.
            if (summary.length() > 0) Files.writeString(out.resolve("summary.txt"), summary.toString());

            if (Boolean.getBoolean("dg_slender.survey.real")) {
                real(level, out);
            }
        } catch (Throwable t) {
            SlenderMod.LOGGER.error("SURVEY failed", t);
        }
        if (Boolean.getBoolean("dg_slender.survey.stop")) e.getServer().m_7570_(false);
    }

    /** Checks the world's own generation at the nearest site of each structure. */
    private static void real(ServerLevel level, Path out) throws Exception {
        final Registry<Structure> reg = level.m_9598_().m_175515_(Registries.f_256944_);
        final LocationSurvey.Stats st = LocationSurvey.run(level, level.m_7328_(),
                Integer.getInteger("dg_slender.survey.realRadius", 2400));
        LocationSurvey.write(st);

        // nearest site per structure
        final Map<String, LocationSurvey.Hit> nearest = new HashMap<>();
        // Distance is measured from the world origin on x and z with Math.hypot. For hits at (300,
        // 400) and (-100, 200), 500 against about 224, the second wins. The comparison is strict,
        // so on a tie the first hit seen is kept.
        for (var h : st.hits) {
            var cur = nearest.get(h.structure());
            if (cur == null || Math.hypot(h.x(), h.z()) < Math.hypot(cur.x(), cur.z())) {
                nearest.put(h.structure(), h);
            }
        }

        final StringBuilder report = new StringBuilder(
                "structure,x,y,z,biome,generated,templateBlocks,present,floatingCols,buriedCols,footprint\n");
        // Comma-separated structure ids, each matched exactly against the hit's structure id; an
        // empty value checks every structure.
        final String only = System.getProperty("dg_slender.survey.only", "");
        for (var h : nearest.values()) {
            if (!only.isEmpty() && !Set.of(only.split(",")).contains(h.structure())) continue;
            final Holder.Reference<Structure> holder = reg.m_246971_(
                    ResourceKey.m_135785_(Registries.f_256944_, SlenderMod.id(h.structure())));

            // Shifting right by 4 turns block coordinates into chunk coordinates and floors
            // negatives: x = 37 gives chunk 2 and x = -1 gives chunk -1. The loop then visits the
            // 7 by 7 chunk coordinates centred on that chunk before the structure lookups.
            final int cx = h.x() >> 4, cz = h.z() >> 4;
            for (int x = cx - 3; x <= cx + 3; x++) for (int z = cz - 3; z <= cz + 3; z++) level.m_6325_(x, z);

            // Two lookups are made: all starts of this structure in the hit's chunk, and a start
            // found at a point 8 blocks above the hit. The list's first entry is the fallback when
            // the point lookup fails the check below.
            final List<StructureStart> starts =
                    level.m_215010_().m_220477_(new ChunkPos(cx, cz), s -> s == holder.m_203334_());
            var start = level.m_215010_().m_220494_(
                    new BlockPos(h.x(), h.y() + 8, h.z()), holder.m_203334_());
            boolean generated = start.m_73603_();
            if (!generated && !starts.isEmpty()) {
                start = starts.get(0);
                generated = start.m_73603_();
            }
            // A site with no generated start still gets a row, with generated set to false and the
            // five measurement columns left empty.
            if (!generated) {
                report.append(h.structure()).append(',').append(h.x()).append(',').append(h.y())
                        .append(',').append(h.z()).append(',').append(h.biome())
                        .append(",false,,,,,\n");
                continue;
            }

            // Takes the first piece of the start as a pool-element piece. Any other piece type
            // throws ClassCastException, which ends the whole real pass through the caller's
            // catch.
            final PoolElementStructurePiece piece = (PoolElementStructurePiece) start.m_73602_().get(0);
            final BoundingBox box = piece.m_73547_();
            // Floor is the box's lower y bound plus a value taken from the piece, minus one. For
            // example, a lower bound of 64 and a piece value of 1 give a floor of 64.
            final int floor = box.m_162396_() + piece.m_72647_() - 1;
            final StructureTemplate t = level.m_215082_().m_230359_(SlenderMod.id("locations/" + h.structure()));
            final StructurePlaceSettings settings = new StructurePlaceSettings().m_74379_(piece.m_6830_());

            // presence in the world of every palette block of the template
            int want = 0, have = 0;
            final HashSet<Block> present = new HashSet<>();
            // The palette is read directly from the template's .nbt resource, and each entry's
            // Name is looked up in the block registry. A missing resource throws from orElseThrow.
            try (var in = level.m_7654_().m_177941_()
                    .m_213713_(SlenderMod.id("structures/locations/" + h.structure() + ".nbt")).orElseThrow().m_215507_()) {
                var tag = NbtIo.m_128939_(in);
                for (var p : tag.m_128437_("palette", 10)) {
                    present.add(BuiltInRegistries.f_256975_
                            .m_7745_(new ResourceLocation(((CompoundTag) p).m_128461_("Name"))));
                }
            }
            // These two blocks are removed from the set, so they never count toward want or have.
            present.remove(Blocks.f_50016_);
            present.remove(Blocks.f_50454_);
            // Each placement the template reports for a palette block under the piece's settings
            // adds one to want. It adds one to have only when the world holds the same Block at
            // that position; state properties are not compared.
            for (var block : present) {
                for (var bi : t.m_230335_(piece.m_72646_(), settings, block, false)) {
                    want++;
                    if (level.m_8055_(bi.f_74675_()).m_60734_() == block) have++;
                }
            }

            // exposure ring: 1 block out from the footprint
            int floating = 0, buried = 0, edge = 0;
            // Walks the footprint rectangle grown by one block on each side and skips interior
            // columns, so only the ring is sampled. A 10 by 8 footprint gives a 12 by 10 rectangle
            // and an edge count of 120 - 80 = 40.
            for (int x = box.m_162395_() - 1; x <= box.m_162399_() + 1; x++) {
                for (int z = box.m_162398_() - 1; z <= box.m_162401_() + 1; z++) {
                    final boolean ring = x == box.m_162395_() - 1 || x == box.m_162399_() + 1
                            || z == box.m_162398_() - 1 || z == box.m_162401_() + 1;
                    if (!ring) continue;
                    edge++;
                    final int ground = level.m_6924_(
                            Heightmap.Types.OCEAN_FLOOR, x, z) - 1;
                    // Ground is one below the heightmap value. With a floor of 64, ground under 62
                    // counts as floating and ground over 67 counts as buried, while 62 to 67
                    // counts as neither.
                    if (ground < floor - 2) floating++;   // a hole in the ground next to the house
                    if (ground > floor + 3) buried++;     // terrain swallows it
                }
            }

            // The x and z values come from the same box point that is logged below, and y is the
            // computed floor, not the hit's y.
            report.append(String.format("%s,%d,%d,%d,%s,true,%d,%d,%d,%d,%d%n",
                    h.structure(), box.m_162394_().m_123341_(), floor, box.m_162394_().m_123343_(),
                    h.biome(), want, have, floating, buried, edge));

            dump(level, box, floor, out.resolve("site-" + h.structure() + ".vox.gz"), h);
            SlenderMod.LOGGER.info("SURVEY real {} at {} present {}/{}", h.structure(), box.m_162394_(), have, want);
        }
        // The CSV is written once, after all sites, so an exception at any site leaves no file.
        Files.writeString(out.resolve("real-generation.csv"), report.toString());
    }

    /**
     * Dumps blocks from a 12-block margin around the box, ranging from 14 below the floor to 6
     * above the box top. Names are interned into a palette in first-seen order, and each cell
     * stores its palette index as a short.
     */
    private static void dump(ServerLevel level, BoundingBox box, int floor, Path file,
                             LocationSurvey.Hit h) throws Exception {
        final int m = 12;
        final int x0 = box.m_162395_() - m, x1 = box.m_162399_() + m, z0 = box.m_162398_() - m, z1 = box.m_162401_() + m;
        final int y0 = floor - 14, y1 = box.m_162400_() + 6;
        final Map<String, Integer> pal = new HashMap<>();
        final List<String> names = new ArrayList<>();
        // A box spanning x 100 to 109 gives x0 88, x1 121 and w 34.
        final int w = x1 - x0 + 1, d = z1 - z0 + 1, hgt = y1 - y0 + 1;
        final short[] ids = new short[w * d * hgt];
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) for (int x = x0; x <= x1; x++) {
            final BlockState state = level.m_8055_(pos.m_122178_(x, y, z));
            String n = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();
            if (!state.m_60819_().m_76178_() && state.m_60795_()) n = "minecraft:water";
            Integer id = pal.get(n);
            if (id == null) {
                id = names.size();
                pal.put(n, id);
                names.add(n);
            }
            // Index ((y - y0) * d + (z - z0)) * w + (x - x0) follows the loop order with x
            // fastest, so the array fills sequentially.
            ids[((y - y0) * d + (z - z0)) * w + (x - x0)] = (short) (int) id;
        }
        // Layout: structure and biome as UTF strings, origin x y z, then sizes w, hgt, d (height
        // before depth). Next come the box's lower x, lower z, upper x, upper z, then the floor,
        // the palette count and names, and finally every cell as a big-endian short.
        try (var o = new DataOutputStream(
                new GZIPOutputStream(Files.newOutputStream(file)))) {
            o.writeUTF(h.structure());
            o.writeUTF(h.biome());
            o.writeInt(x0); o.writeInt(y0); o.writeInt(z0);
            o.writeInt(w); o.writeInt(hgt); o.writeInt(d);
            o.writeInt(box.m_162395_()); o.writeInt(box.m_162398_());
            o.writeInt(box.m_162399_()); o.writeInt(box.m_162401_());
            o.writeInt(floor);
            o.writeInt(names.size());
            for (String n : names) o.writeUTF(n);
            for (short s : ids) o.writeShort(s);
        }
    }

    private LocationSurveyRunner() {
    }
}
