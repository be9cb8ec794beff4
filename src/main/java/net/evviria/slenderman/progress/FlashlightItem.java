package net.evviria.slenderman.progress;

import java.util.List;

import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.MaskyEntity;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * The flashlight. Right-click toggles it. While on and held in a hand it keeps night vision up, drains its
 * battery (the item damage, one point per second) and sweeps a beam cone: Rakes are disoriented, an untamed
 * Smile Dog may revert, Jeff / Masky start glowing. Clients see a drift of particles along the beam. A nearby
 * Slenderman can kill the light. Sneak-clicking fires a flare (costs battery, long cooldown): it disorients
 * Rakes, reverts Smile Dogs, staggers Masky, blinds and slows Jeff, glitches Slender and makes other
 * creatures glow.
 */
public class FlashlightItem extends Item {

    /** NBT flag holding the on/off state. */
    public static final String ON = "On";
    /** Battery drained per flare. */
    public static final int FLARE_COST = 30;
    /** Flare cooldown in ticks (30s). */
    public static final int FLARE_COOLDOWN = 600;
    /** Reach of the flare's disorient / shove / glitch (blocks). */
    public static final double FLARE_RANGE = 8.0;

    public FlashlightItem(Properties props) {
        super(props.m_41487_(1).m_41503_(480)); // tool durability = battery charge
    }

    /** On = an "On" flag set and battery not yet empty. */
    public static boolean isOn(ItemStack stack) {
        // The battery counts as empty one point before max damage, so damage never reaches max and
        // the item never breaks; at 480 max, 479 damage already reads as off.
        return stack.m_41782_() && stack.m_41783_().m_128471_("On") && stack.m_41773_() < stack.m_41776_() - 1;
    }

