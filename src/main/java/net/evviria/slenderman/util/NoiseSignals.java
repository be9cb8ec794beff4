/*
 * Keeps, per server level, each player's most recent noisy action as a position and game tick, and
 * answers whether a listener could have heard it. Three event handlers (being hurt, attacking,
 * breaking a block) write through record, skipping cancelled events; heardBy only reads. Unloading
 * a level drops its whole map. Entries are keyed by player UUID in insertion order, so the oldest
 * can be evicted first.
 */
package net.evviria.slenderman.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Server truth for noisy actions; sight is represented elsewhere. */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class NoiseSignals {
    public record Signal(Vec3 position, long tick) {}
    /**
     * Weak keys also let a level's map go once nothing else references that level.
     */
    private static final Map<ServerLevel, LinkedHashMap<UUID, Signal>> SIGNALS = new WeakHashMap<>();
    private NoiseSignals() {}

    private static void record(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel level)
                || player.m_5833_() || player.m_7500_()) return;
        var signals = SIGNALS.computeIfAbsent(level, ignored -> new LinkedHashMap<>());
        // Every write prunes entries older than 40 ticks; heardBy accepts only 20, so entries aged
        // 21 to 40 linger but never match.
        signals.entrySet().removeIf(e -> level.m_46467_() - e.getValue().tick() > 40L);
        // Removing before putting moves the player's key to the end of the insertion order; a
        // plain put would keep its old slot, and it could be evicted as the oldest.
        signals.remove(player.m_20148_());
        signals.put(player.m_20148_(), new Signal(player.m_20182_(), level.m_46467_()));
        // Drop the oldest entries once the per-level cap is exceeded.
        while (signals.size() > 256) {
            // The iterator's first key is the least recently inserted, so this trims oldest-first
            // down to 256.
            signals.remove(signals.keySet().iterator().next());
        }
    }

    @SubscribeEvent public static void damage(LivingHurtEvent e) { if (!e.isCanceled() && e.getEntity() instanceof Player p) record(p); }
    @SubscribeEvent public static void attack(AttackEntityEvent e) { if (!e.isCanceled()) record(e.getEntity()); }
    @SubscribeEvent public static void breakBlock(BlockEvent.BreakEvent e) { if (!e.isCanceled()) record(e.getPlayer()); }
    @SubscribeEvent public static void unload(LevelEvent.Unload e) { if (e.getLevel() instanceof ServerLevel level) SIGNALS.remove(level); }

    public static Signal heardBy(LivingEntity listener, LivingEntity source) {
        if (!(listener.m_9236_() instanceof ServerLevel level) || source.m_9236_() != level) return null;
        var signals = SIGNALS.get(level);
        Signal signal = signals == null ? null : signals.get(source.m_20148_());
        // The distance is measured to where the noise was made, not to the source now. For
        // example, a signal at tick 100 is heard through tick 120, and only within 12 blocks (144
        // squared).
        return signal == null ? null
                : (level.m_46467_() - signal.tick() <= 20L
                        && listener.m_20182_().m_82557_(signal.position()) <= 144.0 ? signal : null);
    }
}
