/*
 * A drinkable bottle item: its food properties and DRINK animation make it consumed over 40 ticks,
 * and m_5922_ applies effects and a sound before handing back an empty bottle. The effects and
 * sound run only when level.f_46443_ is false. The bottle logic runs after the superclass call
 * returns the remaining stack and is skipped only for players whose m_150110_().f_35937_ is true.
 */
package net.evviria.slenderman.item.jeff;

import java.util.List;

import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class BleachItem extends Item {

    /**
     * The builder gets 0 and 0.0f, so any effect of drinking comes from m_5922_ rather than from
     * food values.
     */
    private static final FoodProperties FOOD = new FoodProperties.Builder()
            .m_38760_(0).m_38758_(0.0f).m_38765_().m_38767_();

    public BleachItem(Properties p) {
        // Stacks are capped at 16, and the same Items.f_42590_ that m_5922_ hands back as the
        // empty bottle is also set on the properties here.
        super(p.m_41489_(FOOD).m_41487_(16).m_41495_(Items.f_42590_));
    }

    @Override
    public UseAnim m_6164_(ItemStack s) { return UseAnim.DRINK; }
    @Override
    public int m_8105_(ItemStack s) { return 40; }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity e) {
        if (!level.f_46443_) {
            e.m_21219_();
            // Durations are written as seconds times 20, giving 160, 240 and 400 ticks; only the
            // first effect uses amplifier 1, the other two use 0.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 8 * 20, 1));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 12 * 20, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 20, 0));
            level.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), ModSounds.BLEACH.get(),
                    SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        // The superclass call comes first, so r is whatever is left of the stack when the bottle
        // is dealt with.
        ItemStack r = super.m_5922_(stack, level, e);
        // Give back the empty bottle outside creative mode
        if (e instanceof Player p && !p.m_150110_().f_35937_) {
            ItemStack bottle = new ItemStack(Items.f_42590_);
            // If the stack is gone, the bottle takes its place as the result; otherwise the bottle
            // is offered to m_36054_ and, only if that returns false, passed to m_36176_, and both
            // happen only when f_46443_ is false.
            if (r.m_41619_()) return bottle;
            if (!level.f_46443_ && !p.m_150109_().m_36054_(bottle)) p.m_36176_(bottle, false);
        }
        return r;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.bleach").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.bleach.warn").m_130940_(ChatFormatting.RED));
    }
}
