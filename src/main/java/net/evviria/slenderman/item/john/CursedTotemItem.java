/*
 * Summons one Mega John when a held, bow-style charge completes, with all of the work done on the
 * server. Using the item starts the charge unless the use guard or peaceful difficulty blocks it.
 * When the 40-tick use ends, the finish handler first rechecks the player and the stack. It then
 * checks the config, night and open sky, and whether a Mega John already exists, before placing,
 * finalizing and adding the entity. Only a full success sets the 600-tick cooldown, plays the
 * effects, awards progress and spends one totem; every earlier exit returns the stack unchanged.
 */
package net.evviria.slenderman.item.john;

import java.util.List;
import java.util.stream.StreamSupport;

import net.evviria.slenderman.block.titan.TitanAltarBlock;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.ItemUseGuard;
import net.evviria.slenderman.util.SummonPlacement;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

/**
 * 🗿 THE CURSED TOTEM — summons Mega John. Hold to focus (bow-style charge);
 * at night under open sky, and if no Mega John is alive yet, he is placed
 * ~24–32 blocks away. Consumes one totem, 30 s cooldown.
 */
public class CursedTotemItem extends Item {

    public CursedTotemItem(Properties properties) {
        super(properties);
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    @Override public int m_8105_(ItemStack stack) { return 40; } // 2 s focus
    @Override public boolean m_5812_(ItemStack stack) { return true; }

    /**
     * Any block other than the titan altar falls through to the default Item handling.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        // pass when right-clicking the altar so the altar block handles the click.
        if (ctx.m_43725_().m_8055_(ctx.m_8083_()).m_60734_()
                instanceof TitanAltarBlock) {
            return InteractionResult.PASS;
        }
        return super.m_6225_(ctx);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
            InteractionHand hand) {
        // A failed guard or peaceful difficulty fails the use without starting the charge, so the
        // finish handler below never runs.
        if (!ItemUseGuard.ready(level, player, hand, this)) return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        if (level.m_46791_() == Difficulty.PEACEFUL) return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        // Starting to use the hand begins the 40-tick charge; the finish handler runs only if the
        // player keeps using the item for the whole duration.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The finish handler can run on either side, and only a server level with a server player
        // goes on. The next checks confirm that the same living, non-spectating player is still
        // using this exact stack in this level and is off cooldown, since any of these could
        // change during the charge.
        if (!(level instanceof ServerLevel server) || !(entity instanceof ServerPlayer player)) return stack;
        if (!stack.m_150930_(this) || !player.m_6084_() || player.m_5833_()) return stack;
        if (player.m_9236_() != level || !player.m_6117_() || player.m_21211_() != stack) return stack;
        if (player.m_36335_().m_41519_(this)) return stack;
        if (server.m_46791_() == Difficulty.PEACEFUL) return stack;

        // unless the config allows summoning anywhere, the totem only works at the altar.
        if (!SlenderConfig.COMMON.megaTotemAnywhere.get()) {
            player.m_5661_(Component.m_237115_("message.dg_slender.totem_needs_altar")
                    .m_130940_(ChatFormatting.DARK_RED), true);
            return stack;
        }
        // Fails in daytime, and also at night when the player's block position cannot see the sky.
        if (server.m_46461_() || !server.m_45527_(player.m_20183_())) {
            player.m_5661_(Component.m_237115_("message.dg_slender.totem_needs_night")
                    .m_130940_(ChatFormatting.DARK_RED), true);
            return stack;
        }
        // Scans every entity in the server level and counts a Mega John only if it is alive and
        // not removed, so a dying or already removed one does not block a new summon.
        boolean bossAlive = StreamSupport.stream(server.m_8583_().spliterator(), false)
                .anyMatch(e -> e instanceof MegaJohnEntity mj && mj.m_6084_() && !mj.m_213877_());
        if (bossAlive) {
            player.m_5661_(Component.m_237115_("message.dg_slender.totem_already")
                    .m_130940_(ChatFormatting.DARK_RED), true);
            return stack;
        }

        // The distance is 24 plus a random fraction of 8, giving 24 up to just under 32 blocks; a
        // roll of 0.5 gives 28. A null entity or a failed placement reports failure and keeps the
        // totem.
        MegaJohnEntity mj = ModEntities.MEGA_JOHN.get().m_20615_(server);
        if (mj == null || !SummonPlacement.placeNear(server, player, mj,
                24.0 + server.f_46441_.m_188500_() * 8)) {
            player.m_5661_(Component.m_237115_("command.dg_slender.summon_failed"), true);
            return stack;
        }
        // Fires the finalize-spawn hook with the summoned spawn type, so other handlers can adjust
        // or cancel the entity before it enters the world.
        ForgeEventFactory.onFinalizeSpawn(mj, server, server.m_6436_(mj.m_20183_()),
                MobSpawnType.MOB_SUMMONED, null, null);
        // A cancelled spawn, an unsafe spot or a refused add returns early with no cooldown set
        // and no totem spent.
        if (mj.isSpawnCancelled() || !SummonPlacement.isSafe(server, mj) || !server.m_7967_(mj)) return stack;
        if (!SummonPlacement.isSafe(server, mj)) { mj.m_146870_(); return stack; }
        mj.arrive(server);
        // The cooldown is set only after a successful summon, so a failed attempt can be retried
        // at once.
        player.m_36335_().m_41524_(this, 600); // 30 s before another
        server.m_8767_(ParticleTypes.f_123746_,
                player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 60, 0.5, 0.8, 0.5, 0.05);
        server.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.CURSED_TOTEM.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        HauntManager.award(player, "john_cursed_totem");
        // The stack shrinks in place; a player whose ability flag is set keeps the totem.
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
            List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.cursed_totem")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.cursed_totem.use")
                .m_130940_(ChatFormatting.GRAY));
    }
}
