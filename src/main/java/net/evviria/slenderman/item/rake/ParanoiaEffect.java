/*
 * A harmful effect that, on players only, plays a whisper sound to them and shows a message naming
 * them on the action bar.
 */
package net.evviria.slenderman.item.rake;

import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class ParanoiaEffect extends MobEffect {
    public ParanoiaEffect() {
        super(MobEffectCategory.HARMFUL, 0x605766);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Duration is the remaining ticks, so a 600-tick dose triggers at 600, 500 and so on down
        // to 100, which is six whispers.
        return duration % 100 == 0; // a whisper every 100 ticks
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Other living entities carry the effect with no result, and the amplifier is ignored.
        if (entity instanceof ServerPlayer player) {
            player.m_6330_(ModSounds.RAKE_WHISPER.get(), SoundSource.HOSTILE, 0.65F, 0.75F);
            player.m_5661_(Component.m_237110_("message.dg_slender.rake_whisper", player.m_6302_()), true);
        }
    }
}
