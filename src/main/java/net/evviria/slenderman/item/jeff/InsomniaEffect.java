/*
 * A harmful mob effect with colour 0x2B2330 and no behaviour of its own; the Jeff helmet applies
 * it.
 */
package net.evviria.slenderman.item.jeff;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class InsomniaEffect extends MobEffect {

    public InsomniaEffect() { super(MobEffectCategory.HARMFUL, 0x2B2330); }
}
