package net.evviria.slenderman.item.rake;

import java.util.List;

import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SummonPlacement;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

public class NightcrawlerTotemItem extends Item {
    public NightcrawlerTotemItem(Properties properties) {
        // Durability 16, so sixteen non-creative uses before the totem breaks.
        super(properties.m_41503_(16));
    }

    // sneak-use summons a Rake for the player; plain use grants Nightcrawler and night vision
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Cooldown is checked here instead of through a shared guard, so spectators and
        // cooling-down players get fail on both sides.
        if (player.m_5833_() || player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        // Checked on both sides so the client doesn't predict success; only the server sends the
        // message.
        if (player.m_6144_() && level.m_46791_() == Difficulty.PEACEFUL) { // no summoning on peaceful
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("message.dg_slender.totem_peaceful"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        if (level instanceof ServerLevel serverLevel) {
            if (player.m_6144_()) {
                RakeEntity rake = ModEntities.RAKE_DOVER.get().m_20615_(serverLevel);
                if (rake == null) return InteractionResultHolder.m_19100_(stack);
                // Called before placement, so the summon duration of 1200 ticks is set even if
                // placement then fails; the entity is simply never added.
                rake.summonFor(player, 1200);
                // find room for him within 3 blocks of the player
                if (!SummonPlacement.placeNear(serverLevel, player, rake, 3.0)) {
                    player.m_5661_(Component.m_237115_("message.dg_slender.rake_no_space"), true);
                    return InteractionResultHolder.m_19100_(stack);
                }
                // run Forge's finalize-spawn hook as a summoned mob
                ForgeEventFactory.onFinalizeSpawn(rake, serverLevel, serverLevel.m_6436_(rake.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
                // cancelled, unsafe or rejected spawns fail without using up the totem
                if (rake.isSpawnCancelled() || !SummonPlacement.isSafe(serverLevel, rake) || !serverLevel.m_7967_(rake)) {
                    player.m_5661_(Component.m_237115_("message.dg_slender.totem_spawn_failed"), true);
                    return InteractionResultHolder.m_19100_(stack);
                }
                // re-check the spot once he has been added to the world
                if (!SummonPlacement.isSafe(serverLevel, rake)) {
                    rake.m_146870_(); // don't leave a stray rake in the world
                    player.m_5661_(Component.m_237115_("message.dg_slender.totem_spawn_failed"), true);
                    return InteractionResultHolder.m_19100_(stack);
                }
            } else {
                // thirty seconds of Nightcrawler; nothing is spent if it can't be applied
                if (!player.m_7292_(new MobEffectInstance(ModEffects.NIGHTCRAWLER.get(), 600))) return InteractionResultHolder.m_19100_(stack);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600)); // night vision for the same duration
            }
            // Cooldown, damage and sound only run after a successful summon or effect; every
            // failure path above returns before this, keeping the totem unspent.
            player.m_36335_().m_41524_(this, player.m_150110_().f_35937_ ? 40 : 1200); // creative gets a short cooldown
            // The break callback plays the break animation for the hand actually holding the
            // totem.
            if (!player.m_150110_().f_35937_) stack.m_41622_(1, player, e -> e.m_21190_(hand));
            serverLevel.m_5594_(null, player.m_20183_(), ModSounds.RAKE_PORTAL.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
            return InteractionResultHolder.m_19092_(stack, false);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237115_("tooltip.dg_slender.nightcrawler_totem").m_130940_(ChatFormatting.GRAY));
    }
}
