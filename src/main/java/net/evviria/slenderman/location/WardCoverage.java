/*
 * Caches, for each server player, the mind-ward and dream-catcher blocks within 6 blocks
 * horizontally and 3 vertically, so protection checks avoid rescanning blocks. tick rescans when
 * there is no entry, when the dimension differs, or once every 40 player ticks at an offset from
 * the player's UUID; each scan expires 41 game ticks later. mind and dream answer only from an
 * unexpired entry for the current dimension, and still re-read each cached block. Login, logout,
 * dimension change, clone and server stop drop entries.
 */
package net.evviria.slenderman.location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Per-player cache of ward blocks near the player, scanned from loaded chunks only. */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class WardCoverage {
    private static final int INTERVAL = 40;
    /**
     * Weak keys let an entry disappear once its player object is no longer referenced elsewhere.
     */
    private static final Map<ServerPlayer, Coverage> CACHE = new WeakHashMap<>();

    private WardCoverage() {}
    private record Coverage(ResourceKey<Level> dimension, long expiresAt, List<BlockPos> mind, List<BlockPos> dream) {}

    public static void tick(ServerPlayer player) {
        removeLegacyFlags(player);
        // Players passing the m_5833_() check keep no entry, and protects refuses them anyway.
        if (player.m_5833_()) { CACHE.remove(player); return; }
        Coverage cache = CACHE.get(player);
        // The UUID hash spreads rescans: tick count 37 with hash 3 gives (37 + 3) mod 40 = 0, so
        // that player rescans on that tick.
        if (cache == null || cache.dimension != player.m_9236_().m_46472_() ||
            Math.floorMod(player.f_19797_ + player.m_20148_().hashCode(), INTERVAL) == 0) scan(player);
    }

    private static void scan(ServerPlayer player) {
        ServerLevel level = player.m_284548_(); BlockPos center = player.m_20183_();
        int minX = center.m_123341_()-6, maxX = center.m_123341_()+6, minZ = center.m_123343_()-6, maxZ = center.m_123343_()+6;
        // Y is clamped to the level's build range, so scans near the floor or ceiling read no
        // out-of-range rows.
        int minY = Math.max(level.m_141937_(), center.m_123342_()-3);
        int maxY = Math.min(level.m_151558_()-1, center.m_123342_()+3);
        List<BlockPos> minds = new ArrayList<>(), dreams = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Example: center x = 20 gives minX 14 and maxX 26, covering chunk columns 0 and 1.
        for (int cx = minX >> 4; cx <= maxX >> 4; cx++) for (int cz = minZ >> 4; cz <= maxZ >> 4; cz++) {
            // The false argument avoids loading chunks; anything not already a LevelChunk is
            // skipped, so wards in unloaded chunks never enter the cache.
            ChunkAccess chunk = level.m_7726_().m_7587_(cx, cz, ChunkStatus.f_62326_, false);
            if (!(chunk instanceof LevelChunk loaded)) continue;
            // Clips the scan box to this chunk's 16-block span.
            int startX = Math.max(minX, cx << 4), endX = Math.min(maxX, (cx<<4)+15);
            int startZ = Math.max(minZ, cz << 4), endZ = Math.min(maxZ, (cz<<4)+15);
            for (int x = startX; x <= endX; x++) for (int z = startZ; z <= endZ; z++)
                for (int y = minY; y <= maxY; y++) {
                    cursor.m_122178_(x,y,z); Block block = loaded.m_8055_(cursor).m_60734_();
                    if (block instanceof ExpansionBlock relicBlock) {
                        // The cursor is reused for every block, so an immutable copy is stored.
                        if (relicBlock.relic.equals("mind_ward")) minds.add(cursor.m_7949_());
                        else if (relicBlock.relic.equals("dream_catcher")) dreams.add(cursor.m_7949_());
                    }
                }
        }
        // The expiry is one tick longer than the interval, so an entry stays valid until the next
        // scheduled rescan can replace it.
        CACHE.put(player, new Coverage(level.m_46472_(), level.m_46467_()+INTERVAL+1L,
            List.copyOf(minds), List.copyOf(dreams)));
    }

    public static boolean mind(Player player) { return protects(player, true); }
    public static boolean dream(Player player) { return protects(player, false); }

    private static boolean protects(Player actor, boolean mind) {
        if (!(actor instanceof ServerPlayer player) || player.m_5833_()) return false;
        Coverage cache = CACHE.get(player); ServerLevel level = player.m_284548_();
        if (cache == null || cache.dimension != level.m_46472_() || cache.expiresAt <= level.m_46467_()) return false;
        BlockPos center = player.m_20183_();
        for (BlockPos ward : mind ? cache.mind : cache.dream) {
            // The cache was built around the scan-time position, so range is checked again against
            // where the player stands now.
            if (Math.abs(ward.m_123341_()-center.m_123341_()) > 6 || Math.abs(ward.m_123342_()-center.m_123342_()) > 3 ||
                Math.abs(ward.m_123343_()-center.m_123343_()) > 6) continue;
            // The cached ward must still be there in a loaded chunk.
            ChunkAccess chunk = level.m_7726_().m_7587_(ward.m_123341_()>>4, ward.m_123343_()>>4, ChunkStatus.f_62326_, false);
            if (chunk instanceof LevelChunk loaded && loaded.m_8055_(ward).m_60734_() instanceof ExpansionBlock block &&
                block.relic.equals(mind ? "mind_ward" : "dream_catcher")) return true;
        }
        return false;
    }

    private static void removeLegacyFlags(Player player) {
        // The two persistent flags are removed on every tick and every clear.
        player.getPersistentData().m_128473_("dg_slender.ward_mind");
        player.getPersistentData().m_128473_("dg_slender.ward_dream");
    }
    private static void clear(Player player) { CACHE.remove(player); removeLegacyFlags(player); }

    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event)
        { clear(event.getEntity()); }
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event)
        { clear(event.getEntity()); }
    @SubscribeEvent public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event)
        { clear(event.getEntity()); }
    @SubscribeEvent public static void clone(PlayerEvent.Clone event)
        { clear(event.getOriginal()); clear(event.getEntity()); }
    @SubscribeEvent public static void stopped(ServerStoppedEvent event) { CACHE.clear(); }
}
