/*
 * Declares a beneficial mob effect with a fixed display color and no behaviour of its own.
 */
package net.evviria.slenderman.progress;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * The composure status effect.
 */
public class ComposureEffect extends MobEffect {
    public ComposureEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7FB8C9);
    }
}
