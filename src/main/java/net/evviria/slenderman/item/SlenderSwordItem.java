/*
 * Sword on the slender tier that puts two effects on each target it hits, with the attacker
 * recorded as their source, then lets the superclass finish the hit.
 */
package net.evviria.slenderman.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SlenderSwordItem extends SwordItem {

    public SlenderSwordItem(Properties props) {
        // 11 and -2.8f are the damage and speed modifiers SwordItem adds on top of the tier's
        // values.
        super(SlenderTier.SLENDER, 11, -2.8f, props);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // 100 ticks at amplifier 1 (level II), then 80 ticks at amplifier 0; both are applied
        // before the superclass call, whose return value is passed back.
        target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 100, 1), attacker);
        target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 80, 0), attacker);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.slender_sword")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
    }
}
