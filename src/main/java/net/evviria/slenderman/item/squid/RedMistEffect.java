/*
 * Defines a harmful effect with two total-multiplier attribute modifiers and a periodic tick. On
 * the server, that tick randomly plays one of two sounds to a player and sometimes adds a short
 * extra effect.
 */
package net.evviria.slenderman.item.squid;

import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class RedMistEffect extends MobEffect {
    public RedMistEffect() {
        super(MobEffectCategory.HARMFUL, 0x8A0F12);
        // MULTIPLY_TOTAL scales the final value: -0.08 gives 0.92 times and 0.15 on the next line
        // gives 1.15 times; the fixed UUID strings identify each modifier.
        m_19472_(Attributes.f_22279_, "2f6a1c8e-5b3d-4e7a-8c9f-1d2e3f4a5b6c", -0.08, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22281_, "7c1e2d3f-4a5b-4c6d-8e9f-0a1b2c3d4e5f", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_ || !(entity instanceof ServerPlayer sp)) return;
        RandomSource random = sp.m_217043_();
        // On each tick, 1 in 3 plays a sound, chosen 50/50 between the two, at volume 0.35 and a
        // pitch from 0.9 to 1.1.
        if (random.m_188503_(3) == 0) sp.m_6330_(random.m_188499_() ? ModSounds.SQUID_DOIT.get() : ModSounds.SQUID_WHISPER_MIST.get(), SoundSource.HOSTILE, 0.35F, 0.9F + random.m_188501_() * 0.2F);
        // Independently of the sound roll, 1 in 4 adds a 40-tick effect unless the player already
        // has it.
        if (random.m_188503_(4) == 0 && !sp.m_21023_(MobEffects.f_216964_)) sp.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) { return duration % 120 == 0; }
}
