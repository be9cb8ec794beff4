/*
 * Hold-to-record tool. m_7203_ starts use unless the battery is at its last point. m_5929_ then
 * runs each use tick on the server: it spends one durability point per second and, every second
 * tick, asks framed for the mob nearest the crosshair and moves a focus counter forward. Per-stack
 * state lives in the stack tag (RecTarget, RecTicks, RecAcc, LowLight), and clear wipes it when
 * use stops or finishes, or when m_6883_ finds the stack is no longer being used. When RecTicks
 * reaches FOCUS_TICKS on a creature not yet filmed, CaseEvents.filmed is called; framing a
 * SlenderManEntity also holds it in place and drains sanity.
 */
package net.evviria.slenderman.progress;

import java.util.List;
import java.util.function.Consumer;

import net.evviria.slenderman.client.fieldkit.FieldKitClientExtensions;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SightHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * Camcorder — hold to film a creature in frame. Filming Slender Man holds
 * him in place but costs sanity. Each second of recording drains the
 * battery (the item's durability).
 */
public class CamcorderItem extends Item {

    /**
     * With a speed factor of 1, each check every 2 ticks adds 2, so 60 takes 60 ticks (3 seconds);
     * in low light the factor is halved and it takes 120 ticks.
     */
    public static final int FOCUS_TICKS = 60; // focus progress needed for a capture

    public CamcorderItem(Properties props) {
        super(props.m_41487_(1).m_41503_(300));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The duration is large, so recording lasts until released; m_5929_ works out elapsed
        // ticks as this value minus remaining.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPYGLASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Use is refused once m_41773_ reaches m_41776_ - 1, one short of the limit, and m_5929_
        // stops use at the same threshold, so recording never spends the final point.
        if (stack.m_41773_() >= stack.m_41776_() - 1) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.dg_slender.camera_dead").m_130940_(ChatFormatting.GRAY), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.CAMERA_REC.get(), SoundSource.PLAYERS, 0.6F, 1.0F);
        // A fresh start with no target; -1 is the same value m_5929_ computes for an empty frame.
        stack.m_41784_().m_128405_("RecTicks", 0);
        stack.m_41784_().m_128405_("RecTarget", -1);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int remaining) {
        if (level.f_46443_ || !(living instanceof ServerPlayer player)) return;
        int used = m_8105_(stack) - remaining;
        // Elapsed ticks 19, 39, 59 and so on each cost one point, once per 20 ticks, unless the
        // f_35937_ ability flag is set; reaching the threshold ends use through m_5810_.
        if (used % 20 == 19 && !player.m_150110_().f_35937_) {
            stack.m_41721_(stack.m_41773_() + 1);
            if (stack.m_41773_() >= stack.m_41776_() - 1) {
                player.m_5810_();
                return;
            }
        }
        if (used % 2 != 0) return; // visibility checks at 10 Hz
        Mob framed = framed((ServerLevel) level, player);
        Creature creature = framed == null ? null : Creature.of(framed);
        CompoundTag tag = stack.m_41784_();
        int targetId = creature == null ? -1 : creature.ordinal();
        // Any change of framed creature, including to or from none, resets focus to 0 and skips
        // this check, so progress never carries over between targets and the same creature must
        // stay in frame across checks.
        if (targetId != tag.m_128451_("RecTarget")) {
            tag.m_128405_("RecTarget", targetId);
            tag.m_128405_("RecTicks", 0);
            return;
        }
        if (creature == null) return;

        // Framing Slender Man holds him in place at the cost of sanity.
        if (framed instanceof SlenderManEntity slender) {
            // These are renewed on every check, every 2 ticks, so the 200 hold and the 40-tick
            // effect never run out while he stays framed; sanity falls 0.6 per check, about 6 per
            // second.
            slender.holdByCamera(200);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, false, true));
            Sanity.lose(player, 0.6F);
            // used is always even here, so this plays the ring every 40 ticks, once per 2 seconds.
            if (used % 40 == 0) {
                player.m_6330_(ModSounds.SANITY_RING.get(), SoundSource.AMBIENT, 0.4F, 1.2F);
            }
        }

        // A creature already on file still triggers the Slender Man cost above but earns no
        // further progress.
        if (CaseFile.filmed(player, creature)) {
            tag.m_128405_("RecTicks", FOCUS_TICKS); // already on file — show as complete
            return;
        }
        float speed = Perks.focusSpeed(Perks.rank(player))
                * (lowLight((ServerLevel) level, player) ? 0.5F : 1.0F); // low light: half speed
        tag.m_128379_("LowLight", lowLight((ServerLevel) level, player));
        // RecAcc carries fractional progress between checks: at speed 0.75 each check adds 1.5, so
        // steps go 1, 2, 1, 2 and no fraction is lost.
        float acc = tag.m_128457_("RecAcc") + 2 * speed;
        int step = (int) acc;
        tag.m_128350_("RecAcc", acc - step);
        int ticks = tag.m_128451_("RecTicks") + step;
        tag.m_128405_("RecTicks", ticks);
        // The capture fires on the check that brings RecTicks to FOCUS_TICKS or beyond.
        if (ticks >= FOCUS_TICKS) {
            CaseEvents.filmed(player, creature);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.CAMERA_CAPTURED.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
        }
    }

    /** Dark surroundings slow focusing, unless the player's flashlight is shining. */
    static boolean lowLight(ServerLevel level, Player player) {
        if (FlashlightItem.shining(player)) return false;
        var pos = BlockPos.m_274446_(player.m_146892_());
        // Light is the larger of block light and sky light minus m_7445_, measured at the eye
        // block, and 4 or below counts as dark. For example, block 2, sky 15 and m_7445_ 11 give
        // max(2, 4) = 4, which is dark.
        return Math.max(level.m_45517_(LightLayer.BLOCK, pos),
                level.m_45517_(LightLayer.SKY, pos) - level.m_7445_()) <= 4;
    }

    /** The creature closest to the view center within cone and range, or null. */
    @Nullable
    static Mob framed(ServerLevel level, Player player) {
        var eye = player.m_146892_();
        var look = player.m_20252_(1.0F);
        Mob best = null;
        // Starting at 0.98 limits the cone to about 11.5 degrees off the look direction; the
        // candidate with the largest dot, the one nearest the view center, wins.
        double bestDot = 0.98;
        // Candidates come from the box spanning the eye to 48 blocks along the look vector, grown
        // by 6 on every side and filtered by Entity::m_6084_.
        for (Mob m : level.m_6443_(Mob.class,
                new AABB(eye, eye.m_82549_(look.m_82490_(48))).m_82400_(6),
                Entity::m_6084_)) {
            if (Creature.of(m) == null) continue;
            // The aim point is 60% of the m_20206_ value above the mob's position; targets nearer
            // than 0.5 or farther than 48 are skipped.
            var to = m.m_20182_().m_82520_(0, m.m_20206_() * 0.6, 0).m_82546_(eye);
            double d = to.m_82553_();
            if (d > 48 || d < 0.5) continue;
            double dot = look.m_82526_(to.m_82541_());
            // The line-of-sight test runs only for candidates that already beat the current best
            // dot.
            if (dot > bestDot && net.evviria.slenderman.util.SightHelper.hasClearLine(player, m)) {
                bestDot = dot;
                best = m;
            }
        }
        return best;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int remaining) {
        clear(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        clear(stack);
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Inventory tick: while a target is recorded, if the holder is not a living entity using
        // this exact stack (for example after a slot switch), tracking is cleared so old focus
        // cannot carry on.
        if (level.f_46443_ || !stack.m_41782_() || stack.m_41783_().m_128451_("RecTarget") < 0) return;
        if (!(entity instanceof LivingEntity living) || !living.m_6117_() || living.m_21211_() != stack) {
            clear(stack);
        }
    }

    /**
     * Restores the state that m_7203_ sets and removes the accumulator and the light flag; a stack
     * without a tag is left as it is.
     */
    static void clear(ItemStack stack) {
        if (stack.m_41782_()) {
            stack.m_41783_().m_128405_("RecTicks", 0);
            stack.m_41783_().m_128405_("RecTarget", -1);
            stack.m_41783_().m_128473_("LowLight");
            stack.m_41783_().m_128473_("RecAcc");
        }
    }

    @Override
    public boolean m_6832_(ItemStack old, ItemStack fresh) {
        return fresh.m_150930_(Items.f_42451_); // repair material
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // The re-equip animation plays only on a slot or item change, so the per-tick tag and
        // durability updates do not replay it.
        return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 0xD23A3A;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.dg_slender.camcorder.1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.camcorder.2").m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.camcorder.3").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        // Remaining battery is shown as m_41776_ minus m_41773_.
        tooltip.add(Component.m_237110_("tooltip.dg_slender.camcorder.battery", stack.m_41776_() - stack.m_41773_())
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public void initializeClient(java.util.function.Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new FieldKitClientExtensions(FieldKitClientExtensions.Kind.CAMCORDER));
    }
}
