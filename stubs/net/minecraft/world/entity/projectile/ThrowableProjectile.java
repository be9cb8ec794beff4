// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Moves one motion step a tick and reports a hit to m_6532_; unlike the game, entities are sought
 * along the whole step even past a block, block hits always face up, and there is no water drag.
 */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity owner, Level level) {
        this(type, level);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        m_5602_(owner);
    }

    protected float m_7139_() {
        return 0.03F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, from, to,
                m_20191_().m_82369_(motion).m_82400_(1.0), this::m_5603_);
        if (entityHit != null) {
            m_6532_(entityHit);
        } else {
            BlockHitResult blockHit = clipBlocks(from, to);
            if (blockHit != null) m_6532_(blockHit);
        }
        if (m_213877_()) return;
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        m_20334_(motion.f_82479_ * 0.99, motion.f_82480_ * 0.99 - (m_20068_() ? 0.0 : m_7139_()), motion.f_82481_ * 0.99);
    }

    private BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        double len = Math.sqrt(from.m_82557_(to));
        int steps = Math.max(1, (int) Math.ceil(len * 4.0));
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 p = new Vec3(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t, from.f_82480_ + (to.f_82480_ - from.f_82480_) * t,
                    from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
            BlockPos pos = BlockPos.m_274446_(p);
            if (!m_9236_().m_8055_(pos).m_60795_()) return new BlockHitResult(p, Direction.UP, pos, false);
        }
        return null;
    }
}
