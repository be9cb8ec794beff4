/*
 * Keeps a level-wide index of site positions in saved data named "dg_slender_locations". Sites are
 * keyed by packed block position in insertion order. A second map groups those keys into
 * 64x64-block regions, so within scans only the regions a query square touches and then filters by
 * true distance. add and remove keep both maps in step and call m_77762_ only on an actual change;
 * load rebuilds both maps from the saved list.
 */
package net.evviria.slenderman.location;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public final class SiteData extends SavedData {
    public record Site(LocationKind kind, BlockPos pos) {}
    private final Map<Long, Site> sites = new LinkedHashMap<>();
    // Site keys bucketed into 64x64 block regions for range lookups.
    private final Map<Long, Set<Long>> regions = new HashMap<>();
    /**
     * floorDiv keeps negative coordinates in the right region: x = -1, z = 130 falls in region
     * (-1, 2).
     */
    private static long region(BlockPos pos) { return ChunkPos.m_45589_(Math.floorDiv(pos.m_123341_(), 64), Math.floorDiv(pos.m_123343_(), 64)); }
    public static SiteData get(ServerLevel level) {
        return level.m_8895_().m_164861_(SiteData::load, SiteData::new, "dg_slender_locations");
    }

    public void add(LocationKind kind, BlockPos pos) {
        // Adding an existing position replaces its entry. Re-adding the same kind does not call
        // m_77762_, so the per-load re-registration from archives costs nothing.
        Site old = sites.put(pos.m_121878_(), new Site(kind, pos.m_7949_()));
        regions.computeIfAbsent(region(pos), key -> new HashSet<>()).add(pos.m_121878_());
        if (old == null || old.kind() != kind) m_77762_();
    }
    public void remove(BlockPos pos) {
        if (sites.remove(pos.m_121878_()) != null) {
            Set<Long> set = regions.get(region(pos));
            // Empty region sets are dropped so within does not visit dead buckets.
            if (set != null) { set.remove(pos.m_121878_()); if (set.isEmpty()) regions.remove(region(pos)); }
            m_77762_();
        }
    }
    public List<Site> within(BlockPos center, int radius) {
        List<Site> out = new ArrayList<>();
        // Example: center x = 60 with radius 10 spans floorDiv(50,64) = 0 to floorDiv(70,64) = 1,
        // so two region columns are visited.
        for (int rx = Math.floorDiv(center.m_123341_() - radius, 64); rx <= Math.floorDiv(center.m_123341_() + radius, 64); rx++)
            for (int rz = Math.floorDiv(center.m_123343_() - radius, 64); rz <= Math.floorDiv(center.m_123343_() + radius, 64); rz++) {
                Set<Long> set = regions.get(ChunkPos.m_45589_(rx, rz));
                if (set == null) continue;
                for (long key : set) {
                    Site site = sites.get(key);
                    // Regions only narrow the search; this squared-distance test against radius
                    // squared is the real filter.
                    if (site != null && site.pos().m_123331_(center) <= radius * radius) out.add(site);
                }
            }
        return out;
    }
    /**
     * Returns a snapshot copy, so callers cannot change the index through it.
     */
    public List<Site> all() { return List.copyOf(sites.values()); }
    /**
     * A null kind matches every site; the result is null when nothing matches.
     */
    public Site nearest(BlockPos from, LocationKind kind) {
        return sites.values().stream().filter(site -> kind == null || site.kind() == kind)
            .min(Comparator.comparingDouble(site -> site.pos().m_123331_(from))).orElse(null);
    }

    public static SiteData load(CompoundTag tag) {
        SiteData data = new SiteData();
        // Reads the "Sites" list of compound entries (type 10), the shape the save method writes.
        for (Tag value : tag.m_128437_("Sites", 10)) {
            CompoundTag site = (CompoundTag)value;
            data.sites.put(site.m_128454_("Pos"), new Site(LocationKind.byId(site.m_128451_("Kind")),
                BlockPos.m_122022_(site.m_128454_("Pos"))));
            data.regions.computeIfAbsent(region(BlockPos.m_122022_(site.m_128454_("Pos"))), k -> new HashSet<>())
                .add(site.m_128454_("Pos"));
        }
        return data;
    }
    /**
     * Each site is written as its packed position and kind ordinal; regions are not saved because
     * load rebuilds them.
     */
    @Override public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        sites.values().forEach(site -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Pos", site.pos().m_121878_());
            entry.m_128405_("Kind", site.kind().ordinal());
            list.add(entry);
        });
        tag.m_128365_("Sites", list);
        return tag;
    }
}
