/*
 * Defines a one-shot trap block. When m_141947_ gets a RakeEntity while f_46443_ is false, it
 * applies two effects, calls startTransform(null), plays RAKE_BONES and removes its own block, so
 * each trap works once; any other entity gets only the inherited behaviour.
 */
package net.evviria.slenderman.block;

import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Rake Trap: when a Rake steps on it, the Rake is hindered by effects and forced
 * to transform, and the trap breaks itself (one-shot).
 */
public class RakeTrapBlock extends Block {

    public RakeTrapBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (!level.f_46443_ && entity instanceof RakeEntity rake) {
            // MobEffectInstance durations are in ticks: this one lasts 120 ticks at amplifier 5,
            // and the next lasts 240 ticks at its default amplifier.
            rake.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 5));
            rake.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 240));
            rake.startTransform(null);
            level.m_5594_(null, pos, ModSounds.RAKE_BONES.get(), SoundSource.BLOCKS, 0.9F, 0.8F);
            // The block is removed only after the effects and sound; the super call below still
            // runs for every entity, the Rake included.
            level.m_46961_(pos, false);
        }
        super.m_141947_(level, pos, state, entity);
    }
}
