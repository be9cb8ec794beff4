/*
 * A lighter that lights an unlit campfire or candle, places fire against the clicked face, or is
 * used on a living entity. Both use paths need ItemUseGuard.ready to pass, and they return early
 * on the f_46443_ side before anything changes. A block use costs 1 durability and an entity use
 * costs 2, and each adds a 10-tick cooldown through m_41524_. 64 is passed to m_41503_.
 */
package net.evviria.slenderman.item.jeff;

import java.util.List;

import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.ItemUseGuard;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

public class JeffLighterItem extends Item {

    public JeffLighterItem(Properties p) { super(p.m_41503_(64)); }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        Player player = ctx.m_43723_();
        // The use fails unless the context stack is this item; when there is a player,
        // ItemUseGuard.ready must also accept the hand, and without a player only the item check
        // applies.
        if (!ctx.m_43722_().m_150930_(this) || (player != null && !ItemUseGuard.ready(level, player, ctx.m_43724_(), this))) {
            return InteractionResult.FAIL;
        }
        BlockPos pos = ctx.m_8083_();
        BlockState state = level.m_8055_(pos);
        // Unlit campfires and candles get lit; otherwise fire is placed against the clicked face
        if ((state.m_60734_() instanceof CampfireBlock || state.m_60734_() instanceof CandleBlock)
                && state.m_61138_(BlockStateProperties.f_61443_) && !state.m_61143_(BlockStateProperties.f_61443_)) {
            // Both branches return SUCCESS on the f_46443_ side, leaving the block change, sound
            // and durability cost to the other side.
            if (level.f_46443_) return InteractionResult.SUCCESS;
            // Flag 11 combines the update bits 1, 2 and 8, and a failed m_7731_ returns FAIL
            // before any sound or cost.
            if (!level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, true), 11)) return InteractionResult.FAIL;
        } else {
            BlockPos target = pos.m_121945_(ctx.m_43719_());
            // Fire goes into the neighbouring position on the clicked face, which must pass
            // m_46859_ and BaseFireBlock.m_49255_ for that direction, or the use fails with
            // nothing spent.
            if (!level.m_46859_(target) || !BaseFireBlock.m_49255_(level, target, ctx.m_8125_())) {
                return InteractionResult.FAIL;
            }
            if (level.f_46443_) return InteractionResult.SUCCESS;
            if (!level.m_7731_(target, BaseFireBlock.m_49245_(level, target), 11)) return InteractionResult.FAIL;
        }
        // The sound plays at the clicked position, even when the fire went into the neighbour.
        level.m_5594_(null, pos, ModSounds.LIGHTER.get(), SoundSource.PLAYERS, 1.0f,
                0.9f + level.f_46441_.m_188501_() * 0.2f);
        if (player != null) {
            // With a player, the cost is 1 durability and a 10-tick cooldown; without one,
            // m_41774_(1) runs only when m_220157_ with the level's random returns true.
            ctx.m_43722_().m_41622_(1, player, p -> p.m_21190_(ctx.m_43724_()));
            player.m_36335_().m_41524_(this, 10);
        } else if (ctx.m_43722_().m_220157_(1, level.f_46441_, null)) {
            ctx.m_43722_().m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // An entity use needs the guard to pass, the same stack still in that hand, a target for
        // which m_6084_ is true, both entities in one level, and canReach with 1.0 extra range.
        if (!ItemUseGuard.ready(player.m_9236_(), player, hand, this) || !ItemStack.m_150942_(player.m_21120_(hand), stack)
                || !target.m_6084_() || target.m_9236_() != player.m_9236_() || !player.canReach(target, 1.0)) {
            return InteractionResult.FAIL;
        }
        // Targets for which m_5825_ is true get PASS and cost nothing.
        if (!target.m_5825_()) {
            if (player.m_9236_().f_46443_) return InteractionResult.SUCCESS;
            int before = target.m_20094_();
            target.m_20254_(5);
            // If m_20094_ did not rise after m_20254_(5), the use fails and no durability or
            // cooldown is charged.
            if (target.m_20094_() <= before) return InteractionResult.FAIL;
            player.m_9236_().m_5594_(null, target.m_20183_(), ModSounds.LIGHTER.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            // The entity use costs 2 durability, against 1 for blocks, with the same 10-tick
            // cooldown.
            stack.m_41622_(2, player, p -> p.m_21190_(hand));
            player.m_36335_().m_41524_(this, 10);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.jeff_lighter").m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC));
    }
}
