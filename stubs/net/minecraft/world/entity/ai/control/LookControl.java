// Stand-in for net.minecraft.world.entity.ai.control.LookControl (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24946_(double x, double y, double z) {
        // The pitch limit is fixed at 40 here, whereas Minecraft asks the mob for it, so mobs that
        // override it act differently.
        m_24950_(x, y, z, mob.m_21529_(), 40.0F);
    }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMax;
        this.xMaxRotAngle = xMax;
        this.lookAtCooldown = 2;
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
        double eye = entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2.0;
        m_24950_(entity.m_20185_(), eye, entity.m_20189_(), yMax, xMax);
    }

    public void m_8128_() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
            double h = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dx) > 1.0E-5 || Math.abs(dz) > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
                mob.f_20885_ = rotateTowards(mob.f_20885_, yaw, yMaxRotSpeed);
            }
            float pitch = (float) -(Math.atan2(dy, h) * 180.0 / Math.PI);
            mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
        } else {
            mob.m_146926_(rotateTowards(mob.m_146909_(), 0.0F, 10.0F));
            mob.f_20885_ = rotateTowards(mob.f_20885_, mob.f_20883_, mob.m_21529_());
        }
        float limit = mob.m_8085_();
        float d = wrap(mob.f_20885_ - mob.f_20883_);
        // Minecraft applies this head-to-body clamp only while the mob's navigation is active, but
        // this stub applies it every tick.
        if (Math.abs(d) > limit) mob.f_20885_ = mob.f_20883_ + Math.signum(d) * limit;
    }

    private static float wrap(float d) {
        d %= 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    private static float rotateTowards(float from, float to, float max) {
        float d = Math.max(-max, Math.min(max, wrap(to - from)));
        return from + d;
    }
}
