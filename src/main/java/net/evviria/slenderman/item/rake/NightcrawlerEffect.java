/*
 * A beneficial status effect that only sets its category and display colour.
 */
package net.evviria.slenderman.item.rake;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class NightcrawlerEffect extends MobEffect {
    public NightcrawlerEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xBBB3A0);
    }
}
