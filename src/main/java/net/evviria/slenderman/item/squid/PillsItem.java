/*
 * Defines a stackable edible that works two ways: fed to a Squidward by using it on the entity, or
 * eaten by the holder. Feeding defers to the entity's takePills, and only consumes a pill and
 * starts a cooldown when that succeeds. Eating clears three mod effects, applies two others and
 * plays a sound, then the base item completes the use.
 */
package net.evviria.slenderman.item.squid;

import java.util.List;

import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.ItemUseGuard;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class PillsItem extends Item {
    /**
     * Zero nutrition and zero saturation, so eating gives no food value and only the effects
     * applied in m_5922_.
     */
    private static final FoodProperties FOOD = new FoodProperties.Builder().m_38760_(0).m_38758_(0.0F).m_38765_().m_38766_().m_38767_();
    public PillsItem(Properties p) { super(p.m_41489_(FOOD).m_41487_(16)); }
    @Override public UseAnim m_6164_(ItemStack s) { return UseAnim.EAT; }

    @Override
    public InteractionResult m_6880_(ItemStack st, Player p, LivingEntity target, InteractionHand hand) {
        // Any other entity gets PASS, so normal interaction goes on.
        if (!(target instanceof SquidwardEntity s)) return InteractionResult.PASS;
        // ItemUseGuard.ready must agree first; a refusal fails the interaction.
        if (!ItemUseGuard.ready(p.m_9236_(), p, hand, this)) return InteractionResult.FAIL;
        // Requires the held stack to still match this one and the target to be alive, in the same
        // level and within reach plus one block.
        if (!ItemStack.m_150942_(p.m_21120_(hand), st) || !s.m_6084_() || s.m_9236_() != p.m_9236_() || !p.canReach(s, 1.0)) return InteractionResult.FAIL;
        if (!p.m_9236_().f_46443_) {
            // takePills decides the outcome. On success one pill is used, unless the abilities
            // flag f_35937_ is set, and a 20-tick cooldown starts. On failure the player gets an
            // overlay message and nothing is consumed or put on cooldown.
            boolean ok = s.takePills(p);
            if (!p.m_150110_().f_35937_ && ok) st.m_41774_(1);
            if (ok) p.m_36335_().m_41524_(this, 20);
            if (!ok) p.m_5661_(Component.m_237115_("message.dg_slender.squid_pills_fail").m_130940_(ChatFormatting.DARK_RED), true);
        }
        return InteractionResult.m_19078_(p.m_9236_().f_46443_);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity e) {
        if (!e.m_6084_() || e.m_9236_() != level || !stack.m_150930_(this)) return stack;
        // For players, finishing counts only if they are not m_5833_ and are still using this
        // exact stack with no use ticks left; otherwise the stack is returned unchanged.
        if (e instanceof Player p && (p.m_5833_() || !p.m_6117_() || p.m_21211_() != stack || p.m_21212_() > 0)) return stack;
        if (!level.f_46443_) {
            e.m_21195_(ModEffects.RED_MIST.get());
            e.m_21195_(ModEffects.DREAD.get());
            e.m_21195_(ModEffects.INSOMNIA.get());
            e.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 0));
            level.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), ModSounds.SQUID_PILLS.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
        }
        // The base item completes the food use with the properties above.
        return super.m_5922_(stack, level, e);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.pills.1").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.pills.2").m_130940_(ChatFormatting.DARK_AQUA));
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.pills.3").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
