package net.evviria.slenderman.item.john;

import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * 😱 DREAD — slows movement via an attribute modifier, plays a heartbeat to
 * players at amplifier 2+, and at amplifier 4+ keeps a short extra effect
 * applied.
 *
 * <p>The attribute modifier means vanilla's AttributeMap adds/removes the
 * speed penalty automatically when the effect starts and ends.
 */
public class DreadEffect extends MobEffect {

    public DreadEffect() {
        super(MobEffectCategory.HARMFUL, 0x5A070A);
        // MULTIPLY_TOTAL with -0.05 scales speed by the base factor per level, and the game
        // multiplies the modifier by (amplifier + 1): amplifier 0 gives -5%, amplifier 3 gives
        // -20%.
        m_19472_(Attributes.f_22279_,
                "6d2c8a1e-3f4b-4a8e-9c1d-2b7e5f0a9d31", -0.05,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Client-side ticks do nothing; sounds and effects are issued from the server only.
        if (entity.m_9236_().f_46443_) return;

        // ❤ Heartbeat at amplifier 2+.
        if (amplifier >= 2 && entity instanceof ServerPlayer sp) {
            // Volume and pitch rise with amplifier: at 2 this is 0.65 volume and 0.96 pitch; at 4
            // it is 0.95 and 1.12.
            sp.m_6330_(ModSounds.JEFF_HEARTBEAT.get(),
                    SoundSource.HOSTILE, 0.35f + 0.15f * amplifier,
                    0.8f + 0.08f * amplifier);
        }

        // ⚡ Amplifier 4+ keeps a 3 s effect applied.
        if (amplifier >= 4 && !entity.m_21023_(MobEffects.f_216964_)) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_216964_,
                    20 * 3, 0, false, false));
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // tick every 1–3 s, faster at higher amplifiers.
        return duration % Math.max(20, 60 - amplifier * 10) == 0;
    }
}
