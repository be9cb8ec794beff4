/*
 * Makes a stackable, nutrition-free drink that, when finished, removes Dread, gives the drinker
 * two effects and makes nearby John entities glow. These changes run only on the server; the
 * parent food handling then runs on both sides and returns the resulting stack.
 */
package net.evviria.slenderman.item.john;

import java.util.List;

import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 🧪 JOHN TEAR — a drinkable that clears Dread, grants a long effect and a
 * short second one, and makes John entities within 64 blocks glow for 30 s.
 */
public class JohnTearItem extends Item {

    /** No nutrition, always drinkable. */
    private static final FoodProperties FOOD = new FoodProperties.Builder()
            .m_38760_(0).m_38758_(0f).m_38765_().m_38767_();

    public JohnTearItem(Properties properties) {
        // The food properties make the item consumable, and stacks are capped at 16.
        super(properties.m_41489_(FOOD).m_41487_(16));
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
    /**
     * 32 ticks, 1.6 s of drinking.
     */
    @Override public int m_8105_(ItemStack stack)      { return 32; }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            // clear Dread
            entity.m_21195_(ModEffects.DREAD.get());
            // 90 s effect
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1800, 0));
            // 8 s effect at amplifier 1
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 160, 1));
            // John entities within 64 blocks glow for 30 s
            List<AbstractJohn> nearby = level.m_45976_(AbstractJohn.class,
                    entity.m_20191_().m_82400_(64));
            // The list comes only from the box grown by 64 on each axis, with no further distance
            // check. A John near a box corner can therefore be about 110 blocks away.
            for (AbstractJohn j : nearby) {
                // 120*5 is 600 ticks, 30 s, with the ambient and particle flags off.
                j.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 120*5, 0, false, false));
            }
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    ModSounds.JOHN_TEAR_DRINK.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
        }
        // The parent food handling finishes the drink and returns the resulting stack.
        return super.m_5922_(stack, level, entity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
            List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.john_tear")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.john_tear.use")
                .m_130940_(ChatFormatting.GRAY));
    }
}
