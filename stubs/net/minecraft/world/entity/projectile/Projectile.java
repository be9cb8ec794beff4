// Stand-in for net.minecraft.world.entity.projectile.Projectile (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * Unlike the game's Projectile, the owner is only the cached reference, hits need a living target,
 * and onHit does nothing.
 */
public abstract class Projectile extends Entity {
    @Nullable
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        this.cachedOwner = owner;
    }

    @Nullable
    public Entity m_19749_() {
        return cachedOwner != null && !cachedOwner.m_213877_() ? cachedOwner : null;
    }

    protected boolean m_5603_(Entity target) {
        if (target.m_5833_() || !target.m_6084_() || target == cachedOwner) return false;
        return target instanceof net.minecraft.world.entity.LivingEntity;
    }

    protected void m_6532_(HitResult hit) {
    }
}
