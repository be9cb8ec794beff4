/*
 * Commits a mob to a server level through a checked sequence, and copies spawn-relevant state from
 * one mob to another, including the health fraction.
 */
package net.evviria.slenderman.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.ForgeEventFactory;

/** Shared mob commitment and spawn-relevant identity transfer. */
public final class SpawnTransactions {
    private SpawnTransactions() {}

    /** Finalises, proves the same volume, and commits; discards the mob if it ends up unsafe. */
    public static boolean add(ServerLevel level, Mob mob, MobSpawnType reason) {
        // Safety is checked three times: before the finalize hook, after it (its handlers can
        // cancel or alter the mob), and after adding. Each failure returns false.
        if (level.m_46791_() == Difficulty.PEACEFUL || !SummonPlacement.isSafe(level, mob)) return false;
        ForgeEventFactory.onFinalizeSpawn(
                mob, level, level.m_6436_(mob.m_20183_()), reason, null, null);
        if (mob.isSpawnCancelled() || !SummonPlacement.isSafe(level, mob)) return false;
        if (!level.m_7967_(mob)) return false;
        // By now the mob is in the world, so an unsafe result must also remove it, not just report
        // false.
        if (!SummonPlacement.isSafe(level, mob)) { mob.m_146870_(); return false; }
        return true;
    }

    public static void copyIdentity(Mob source, Mob destination) {
        if (source.m_8077_()) destination.m_6593_(source.m_7770_());
        destination.m_20340_(source.m_20151_());
        if (source.m_21532_()) destination.m_21530_();
        // Keeps the source's health fraction: for example, a source at 10 of 20 gives a
        // destination with max 40 a health of 20.
        destination.m_21153_(destination.m_21233_() * source.m_21223_() / source.m_21233_());
    }
}
