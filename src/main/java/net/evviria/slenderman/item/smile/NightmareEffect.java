package net.evviria.slenderman.item.smile;

import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.phys.Vec3;

/**
 * The Smile's nightmare. Ticks on the server: a sleeping victim is woken and hurt;
 * otherwise it periodically plays terrifying sounds, spawns brief particles somewhere
 * behind the victim, and at night may summon the Smile Dog without its totem.
 */
public class NightmareEffect extends MobEffect {

    public NightmareEffect() {
        // Harmful category, so the effect counts as negative; the colour is for the particles and
        // icon.
        super(MobEffectCategory.HARMFUL, 0x7A0F14);
        // A nightmare saps your vigour: you run a touch slower.
        m_19472_(Attributes.f_22279_, "3c9e1b7a-2d4f-4a6b-8e1c-5f7a9b2d4c6e", -0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Only server players are affected; mobs carrying the effect do nothing here.
        if (entity.m_9236_().f_46443_ || !(entity instanceof ServerPlayer player)) return;
        RandomSource random = player.m_217043_();
        ServerLevel level = player.m_284548_();

        // A sleeping victim is woken, hurt for 2 and briefly blinded, and nothing else happens on
        // this pulse.
        if (player.m_5803_()) {
            player.m_6145_(true, true);
            player.m_6469_(player.m_269291_().m_269425_(), 2.0F);
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
            player.m_6330_(ModSounds.SMILE_SCREECH.get(), SoundSource.HOSTILE, 0.8F, 1.0F);
            player.m_5661_(Component.m_237115_("message.dg_slender.smile_nightmare_wake").m_130940_(ChatFormatting.DARK_RED), true);
            return;
        }

        // background terror
        int roll = random.m_188503_(10);
        // Out of ten: 0 to 2 whisper (30%), 3 to 4 heartbeat (20%), 5 to 6 sound behind (20%), 7
        // to 9 silent (30%).
        if (roll < 3) {
            player.m_6330_(ModSounds.SMILE_WHISPER.get(), SoundSource.HOSTILE, 0.45F, 0.9F + random.m_188501_() * 0.2F);
        } else if (roll < 5) {
            player.m_6330_(ModSounds.SMILE_HEARTBEAT.get(), SoundSource.HOSTILE, 0.6F, 1.0F);
        } else if (roll < 7) {
            // something nearby that isn't there
            Vec3 behind = player.m_20182_().m_82546_(player.m_20252_(1.0F).m_82542_(2.5, 0, 2.5));
            // The offset is the horizontal look vector times 2.5 subtracted from the feet, so the
            // sound and particles sit 2.5 blocks behind.
            level.m_6263_(null, behind.f_82479_, behind.f_82480_, behind.f_82481_,
                    random.m_188499_() ? ModSounds.SMILE_BREATH.get() : ModSounds.SMILE_STEP.get(),
                    SoundSource.HOSTILE, 0.7F, 0.9F);
            level.m_8624_(player, ParticleTypes.f_123762_, true, behind.f_82479_, behind.f_82480_ + 0.6, behind.f_82481_, 4, 0.2, 0.3, 0.2, 0.01);
        }

        // brief f_19610_, more likely and longer at higher amplifiers
        if (random.m_188503_(4 - Math.min(3, amplifier)) == 0 && !player.m_21023_(MobEffects.f_19610_)) {
            // The bound is 4 - min(3, amp): 1 in 4 at amplifier 0, certain at 3 and above;
            // duration grows 30, 40, 50, 60 ticks.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30 + 10 * amplifier, 0, false, false));
        }

        // at night, the dreams come for you
        if (level.m_46462_() && random.m_188503_(30) == 0
                && level.m_45976_(SmileDogEntity.class, player.m_20191_().m_82400_(48.0)).isEmpty()) {
            // Only at night, 1 in 30 pulses, and only with no Smile Dog within 48 blocks, so
            // several are never stacked.
            SmileDogEntity.summonFor(level, player, true);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // The tick runs when the remaining duration is a multiple of 80, every four seconds.
        return duration % 80 == 0;
    }
}
