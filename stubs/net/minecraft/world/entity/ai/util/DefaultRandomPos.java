// Stand-in for net.minecraft.world.entity.ai.util.DefaultRandomPos (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        return find(mob, horizontal, vertical, null);
    }

    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        return find(mob, horizontal, vertical, mob.m_20182_().m_82546_(avoid));
    }

    /**
     * Takes the first free two-high spot above a solid block within 10 tries; Minecraft weighs
     * walk targets and home restriction instead.
     */
    @Nullable
    private static Vec3 find(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 direction) {
        RandomSource random = mob.m_217043_();
        Level level = mob.m_9236_();
        BlockPos origin = mob.m_20183_();
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.m_188503_(2 * horizontal + 1) - horizontal;
            int dz = random.m_188503_(2 * horizontal + 1) - horizontal;
            if (direction != null && dx * direction.f_82479_ + dz * direction.f_82481_ < 0.0) {
                dx = -dx;
                dz = -dz;
            }
            if (dx == 0 && dz == 0) continue;
            for (int dy = vertical; dy >= -vertical; dy--) {
                BlockPos feet = origin.m_7918_(dx, dy, dz);
                if (level.m_8055_(feet).m_60795_() && level.m_8055_(feet.m_7494_()).m_60795_()
                        && !level.m_8055_(feet.m_7495_()).m_60795_()) {
                    return Vec3.m_82539_(feet);
                }
            }
        }
        return null;
    }
}
