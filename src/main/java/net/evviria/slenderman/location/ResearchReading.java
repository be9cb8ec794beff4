/*
 * Records a dossier-book interaction when it happens and credits it later, once the player's
 * statistic shows the use went through. queue snapshots the statistic value, the book and the
 * place; finish reads the statistic again and calls FieldResearch.read with the snapshot copy. The
 * per-player pending map is shared by every method, and a player's entry is consumed the first
 * time finish runs for that player.
 */
package net.evviria.slenderman.location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

/** Defers crediting a dossier reading until the book use or lectern statistic has gone up. */
public final class ResearchReading {
    /**
     * uses is the statistic value at queue time; a null lectern marks a held-book read and selects
     * the item statistic path.
     */
    private record Read(PlayerInteractEvent event, ItemStack original, ItemStack saved, ResourceKey<Level> dimension, int uses, BlockPos lectern) {}
    private static final Map<UUID, Read[]> pending = new HashMap<>();

    private ResearchReading() {}

    public static void queue(ServerPlayer player, PlayerInteractEvent event, ItemStack book, BlockPos lectern) {
        if (!player.m_6084_() || player.m_5833_() || event.isCanceled() || !book.m_150930_(Items.f_42615_) || !book.m_41782_() || !FieldResearch.DOSSIERS.contains(book.m_41783_().m_128461_("Dossier"))) return;
        int uses = lectern == null
                ? player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(Items.f_42615_))
                : player.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12974_));
        // One slot per hand, indexed by the hand's ordinal; queuing again for the same hand
        // replaces the earlier read.
        pending.computeIfAbsent(player.m_20148_(), id -> new Read[2])[event.getHand().ordinal()] =
                new Read(event, book, book.m_41777_(), player.m_9236_().m_46472_(), uses, lectern == null ? null : lectern.m_7949_());
    }

    /** Credits each queued read of the player whose matching statistic has increased since it was queued. */
    public static void finish(ServerPlayer player) {
        // Removing first means each read is judged once: a read whose statistic has not risen is
        // dropped, not retried.
        Read[] reads = pending.remove(player.m_20148_());
        if (reads == null || player.m_213877_() || !player.m_6084_() || player.m_5833_()) return;
        for (Read read : reads) {
            if (read == null || read.event().getEntity() != player || read.event().isCanceled() || !player.m_9236_().m_46472_().equals(read.dimension())) continue;
            if (read.lectern() == null) {
                ItemStack held = player.m_21120_(read.event().getHand());
                // The held stack must be the very instance queued, compared by reference, and must
                // still carry the same Dossier string as the saved copy.
                if (held != read.original() || !held.m_150930_(Items.f_42615_) || !held.m_41782_()
                        || !held.m_41783_().m_128461_("Dossier").equals(read.saved().m_41783_().m_128461_("Dossier"))) continue;
                if (player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(Items.f_42615_)) > read.uses()) FieldResearch.read(player, read.saved());
            } else {
                // Lectern reads are expected to come from RightClickBlock events; any other event
                // type here would fail the cast.
                PlayerInteractEvent.RightClickBlock event = (PlayerInteractEvent.RightClickBlock) read.event();
                if (event.getUseBlock() == Event.Result.DENY || player.m_20238_(Vec3.m_82512_(read.lectern())) > 64) continue;
                if (player.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12974_)) > read.uses()) FieldResearch.read(player, read.saved());
            }
        }
    }

    /** Finishes the queued reads of every player that still has some pending. */
    public static void finishPending() {
        // Iterates a copy because finish removes entries from pending during the loop; the first
        // non-null read of each array names the player, and finish then handles both hand slots.
        for (Read[] reads : new ArrayList<>(pending.values())) {
            for (Read read : reads) {
                if (read == null) continue;
                if (read.event().getEntity() instanceof ServerPlayer player) finish(player);
                break;
            }
        }
    }

    public static void clear(UUID player) { pending.remove(player); }
    /**
     * Drops every pending read without crediting any.
     */
    public static void clear() { pending.clear(); }
}
