/*
 * Lets a player give 600 ticks of paranoia to another player, or to themselves, with stacks of up
 * to 16. The entity handler and the plain use handler both check canUse first and apply the effect
 * only on the server. They call commit only once the effect is accepted, which spends one item
 * outside creative and starts a 100-tick cooldown; a rejected effect calls refused instead.
 */
package net.evviria.slenderman.item.rake;

import java.util.List;

import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RakeWhisperItem extends Item {
    public RakeWhisperItem(Properties properties) {
        super(properties.m_41487_(16));
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof Player other)) return InteractionResult.PASS; // non-player targets pass
        // The target must be alive, not spectating, and in the same level object as the user.
        if (!canUse(stack, player) || other.m_5833_() || !other.m_6084_()
                || other.m_9236_() != player.m_9236_()) return InteractionResult.FAIL; // invalid targets fail without a cooldown
        // The client reports success without applying anything; the server decides the real
        // outcome.
        if (player.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        if (!other.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 600))) { // effect rejected: nothing is spent
            refused(player);
            return InteractionResult.FAIL;
        }
        commit(stack, player);
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!canUse(stack, player)) return InteractionResultHolder.m_19100_(stack);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack); // real consumption happens server-side only
        if (!player.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 600))) { // effect rejected: nothing is spent
            refused(player);
            return InteractionResultHolder.m_19100_(stack);
        }
        commit(stack, player);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Runs only after the effect was accepted, so a failed attempt never costs an item or a
     * cooldown.
     */
    private void commit(ItemStack stack, Player player) {
        if (!player.m_150110_().f_35937_) stack.m_41774_(1); // creative keeps the item
        player.m_36335_().m_41524_(this, 100);
    }

    private boolean canUse(ItemStack stack, Player player) {
        // Checks the user, not the target: holding this item, alive, not spectating and off
        // cooldown.
        return stack.m_150930_(this) && player.m_6084_() && !player.m_5833_() && !player.m_36335_().m_41519_(this);
    }

    private static void refused(Player player) {
        // Shown on the action bar rather than in chat.
        player.m_5661_(Component.m_237115_("message.dg_slender.whisper_refused"), true);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237115_("tooltip.dg_slender.rake_whisper").m_130940_(ChatFormatting.GRAY));
    }
}
