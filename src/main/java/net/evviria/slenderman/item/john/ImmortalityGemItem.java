/*
 * Reveals nearby John entities with a right-click pulse that runs on the server. The handler first
 * rejects a mismatched stack, a dead or spectating player, a different level and an active
 * cooldown. The server then finds living Johns within 48 blocks, gives each a 10-second glowing
 * effect, and counts how many carry it. It reports that count and starts a 600-tick cooldown; the
 * client only returns the sided result.
 */
package net.evviria.slenderman.item.john;

import java.util.List;

import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 💎 IMMORTALITY GEM — right-click to pulse: every living John entity within
 * 48 blocks glows for 10 seconds and the player is told how many were
 * revealed. 30 s cooldown.
 */
public class ImmortalityGemItem extends Item {

    public ImmortalityGemItem(Properties properties) {
        super(properties);
    }

    @Override public boolean m_5812_(ItemStack stack) { return true; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
            InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_150930_(this) || !player.m_6084_() || player.m_5833_()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (player.m_9236_() != level || player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (level instanceof ServerLevel sl) {
            // The box reaches 48 blocks along each axis, so the filter also compares squared
            // distance with 2304. A John at offset (40, 0, 40) is inside the box but about 56.6
            // blocks away, so it is left out.
            List<AbstractJohn> near = sl.m_6443_(AbstractJohn.class,
                    player.m_20191_().m_82400_(48),
                    j -> j.m_6084_() && player.m_20280_(j) <= 48 * 48);
            int revealed = 0;
            for (AbstractJohn j : near) {
                // 200 ticks is 10 s, with the ambient and particle flags off.
                j.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, false, false));
                // A John is counted only if the effect actually took hold, so one that rejects it
                // is not reported.
                if (j.m_21023_(MobEffects.f_19619_)) revealed++;
            }
            sl.m_8767_(ParticleTypes.f_123784_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 40, 0.6, 0.8, 0.6, 0.02);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.JOHN_DISTANT.get(), SoundSource.PLAYERS, 0.5f, 1.4f);
            player.m_5661_(Component.m_237110_("message.dg_slender.gem_pulse", revealed), true);
            // The message and cooldown happen even when no John is found.
            player.m_36335_().m_41524_(this, 600);
        }
        // Returns a sided success, so both sides treat the use as handled even though the work
        // happens only on the server.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
            List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.immortality_gem")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.immortality_gem.use")
                .m_130940_(ChatFormatting.GRAY));
    }
}
