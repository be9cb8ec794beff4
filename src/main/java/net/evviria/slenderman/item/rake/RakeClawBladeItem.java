/*
 * A sword that puts a short bleeding effect on whatever it hits, then continues with the normal
 * sword hit handling.
 */
package net.evviria.slenderman.item.rake;

import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

public class RakeClawBladeItem extends SwordItem {
    public RakeClawBladeItem(Properties properties) {
        // Iron tier with 4 extra damage, attack speed -1.9 from the base of 4 (about 2.1), and 96
        // durability.
        super(Tiers.IRON, 4, -1.9F, properties.m_41503_(96));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity victim, LivingEntity attacker) {
        // 80 ticks is four seconds, applied only on the server side.
        if (!attacker.m_9236_().f_46443_) victim.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 80)); // hits cause bleeding
        return super.m_7579_(stack, victim, attacker);
    }
}
