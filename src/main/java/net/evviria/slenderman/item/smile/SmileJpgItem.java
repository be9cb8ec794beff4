/*
 * Implements a picture item with two paths. Using it in the air gives the user NIGHTMARE for
 * NIGHTMARE_TICKS, plus a 40-tick f_19610_, a sound, a message, the smile_root award and a
 * 100-tick cooldown. Using it on another player runs trySpread, which gives the target NIGHTMARE
 * one amplifier higher than the user's (capped at 3) for at least NIGHTMARE_TICKS. It then removes
 * the user's own NIGHTMARE and starts a cooldown. The public spread method lets other code run
 * that transfer without seeing whether it happened. ItemUseGuard.ready gates both item-driven
 * paths.
 */
package net.evviria.slenderman.item.smile;

import java.util.List;

import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.ItemUseGuard;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Looking at the picture gives the Nightmare; using it on another player passes the
 * holder's Nightmare on to them, one level stronger.
 */
public class SmileJpgItem extends Item {

    /**
     * 20 * 300 = 6000 ticks, five minutes. It is also the minimum duration a spread passes on.
     */
    public static final int NIGHTMARE_TICKS = 20 * 300;

    public SmileJpgItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // ItemUseGuard.ready is consulted before any effect. A refusal returns the stack with
        // nothing changed.
        if (!ItemUseGuard.ready(level, player, hand, this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // If m_7292_ reports the effect was not added, the look aborts before the extra
            // effect, sound, message, award and cooldown, so a refused effect costs nothing.
            if (!serverPlayer.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), NIGHTMARE_TICKS, 0))) {
                return InteractionResultHolder.m_19100_(stack);
            }
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.SMILE_JPG.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            serverPlayer.m_5661_(Component.m_237115_("message.dg_slender.smile_jpg_look")
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), false);
            HauntManager.award(serverPlayer, "smile_root");
            // 100 ticks, five seconds, keyed by this item. trySpread checks and sets its cooldown
            // on ModItems.SMILE_JPG.get().
            player.m_36335_().m_41524_(this, 100);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Only another player qualifies. Any other target, including the user, gets PASS so other
        // interaction handling can run.
        if (!(target instanceof Player other) || other == player) return InteractionResult.PASS;
        // The stack must still match the one held in that hand.
        if (!ItemUseGuard.ready(player.m_9236_(), player, hand, this) || !ItemStack.m_150942_(player.m_21120_(hand), stack)) {
            return InteractionResult.FAIL;
        }
        // These target checks run before the f_46443_ branch, so both sides fail alike; trySpread
        // repeats them with its own level.
        if (!other.m_6084_() || other.m_5833_()
                || other.m_9236_() != player.m_9236_() || !player.canReach(other, 1.0D)) return InteractionResult.FAIL;
        // When f_46443_ is true the answer is SUCCESS without spreading. Only the other branch
        // casts to ServerLevel and performs the transfer.
        if (player.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        // CONSUME when the transfer completed, FAIL when any trySpread condition rejected it.
        return trySpread((ServerLevel) player.m_9236_(), player, other) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    /** Passes the Nightmare from one player to another when the spread conditions hold. */
    public static void spread(ServerLevel level, Player from, Player to) {
        // The boolean result is dropped, so callers cannot tell whether anything spread.
        trySpread(level, from, to);
    }

    private static boolean trySpread(ServerLevel level, Player from, Player to) {
        // Requires two distinct players, both with m_6084_ true and m_5833_ false, both in the
        // given level and within reach plus 1.0. The giver must also not be on the SMILE_JPG
        // cooldown.
        if (from == to || !from.m_6084_() || !to.m_6084_() || from.m_5833_() || to.m_5833_()
                || from.m_9236_() != level || to.m_9236_() != level || !from.canReach(to, 1.0D)
                || from.m_36335_().m_41519_(ModItems.SMILE_JPG.get())) {
            return false;
        }
        MobEffectInstance own = from.m_21124_(ModEffects.NIGHTMARE.get());
        // A giver without NIGHTMARE has nothing to pass, so the target is left untouched.
        if (own == null) return false;
        // Example: a giver with 2400 ticks at amplifier 1 gives the target max(6000, 2400) = 6000
        // ticks at amplifier 2. A giver at amplifier 3 passes 3, since min(3, 4) = 3.
        int dur = Math.max(NIGHTMARE_TICKS, own.m_19557_());
        // Nothing on the giver changes unless the target accepted the effect, so a refused
        // transfer costs neither the effect nor the cooldown.
        if (!to.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), dur,
                Math.min(3, own.m_19564_() + 1)))) return false;
        to.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
        // the holder is freed of their own nightmare
        boolean released = from.m_21195_(ModEffects.NIGHTMARE.get());
        // The cooldown is set whether or not the removal above succeeded. released only decides
        // the giver's message and award.
        from.m_36335_().m_41524_(ModItems.SMILE_JPG.get(), 100);
        level.m_6263_(null, to.m_20185_(), to.m_20186_(), to.m_20189_(), ModSounds.SMILE_JPG.get(), SoundSource.PLAYERS, 1.0F, 0.9F);
        level.m_6263_(null, to.m_20185_(), to.m_20186_(), to.m_20189_(), ModSounds.SMILE_WHISPER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // m_237110_ fills the translation with the giver's m_5446_ component as its argument.
        to.m_5661_(Component.m_237110_("message.dg_slender.smile_spread_to", from.m_5446_()).m_130940_(ChatFormatting.DARK_RED), false);
        if (released) {
            from.m_5661_(Component.m_237110_("message.dg_slender.smile_spread_from", to.m_5446_())
                    .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
            if (from instanceof ServerPlayer serverPlayer) {
                HauntManager.award(serverPlayer, "smile_spread");
            }
        }
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.jpg.1").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.jpg.2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.jpg.3").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
