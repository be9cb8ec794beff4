/*
 * Defines an iron-tier sword whose hit hook makes two independent chance rolls to add effects to
 * the target. Against a SmileDogEntity it also lands a second 4.0-damage hit, and then it defers
 * to the sword's own hit handling. The tooltip shows two translated lines.
 */
package net.evviria.slenderman.item.smile;

import java.util.List;

import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A short blade of the Face. On a hit it may apply {@code f_19610_} or the Nightmare, and
 * it deals extra damage to a {@link SmileDogEntity}, ignoring its hurt cooldown.
 */
public class FangBladeItem extends SwordItem {

    public FangBladeItem(Properties properties) {
        // SwordItem takes the tier, an attack bonus of 4 and an attack speed modifier of -2.0F.
        super(Tiers.IRON, 4, -2.0F, properties.m_41503_(620));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        RandomSource random = attacker.m_217043_();
        // Two separate draws from the attacker's random source, so one hit can apply both effects,
        // only one, or neither. The first has a 25% chance and lasts 60 ticks; the second,
        // NIGHTMARE for 600 ticks, has 15%.
        if (random.m_188501_() < 0.25F) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
        }
        if (random.m_188501_() < 0.15F) {
            target.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 600, 0));
        }
        if (target instanceof SmileDogEntity) {
            // f_19802_ is zeroed right before the extra 4.0 damage so that call is not blocked by
            // the hurt cooldown the class comment mentions.
            target.f_19802_ = 0;
            target.m_6469_(attacker.m_269291_().m_269425_(), 4.0F);
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.blade.1").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.blade.2").m_130940_(ChatFormatting.GRAY));
    }
}
