// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    @Nullable
    private Vec3 target;
    private double speedModifier;
    private Vec3 lastProgressPos = Vec3.f_82478_;
    private int stuckTicks;

    protected PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /**
     * There is no pathfinding in this stub: any finite target is accepted and steered to in a
     * straight line, whereas Minecraft returns false when no path is found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return false;
        this.target = new Vec3(x, y, z);
        this.speedModifier = speed;
        this.stuckTicks = 0;
        this.lastProgressPos = f_26494_.m_20182_();
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public void m_26573_() {
        this.target = null;
    }

    public boolean m_26571_() {
        return target == null;
    }

    public boolean m_26577_() {
        return target != null;
    }

    public void m_7638_() {
        if (target == null) return;
        double dx = target.f_82479_ - f_26494_.m_20185_(), dz = target.f_82481_ - f_26494_.m_20189_();
        double dy = target.f_82480_ - f_26494_.m_20186_();
        double reach = Math.max(0.5, f_26494_.m_20205_() / 2.0);
        if (dx * dx + dz * dz < reach * reach && Math.abs(dy) < 1.5) {
            target = null;
            return;
        }
        if (f_26494_.m_20182_().m_82557_(lastProgressPos) > 0.01) {
            lastProgressPos = f_26494_.m_20182_();
            stuckTicks = 0;
        } else if (++stuckTicks > 100) {
            target = null;
            return;
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }
}
