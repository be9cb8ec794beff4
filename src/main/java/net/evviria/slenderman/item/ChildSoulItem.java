/*
 * Food item, stackable to 16 and of uncommon rarity, that plays a low-pitched sound when eaten and
 * gives four effects through its food properties.
 */
package net.evviria.slenderman.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ChildSoulItem extends Item {

    /**
     * Each effect has a chance of 1.0f, so all four apply on every use. Durations are in ticks, so
     * 20 * 20 is 400 ticks (20 seconds) and 10 * 20 is 200, while the amplifier counts from 0,
     * making 2 level III.
     */
    public static final FoodProperties FOOD = new FoodProperties.Builder()
            .m_38760_(3)
            .m_38758_(0.8f)
            .m_38765_()
            .effect(() -> new MobEffectInstance(
                    MobEffects.f_19600_, 20 * 20, 2), 1.0f)
            .effect(() -> new MobEffectInstance(
                    MobEffects.f_19596_, 20 * 20, 2), 1.0f)
            .effect(() -> new MobEffectInstance(
                    MobEffects.f_19614_, 10 * 20, 1), 1.0f)
            .effect(() -> new MobEffectInstance(
                    MobEffects.f_19610_, 20, 0), 1.0f)
            .m_38767_();

    public ChildSoulItem(Properties props) {
        // The props passed in are extended with FOOD, the rarity and the stack limit of 16 before
        // the superclass sees them.
        super(props.m_41489_(FOOD).m_41497_(Rarity.UNCOMMON).m_41487_(16));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Reports true for every stack, whatever its contents.
        return true;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The sound plays at the eater's position first; the superclass call then finishes the use
        // and supplies the returned stack.
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12404_, SoundSource.PLAYERS, 1.0f, 0.6f);
        return super.m_5922_(stack, level, entity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.child_soul")
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
