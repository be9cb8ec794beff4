/*
 * Implements a toggleable lens that, while switched on and carried, pulses on the server every 40
 * game ticks. Using it flips an Active tag on the stack. That tag drives the glint, the tooltip,
 * the static worn check and whether the pulse runs. Each pulse applies two effects to the carrier
 * without particles, clears Red Mist, affects enemies within 40 blocks and costs one durability. A
 * game-time and dimension stamp on the stack stops a second pulse in the same tick.
 */
package net.evviria.slenderman.item.squid;

import java.util.List;

import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class MistLensItem extends Item {
    public MistLensItem(Properties p) { super(p.m_41487_(1).m_41503_(900)); }

    public static boolean active(ItemStack s) { return s.m_41782_() && s.m_41783_().m_128471_("Active"); }
    /**
     * True only for a living, non-m_5833_ player holding an active lens in the main inventory list
     * or the off-hand; inactive lenses do not count.
     */
    public static boolean worn(Player p) {
        if (!p.m_6084_() || p.m_5833_()) return false;
        for (ItemStack s : p.m_150109_().f_35974_) if (s.m_150930_(ModItems.MIST_LENS.get()) && active(s)) return true;
        return p.m_21206_().m_150930_(ModItems.MIST_LENS.get()) && active(p.m_21206_());
    }

    /**
     * The glint follows the Active tag.
     */
    @Override public boolean m_5812_(ItemStack s) { return active(s); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand hand) {
        ItemStack st = p.m_21120_(hand);
        if (!st.m_150930_(this) || !p.m_6084_() || p.m_5833_() || p.m_9236_() != level) return InteractionResultHolder.m_19100_(st);
        if (p.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(st);
        // The client returns early, so only the server toggles the tag.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(st);
        // Reads the current state and stores its opposite, so an untagged lens turns on at its
        // first use.
        boolean on = !active(st);
        st.m_41784_().m_128379_("Active", on);
        // Turning on plays the first sound at pitch 0.7; turning off plays the second sound at
        // pitch 1.0.
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), on ? SoundEvents.f_144231_ : SoundEvents.f_144232_, SoundSource.PLAYERS, 1.0F, on ? 0.7F : 1.0F);
        if (!level.f_46443_) p.m_5661_(Component.m_237115_(on ? "message.dg_slender.mist_lens_on" : "message.dg_slender.mist_lens_off").m_130940_(ChatFormatting.DARK_RED), true);
        // A 5-tick cooldown keeps the toggle from flipping again straight away.
        p.m_36335_().m_41524_(this, 5);
        return InteractionResultHolder.m_19096_(st);
    }

    @Override
    public void m_6883_(ItemStack st, Level level, Entity e, int slot, boolean selected) {
        // Runs only on the server, for an active lens on a live player in this level, and only on
        // game ticks divisible by 40, such as 800 and 840.
        if (level.f_46443_ || !st.m_150930_(this) || !active(st) || !(e instanceof Player p) || !p.m_6084_() || p.m_5833_() || p.m_9236_() != level || level.m_46467_() % 40L != 0) return;
        // This is an identity check, not an item match: the stack must be the very object in the
        // off-hand or the main inventory list, so a lens in any other slot never pulses.
        if (p.m_21206_() != st && p.m_150109_().f_35974_.stream().noneMatch(s -> s == st)) return;
        CompoundTag tag = st.m_41784_();
        String dimension = level.m_46472_().m_135782_().toString();
        // Skips the pulse if this stack already pulsed at this game time in this dimension; the
        // dimension is part of the stamp, so the same time in another dimension does not suppress
        // it.
        if (tag.m_128441_("LensPulseAt") && tag.m_128454_("LensPulseAt") == level.m_46467_() && dimension.equals(tag.m_128461_("LensPulseDimension"))) return;
        tag.m_128356_("LensPulseAt", level.m_46467_());
        tag.m_128359_("LensPulseDimension", dimension);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 240, 0, false, false, true));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 0, false, false, true));
        p.m_21195_(ModEffects.RED_MIST.get());
        // A box of 40 then squared distance 1600 keeps a 40-block sphere, limited to living
        // entities that implement Enemy.
        for (LivingEntity le : level.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(40.0), x -> x instanceof Enemy && x.m_6084_() && p.m_20280_(x) <= 1600.0))
            le.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 50, 0, false, false));
        // One durability per pulse: 900 durability at one pulse every 40 ticks lasts 36,000 ticks
        // of active carrying, 30 minutes.
        if (!p.m_150110_().f_35937_) st.m_41622_(1, p, x -> {});
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.mist_lens.1").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.mist_lens.2").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_(active(stack) ? "tooltip.dg_slender.squid.mist_lens.on" : "tooltip.dg_slender.squid.mist_lens.off").m_130940_(active(stack) ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));
    }
}
