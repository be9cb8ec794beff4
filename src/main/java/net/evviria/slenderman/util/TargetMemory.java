/*
 * Remembers one mob's last contact with a target, as a target UUID, a position and a tick. The
 * static visible and canSense methods are stateless tests. refresh updates the memory from sight
 * or from noise, searching asks whether contact is recent enough, and forget resets everything.
 */
package net.evviria.slenderman.util;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Remembers where a mob last saw or heard its target, and when. */
public final class TargetMemory {
    private UUID target;
    private Vec3 lastKnown;
    /**
     * Long.MIN_VALUE means no contact yet; searching also requires a stored target and position,
     * so this value never counts as recent.
     */
    private long lastContact = Long.MIN_VALUE;

    public static boolean visible(Mob mob, LivingEntity target, double range) {
        // On a server, the chunks under the eye-to-eye box, grown by one block, must be loaded
        // before the final check runs.
        return target != null && target.m_6084_() && target.m_9236_() == mob.m_9236_()
                && mob.m_20280_(target) <= range * range
                && (!(mob.m_9236_() instanceof ServerLevel level)
                || TeleportHelper.hasLoadedArea(level, new AABB(
                        mob.m_146892_(), target.m_146892_()).m_82400_(1.0D)))
                && mob.m_142582_(target);
    }

    public static boolean canSense(Mob mob, LivingEntity target, double range) {
        // The hearing path still requires the target within range, measured to its current
        // position; heardBy separately limits distance to where the noise was made.
        return visible(mob, target, range) || (target != null
                && mob.m_20280_(target) <= range * range && NoiseSignals.heardBy(mob, target) != null);
    }

    public boolean refresh(Mob mob, LivingEntity current, double range) {
        if (current == null) return false;
        boolean seen = visible(mob, current, range);
        var heard = seen ? null : NoiseSignals.heardBy(mob, current);
        if (seen || heard != null) {
            target = current.m_20148_();
            // Sight stores the current position and time. Noise stores the signal's recorded spot
            // and tick, which may be up to 20 ticks old.
            lastKnown = seen ? current.m_20182_() : heard.position();
            lastContact = seen ? mob.m_9236_().m_46467_() : heard.tick();
        }
        // Returns true only for sight; a hearing-only refresh updates memory but still returns
        // false.
        return seen;
    }
    public boolean searching(long tick, int limit) {
        // tick >= lastContact rejects contact stamped in the future; with contact at 100 and limit
        // 60, this is true for ticks 100 to 160.
        return target != null && lastKnown != null && tick >= lastContact && tick - lastContact <= limit;
    }
    public Vec3 lastKnown() { return lastKnown; }
    public UUID target() { return target; }
    public void forget() { target = null; lastKnown = null; lastContact = Long.MIN_VALUE; }
}
