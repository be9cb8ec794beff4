/*
 * Defines an edible item whose food data is one shared FOOD constant attached in the constructor.
 * When the eater finishes, the mod's NIGHTMARE effect is added for 800 ticks, and then the
 * inherited eating logic runs and supplies the returned stack. The tooltip shows three translated
 * lines.
 */
package net.evviria.slenderman.item.smile;

import java.util.List;

import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A cursed slice of meat. Eating it still satisfies hunger, carries two food effects,
 * and on the server always brands the eater with {@link NightmareEffect}.
 */
public class CursedMeatItem extends Item {

    /**
     * Built once and shared by every instance. The first effect has chance 1.0F, so each meal
     * applies it; the second comes only with chance 0.8F. They last 400 and 200 ticks, which is 20
     * and 10 seconds.
     */
    private static final FoodProperties FOOD = new FoodProperties.Builder()
            .m_38760_(3)
            .m_38758_(0.1F)
            .m_38757_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19612_, 400, 1), 1.0F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19604_, 200, 0), 0.8F)
            .m_38767_();

    public CursedMeatItem(Properties properties) {
        super(properties.m_41489_(FOOD));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            // Added only when level.f_46443_ is false, at amplifier 0 for 800 ticks (40 seconds),
            // before the inherited call whose result is returned.
            entity.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 800, 0));
        }
        return super.m_5922_(stack, level, entity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Three lines from fixed translation keys. The level argument may be null and is never
        // read.
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.meat.1").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.meat.2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.meat.3").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
