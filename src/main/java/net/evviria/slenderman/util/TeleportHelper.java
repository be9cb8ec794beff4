package net.evviria.slenderman.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Helpers for picking safe teleport destinations.
 *
 * <p>{@link #findSafeSpot} only accepts a spot the entity can actually stand on.</p>
 */
public final class TeleportHelper {
    private TeleportHelper() {}

    /**
     * Finds a safe teleport destination near the given column, or {@code null} if no
     * safe spot was found within {@code verticalRange} blocks of {@code y}.
     *
     * <p>It checks the start position first, then alternates one step below and one step above,
     * moving outward. A spot is safe when {@link SummonPlacement#isSafeBox} accepts the entity's
     * box there. The start column's chunk must already be loaded.</p>
     *
     * @param level         the server level
     * @param entity        the entity that will be teleported (its bounding box is what must fit)
     * @param x             desired column X
     * @param y             desired start Y
     * @param z             desired column Z
     * @param verticalRange how many blocks below (and above) {@code y} to scan
     */
    @Nullable
    public static Vec3 findSafeSpot(ServerLevel level, Entity entity, double x, double y, double z,
                                    int verticalRange) {
        // Non-finite input returns null before any BlockPos is built.
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return null;
        BlockPos col = BlockPos.m_274561_(x, y, z);
        if (level.m_7726_().m_7131_(col.m_123341_() >> 4, col.m_123343_() >> 4) == null) return null;
        // The range is clamped between zero and the level height, so a negative or huge value
        // cannot make the loop run away.
        int range = Mth.m_14045_(verticalRange, 0, level.m_141928_());

        // Nearest first, below before above at each distance.
        for (int dy = 0; dy <= range; dy++) {
            BlockPos below = col.m_6625_(dy);
            if (isStandable(level, entity, below)) {
                return Vec3.m_82539_(below);
            }
            if (dy != 0) {
                BlockPos above = col.m_6630_(dy);
                if (isStandable(level, entity, above)) {
                    return Vec3.m_82539_(above);
                }
            }
        }
        return null;
    }

    /** Whether every chunk touched by the box is already loaded; boxes spanning more than 32 chunks fail. */
    public static boolean hasLoadedArea(ServerLevel level, AABB box) {
        if (!Double.isFinite(box.f_82288_) || !Double.isFinite(box.f_82291_)
                || !Double.isFinite(box.f_82290_) || !Double.isFinite(box.f_82293_)) return false;
        // Only the horizontal span counts; the Y bounds are ignored.
        int minX = Mth.m_14107_(box.f_82288_) >> 4, maxX = Mth.m_14107_(box.f_82291_) >> 4;
        int minZ = Mth.m_14107_(box.f_82290_) >> 4, maxZ = Mth.m_14107_(box.f_82293_) >> 4;
        // A span over 32 chunks fails without touching any chunk.
        if (maxX - minX > 32 || maxZ - minZ > 32) return false;
        for (int x = minX; x <= maxX; x++) {
            // A box that spans many chunks can trigger up to 33 by 33 lookups, and the span check
            // before the loop caps it there.
            for (int z = minZ; z <= maxZ; z++) {
                if (level.m_7726_().m_7131_(x, z) == null) return false;
            }
        }
        return true;
    }

    public static boolean isStandable(ServerLevel level, Entity entity, BlockPos feet) {
        return isSafeDestination(level, entity, Vec3.m_82539_(feet));
    }

    public static boolean isSafeDestination(ServerLevel level, Entity entity, Vec3 feet) {
        // Uses the entity's dimensions for its current pose.
        return isSafeDestination(level, entity, feet, entity.m_6972_(entity.m_20089_()));
    }

    public static boolean isSafeDestination(
            ServerLevel level, Entity entity, Vec3 feet, EntityDimensions dimensions) {
        if (!Double.isFinite(feet.f_82479_) || !Double.isFinite(feet.f_82480_)
                || !Double.isFinite(feet.f_82481_) || dimensions.f_20377_ <= 0.0F
                || dimensions.f_20378_ <= 0.0F) return false;
        return SummonPlacement.isSafeBox(level, entity, dimensions.m_20384_(feet.f_82479_, feet.f_82480_, feet.f_82481_));
    }
}
