/*
 * Harmful effect with colour 0x1A0A1F that acts only on players, scaling its amount with the
 * amplifier.
 */
package net.evviria.slenderman.item;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class HauntedEffect extends MobEffect {

    public HauntedEffect() {
        super(MobEffectCategory.HARMFUL, 0x1A0A1F);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amp) {
        if (entity instanceof Player player) {
            // Grows linearly with level: amplifier 0 passes 0.02, amplifier 2 passes 0.06.
            player.m_36399_(0.02f * (amp + 1));
        }
    }

    @Override
    public boolean m_6584_(int duration, int amp) {
        return true;
    }
}
