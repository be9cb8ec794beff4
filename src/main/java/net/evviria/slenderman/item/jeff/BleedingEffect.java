/*
 * A harmful mob effect that, on the ticks m_6584_ selects, sends four block particles at 0.6 times
 * m_20206_ above the entity's base and deals 1.0 damage. The interval between those ticks shrinks
 * as the amplifier grows. The damage step runs unless the amplifier is 0 and m_21223_ is already
 * at or below 1.
 */
package net.evviria.slenderman.item.jeff;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

public class BleedingEffect extends MobEffect {

    public BleedingEffect() { super(MobEffectCategory.HARMFUL, 0x7A0F14); }

    @Override
    public void m_6742_(LivingEntity e, int amp) {
        // Particles go out through ServerLevel, so the whole tick is skipped when the entity's
        // level is any other kind.
        if (!(e.m_9236_() instanceof ServerLevel sl)) return;
        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
                e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.6, e.m_20189_(),
                4, 0.2, 0.3, 0.2, 0.02);
        // At amplifier 0 the bleeding cannot bring health below one point
        if (e.m_21223_() > 1.0f || amp > 0) {
            e.m_6469_(e.m_269291_().m_269425_(), 1.0f);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amp) {
        // Every 40 ticks, halved per amplifier level, but no more often than every 10 ticks
        int interval = Math.max(10, 40 >> amp);
        return duration % interval == 0;
    }
}