    /** True if the player holds an ON flashlight (in either hand). */
    public static boolean shining(Player p) {
        return (p.m_21205_().m_41720_() instanceof FlashlightItem && isOn(p.m_21205_()))
                || (p.m_21206_().m_41720_() instanceof FlashlightItem && isOn(p.m_21206_()));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Same threshold as isOn: a stack at max damage minus one cannot be switched on or flared,
        // whatever its flag says.
        if (stack.m_41773_() >= stack.m_41776_() - 1) { // effectively dead
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("message.dg_slender.flashlight_dead").m_130940_(ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        if (player.m_6144_()) return flare(level, player, stack);
        // Toggles from the effective state, so a stack with the flag set but a dead battery would
        // be switched on, not off; the dead check above keeps that from happening.
        boolean on = !isOn(stack);
        stack.m_41784_().m_128379_("On", on);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.FLASHLIGHT_CLICK.get(), SoundSource.PLAYERS, 0.7F, on ? 1.2F : 0.9F);
        if (!on) player.m_21195_(MobEffects.f_19611_); // switching off drops the night vision at once
        // a short cooldown between clicks
        player.m_36335_().m_41524_(this, 6);
        // Success on the client, consume on the server, so the swing plays once without a second
        // server-side response.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.f_46443_) {
            // CLIENT: a cone of particles suggesting the beam's reach (pure cosmetic)
            if (entity instanceof Player p && isOn(stack) && (p.m_21205_() == stack || p.m_21206_() == stack)) {
                int rate = lowBattery(stack) ? 6 : 3; // fewer particles when running low
                if (level.f_46441_.m_188503_(rate) == 0) {
                    net.minecraft.world.phys.Vec3 eye = p.m_146892_();
                    net.minecraft.world.phys.Vec3 look = p.m_20252_(1.0F);
                    // Particles land 2 to 11 blocks out, with scatter growing with distance: at d
                    // = 10 each axis wobbles up to ±0.9 blocks, which widens the drift into a
                    // cone.
                    double d = 2.0 + level.f_46441_.m_188500_() * 9.0;
                    net.minecraft.world.phys.Vec3 pt = eye.m_82549_(look.m_82490_(d))
                            .m_82520_((level.f_46441_.m_188500_() - 0.5) * d * 0.18, (level.f_46441_.m_188500_() - 0.5) * d * 0.18, (level.f_46441_.m_188500_() - 0.5) * d * 0.18);
                    level.m_7106_(net.minecraft.core.particles.ParticleTypes.f_123790_, pt.f_82479_, pt.f_82480_, pt.f_82481_, 0, -0.004, 0);
                }
            }
            return;
        }
        if (!(entity instanceof ServerPlayer p) || !isOn(stack)) return;
        // battery only ticks while actually held in a hand; carried (not held) it holds its charge
        if (p.m_21205_() != stack && p.m_21206_() != stack) {
            // not held: no beam, no drain — clear our own (hidden) night vision unless another light is shining
            MobEffectInstance vision = p.m_21124_(MobEffects.f_19611_);
            // Only clears an effect that looks like ours: hidden, no longer than the 300 ticks we
            // grant, and with no other lit flashlight in hand; ambient effects come from beacons,
            // so those are left alone.
            if (vision != null && !vision.m_19572_() && vision.m_19557_() <= 300 && !shining(p)) p.m_21195_(MobEffects.f_19611_);
            return;
        }
        ServerLevel sl = (ServerLevel) level;
        // a Slenderman within 24 blocks kills the light: checked every 10 ticks, 1-in-3 chance per check
        if (p.f_19797_ % 10 == 0 && p.m_217043_().m_188503_(3) == 0
                && !sl.m_6443_(SlenderManEntity.class, p.m_20191_().m_82400_(24.0), Entity::m_6084_).isEmpty()) {
            stack.m_41784_().m_128379_("On", false);
            p.m_21195_(MobEffects.f_19611_);
            sl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.FLASHLIGHT_FLICKER.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
            p.m_5661_(Component.m_237115_("message.dg_slender.flashlight_slender").m_130944_(net.minecraft.ChatFormatting.DARK_GRAY, net.minecraft.ChatFormatting.ITALIC), true);
            return;
        }
        // battery + night vision (refresh just under expiry — no flicker), once a second
        if (p.f_19797_ % 20 == 0) {
            // Creative players keep full charge but still get the dead check and the night-vision
            // refresh.
            if (!p.m_150110_().f_35937_) stack.m_41721_(stack.m_41773_() + 1);
            // Checked after the drain so the tick that reaches the empty threshold switches the
            // light off straight away, before night vision is renewed.
            if (stack.m_41773_() >= stack.m_41776_() - 1) {          // battery just ran out
                stack.m_41784_().m_128379_("On", false);
                p.m_21195_(MobEffects.f_19611_);
                sl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.FLASHLIGHT_FLICKER.get(), SoundSource.PLAYERS, 0.6F, 0.8F);
                p.m_5661_(Component.m_237115_("message.dg_slender.flashlight_dead").m_130940_(net.minecraft.ChatFormatting.GRAY), true);
                return;
            }
            MobEffectInstance cur = p.m_21124_(MobEffects.f_19611_);
            // Renewed at 300 ticks once under 260 left; with a refresh every 20 ticks the effect
            // never drops near the low-duration flicker.
            if (cur == null || cur.m_19557_() < 260) p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, true, false, false));
        }
        // a low battery flickers — a warning before it dies
        if (lowBattery(stack) && p.f_19797_ % 60 == 0 && p.m_217043_().m_188503_(2) == 0) {
            sl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.FLASHLIGHT_FLICKER.get(), SoundSource.PLAYERS, 0.3F, 1.5F);
        }
        if (p.f_19797_ % 5 == 0) beam(sl, p); // every 5 ticks the beam sweeps its cone
    }

    /** Is the battery in its last tenth — flickering out? (warns before it dies) */
    public static boolean lowBattery(ItemStack stack) {
        // Above 90% damage: with 480 max, damage 433 or more counts as low, leaving under 47
        // seconds of charge.
        return stack.m_41773_() > stack.m_41776_() * 0.9F;
    }

    /** Sneak-click: burst of vented light. Consumes battery + sets a cooldown. */
    private InteractionResultHolder<ItemStack> flare(Level level, Player player, ItemStack stack) {
        // Needs the cost plus two spare points so the flare cannot push damage to the dead
        // threshold; at 480 max, damage of 449 or more refuses.
        if (stack.m_41776_() - stack.m_41773_() < FLARE_COST + 2) { // not enough charge
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("message.dg_slender.flashlight_flare_low").m_130940_(net.minecraft.ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // Cooldown is set on both sides so the client's item icon shows it; the drain and effects
        // run only on the server below.
        player.m_36335_().m_41524_(this, FLARE_COOLDOWN);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack); // client: no-op (server owns it)
        ServerLevel sl = (ServerLevel) level;
        if (!player.m_150110_().f_35937_) stack.m_41721_(stack.m_41773_() + FLARE_COST);
        sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.FLASHLIGHT_FLARE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

        net.minecraft.world.phys.Vec3 eye = player.m_146892_();
        net.minecraft.world.phys.Vec3 look = player.m_20252_(1.0F);
        // ring of particles around you, bursting outward
        for (int i = 0; i < 48; i++) {
            double a = i * Math.PI * 2 / 48;
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_, player.m_20185_() + Math.cos(a) * 0.8, eye.f_82480_ - 0.4, player.m_20189_() + Math.sin(a) * 0.8, 0, Math.cos(a), 0.02, Math.sin(a), 0.35);
        }
        // flash just ahead along the look direction
        sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123747_, eye.f_82479_ + look.f_82479_ * 1.2, eye.f_82480_ + look.f_82480_ * 1.2, eye.f_82481_ + look.f_82481_ * 1.2, 1, 0, 0, 0, 0);

        int hit = 0;
        for (Mob m : sl.m_6443_(Mob.class, player.m_20191_().m_82400_(FLARE_RANGE), Entity::m_6084_)) {
            // The search box is a cube, so this trims its corners to a true sphere and skips mobs
            // behind walls.
            if (m.m_20280_(player) > FLARE_RANGE * FLARE_RANGE || !player.m_142582_(m)) continue;
            if (m instanceof RakeEntity rake) {
                rake.disorient(100); // 5s
                hit++;
            } else if (m instanceof SmileDogEntity dog) {
                if (dog.isSmile() && !dog.isTame()) { dog.startRevert(); hit++; }
            } else if (m instanceof MaskyEntity masky) {
                masky.flinch(player);
                hit++;
            } else if (m instanceof JeffEntity jeff) {
                jeff.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                jeff.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
                hit++;
            } else if (m instanceof SlenderManEntity sm) {
                sm.flareGlitch();
                // Skips the shared glow below, and Slender never counts toward the flare award.
                continue; // no glowing and no hit for Slender
            }
            // Every remaining creature glows, including ones already handled above; plain mobs
            // with no Creature mapping are left alone.
            if (Creature.of(m) != null) {
                m.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0, false, false)); // glowing, 5s
            }
        }
        if (hit > 0) CaseEvents.award((ServerPlayer) player, "case_flare");
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Applies the beam to mobs in its cone: Rakes are disoriented, an untamed Smile Dog may revert, Jeff / Masky start glowing. */
    private static void beam(ServerLevel sl, ServerPlayer p) {
        net.minecraft.world.phys.Vec3 eye = p.m_146892_();
        net.minecraft.world.phys.Vec3 look = p.m_20252_(1.0F);
        // your case rank stretches the beam (22 → 26 blocks at rank 3)
        double beamRange = Perks.beamRange(Perks.rank(p));
        // The box spans eye to beam tip, padded 5 blocks, so mobs near the cone's wide end are
        // found before the exact range and angle tests.
        AABB box = new AABB(eye, eye.m_82549_(look.m_82490_(beamRange))).m_82400_(5.0);
        for (Mob mob : sl.m_6443_(Mob.class, box, Entity::m_6084_)) {
            // Aims at 60% of the mob's height, roughly its chest, so a mob whose feet sit outside
            // the cone can still be lit.
            net.minecraft.world.phys.Vec3 to = mob.m_20182_().m_82520_(0, mob.m_20206_() * 0.6, 0).m_82546_(eye);
            double d = to.m_82553_();
            // Under 0.1 blocks the direction cannot be normalised reliably, so such mobs are
            // skipped.
            if (d > beamRange || d < 0.1) continue;
            // Dot product 0.94 is about 20 degrees from the look line, since cos 20° ≈ 0.94.
            if (look.m_82526_(to.m_82541_()) < 0.94) continue;                 // cone half-angle ~20 deg
            if (!p.m_142582_(mob)) continue;
            if (mob instanceof RakeEntity rake) {
                // the Rake recoils, hissing now and then
                rake.disorient(30);
                // Beam runs every 5 ticks, and this tick count is a multiple of 5, so the hiss
                // plays at most once every 2 seconds.
                if (p.f_19797_ % 40 == 0) sl.m_6263_(null, rake.m_20185_(), rake.m_20186_(), rake.m_20189_(),
                        ModSounds.RAKE_HISS.get(), SoundSource.HOSTILE, 0.9F, 1.3F);
                CaseEvents.award(p, "case_beam");
            } else if (mob instanceof SmileDogEntity dog) {
                // a moment of light can snap the dog back to its old form (a 1-in-16 chance per sweep within 12 blocks)
                if (dog.isSmile() && !dog.isTame() && d < 12.0 && p.m_217043_().m_188503_(16) == 0) {
                    dog.startRevert();
                    CaseEvents.award(p, "case_beam");
                }
            } else if (mob instanceof JeffEntity || mob instanceof MaskyEntity) {
                // Skip a mob that already glows, so a longer glow from a flare is not cut down to
                // 3 seconds.
                if (mob.m_21023_(MobEffects.f_19619_)) continue; // already glowing
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false));
            }
        }
    }

    /** Repaired in an anvil with either of two items. */
    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return repair.m_150930_(net.minecraft.world.item.Items.f_151052_) || repair.m_150930_(net.minecraft.world.item.Items.f_42451_);
    }

    /** Re-equip animation only on a slot change or a different item — not on every battery tick. */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean changed) {
        // Battery drain changes damage every second; without this check the held item would bob on
        // each change.
        return changed || oldStack.m_41720_() != newStack.m_41720_();
    }

    /** The charge bar shows whenever the battery is partly used (never on a fresh, full flashlight). */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return stack.m_41773_() > 0;
    }

    /** Warm yellow charge bar. */
    @Override
    public int m_142159_(ItemStack stack) {
        return 0xF2D86A; // ~ (242, 216, 106)
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        int left = stack.m_41776_() - stack.m_41773_();
        tip.add(Component.m_237115_(isOn(stack) ? "tooltip.dg_slender.flashlight.on" : "tooltip.dg_slender.flashlight.off")
                .m_130940_(isOn(stack) ? net.minecraft.ChatFormatting.YELLOW : net.minecraft.ChatFormatting.DARK_GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.flashlight.1").m_130940_(net.minecraft.ChatFormatting.GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.flashlight.2").m_130940_(net.minecraft.ChatFormatting.DARK_AQUA));
        tip.add(Component.m_237115_("tooltip.dg_slender.flashlight.flare").m_130940_(net.minecraft.ChatFormatting.GOLD));
        tip.add(Component.m_237115_("tooltip.dg_slender.flashlight.3").m_130944_(net.minecraft.ChatFormatting.DARK_RED, net.minecraft.ChatFormatting.ITALIC));
        // Charge left is shown as minutes:seconds since one point drains per second: 125 left
        // reads as 2:05.
        tip.add(Component.m_237110_("tooltip.dg_slender.flashlight.charge", new Object[]{left / 60, String.format("%02d", left % 60)}).m_130940_(net.minecraft.ChatFormatting.DARK_GRAY));
    }

    @Override
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
        consumer.accept(new net.evviria.slenderman.client.fieldkit.FieldKitClientExtensions(
                net.evviria.slenderman.client.fieldkit.FieldKitClientExtensions.Kind.FLASHLIGHT));
    }
}
