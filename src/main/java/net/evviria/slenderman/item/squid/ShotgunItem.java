package net.evviria.slenderman.item.squid;

import java.util.List;
import java.util.function.Consumer;

import net.evviria.slenderman.client.shotgun.ShotgunClientExtensions;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * Squidward's relic, a heavy pump shotgun loaded one shell at a time. One click
 * fires a burst of pellets through {@link SquidwardEntity#firePellets}. The whole
 * shell-by-shell reload and the final pump are driven by a single server
 * {@code inventoryTick} state machine, keyed to the {@code ReloadAt} server-time
 * anchor, so the loaded count is always server-authoritative.
 */
public class ShotgunItem extends Item {

	/** Ticks between shots. */
	public static final int COOLDOWN = 26;

	public ShotgunItem(Item.Properties properties) {
		// Stacks to one and has 250 durability, spent one point per shot, so the shell count and
		// reload tags always live on a single stack.
		super(properties.m_41487_(1).m_41503_(250));
	}

	// ---- shared NBT helpers ----

	public static int rounds(ItemStack stack) {
		// Clamped to [0, CAPACITY], so a missing or hand-edited tag reads as 0..6 and never drives
		// a negative or overfull count.
		return stack.m_41782_() ? Math.max(0, Math.min(ShotgunTiming.CAPACITY, stack.m_41783_().m_128451_("LoadedShells"))) : 0;
	}

	/** server-time ticks since the tag was written, or -1 if absent or outside [0, 200]. */
	public static float age(ItemStack stack, String key, double now) {
		if (stack.m_41782_() && stack.m_41783_().m_128441_(key)) {
			// A stamp in the future (negative age) or older than 200 ticks counts as absent, so a
			// stale anchor never animates.
			double age = now - stack.m_41783_().m_128454_(key);
			return (age < 0 || age > 200) ? -1 : (float) age;
		}
		return -1;
	}

	/** 0 ready | 1 open (tilt in) | 2 insert (shell fed) | 3 close&pump (tilt out),
	 *  on the synced {@code ReloadAt} server-time anchor. */
	public static int phase(ItemStack stack) {
		if (!stack.m_41782_()) return 0;
		int phase = stack.m_41783_().m_128451_("ReloadPhase");
		// Any stored value outside 1..3 reads as ready, which lets inventoryTick wipe the leftover
		// state.
		return phase >= 1 && phase <= 3 ? phase : 0;
	}

	public static void cancelReload(ItemStack stack) {
		if (!stack.m_41782_()) return;
		CompoundTag tag = stack.m_41783_();
		tag.m_128473_("ReloadPhase");
		tag.m_128473_("ReloadAt");
		tag.m_128473_("ReloadOwner");
		tag.m_128473_("ReloadDimension");
	}

	/**
	 * Every phase change re-anchors ReloadAt to now, so each phase times itself from zero. For
	 * example, phase 2 entered at tick 1000 feeds its shell at tick 1022.
	 */
	private static void phase(ItemStack stack, int phase, long now) {
		stack.m_41784_().m_128405_("ReloadPhase", phase);
		stack.m_41784_().m_128356_("ReloadAt", now);
	}

	/** Start the shell-by-shell reload. Requires a non-full tube, no running session,
	 *  no cooldown and a shell to load (unless creative). Returns whether a session started. */
	public static boolean reload(Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Only the server may start a session, so LoadedShells and shell consumption never diverge
		// between client and server.
		if (!(stack.m_41720_() instanceof ShotgunItem) || player.m_9236_().f_46443_ || !player.m_6084_()
				|| player.m_5833_() || phase(stack) != 0 || rounds(stack) >= ShotgunTiming.CAPACITY
				|| player.m_36335_().m_41519_(stack.m_41720_())) return false;
		if (findAmmo(player).m_41619_() && !player.m_7500_()) {
			player.m_5661_(Component.m_237115_("message.dg_slender.shotgun.no_ammo"), true);
			return false;
		}
		CompoundTag tag = stack.m_41784_();
		// The owner and dimension are recorded so that inventoryTick can cancel the session if the
		// stack changes hands or worlds.
		tag.m_128362_("ReloadOwner", player.m_20148_());
		tag.m_128359_("ReloadDimension", player.m_9236_().m_46472_().m_135782_().toString());
		phase(stack, 1, player.m_9236_().m_46467_());
		sound(player, ModSounds.SHOTGUN_OPEN.get(), 0.65F);
		return true;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!stack.m_150930_(this) || !player.m_6084_() || player.m_5833_() || player.m_9236_() != level
				|| player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
		// The client only reports success, and all state changes happen on the server.
		if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
		long now = level.m_46467_();

		// Crouch + RMB reloads.
		if (player.m_6144_()) {
			reload(player, hand);
			return InteractionResultHolder.m_19096_(stack);
		}
		// A session is already running — RMB cuts it short into close and pump if a shell is loaded.
		if (phase(stack) != 0) {
			// An early pump is refused with an empty tube, so a closed gun never ends up holding
			// zero shells after a cut-short session. It is also refused when the gun is already
			// closing, which stops the pump sound from doubling.
			if (rounds(stack) > 0 && phase(stack) != 3) {
				phase(stack, 3, now);
				sound(player, ModSounds.SQUID_PUMP.get(), 0.65F);
			}
			return InteractionResultHolder.m_19096_(stack);
		}
		// Creative players fire even with zero shells, and the count is never decremented for
		// them.
		if (rounds(stack) == 0 && !player.m_7500_()) {
			// Empty? Kick off the reload instead of shooting; if no shells, a dry click.
			if (!reload(player, hand)) {
				sound(player, ModSounds.SQUID_EMPTY.get(), 0.7F);
				// A 10-tick cooldown keeps repeated clicks from spamming the dry-fire sound.
				player.m_36335_().m_41524_(this, 10);
			}
			return InteractionResultHolder.m_19096_(stack);
		}

		ServerLevel slevel = (ServerLevel) level;
		// Straight ahead along the view vector from the eyes.
		Vec3 aim = player.m_20252_(1.0F);
		Vec3 eye = player.m_146892_();
		SquidwardEntity.firePellets(slevel, player, eye, aim, 7, 0.06, 3.5F, 24.0);
		sound(player, ModSounds.SQUID_SHOTGUN.get(), 1.6F);
		// Two-kind muzzle bloom at the barrel tip.
		Vec3 muzzle = eye.m_82549_(aim.m_82490_(0.75)).m_82520_(0, -0.13, 0);
		slevel.m_8767_(ParticleTypes.f_123744_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 3, 0.03, 0.03, 0.03, 0.01);
		slevel.m_8767_(ParticleTypes.f_123762_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 5, 0.035, 0.035, 0.035, 0.02);

		if (!player.m_7500_()) stack.m_41784_().m_128405_("LoadedShells", rounds(stack) - 1);
		stack.m_41784_().m_128356_("ShotAt", now);
		// The pump sound plays 9 ticks after the shot. inventoryTick plays it and then clears it.
		stack.m_41784_().m_128356_("PumpAt", now + 9L);
		stack.m_41622_(1, player, e -> e.m_21190_(hand));
		player.m_36335_().m_41524_(this, COOLDOWN);
		return InteractionResultHolder.m_19096_(stack);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
		if (level.f_46443_ || !(entity instanceof Player player) || player.m_9236_() != level || !stack.m_150930_(this)) return;
		long now = level.m_46467_();
		// Delayed pump after a shot. One-shot via removing PumpAt; only audible while
		// the shotgun is actually in hand.
		if (stack.m_41782_() && stack.m_41783_().m_128441_("PumpAt") && now >= stack.m_41783_().m_128454_("PumpAt")) {
			stack.m_41783_().m_128473_("PumpAt");
			// Reference equality with a held stack. A gun that only sits in the inventory is
			// pumped silently.
			if (player.m_21205_() == stack || player.m_21206_() == stack) {
				sound(player, ModSounds.SQUID_PUMP.get(), 0.9F);
			}
		}
		int phase = phase(stack);
		if (phase == 0) {
			// drop leftover reload state whose phase is out of range.
			if (stack.m_41782_() && stack.m_41783_().m_128441_("ReloadPhase")) cancelReload(stack);
			return;
		}
		CompoundTag tag = stack.m_41783_();
		boolean valid = (player.m_21205_() == stack || player.m_21206_() == stack)
				&& !player.m_5833_() && player.m_6084_() && tag.m_128403_("ReloadOwner")
				&& tag.m_128342_("ReloadOwner").equals(player.m_20148_())
				&& level.m_46472_().m_135782_().toString().equals(tag.m_128461_("ReloadDimension"));
		long elapsed = now - tag.m_128454_("ReloadAt");
		// Sessions are capped at 100 ticks per phase. A stalled or rolled-back server clock
		// cancels the session instead of leaving it stuck.
		if (!valid || elapsed < 0 || elapsed > 100) {
			cancelReload(stack);
			return;
		}
		if (phase == 1 && elapsed >= ShotgunTiming.OPEN) {
			phase(stack, 2, now);
		} else if (phase == 2 && elapsed >= ShotgunTiming.INSERT) {
			// Feed one shell, then keep feeding or close and pump once full or out of shells.
			ItemStack ammo = findAmmo(player);
			if (!ammo.m_41619_() || player.m_7500_()) {
				// The shell is spent before the count rises, so no shell is created or lost. In
				// creative mode the count rises for free.
				if (!player.m_7500_()) ammo.m_41774_(1);
				tag.m_128405_("LoadedShells", Math.min(ShotgunTiming.CAPACITY, rounds(stack) + 1));
				sound(player, ModSounds.SHOTGUN_LOAD.get(), 0.7F);
			}
			// If shells remain and the tube is not full, phase 2 restarts for the next shell.
			// Otherwise the gun closes and pumps. A full tube of 6 takes 12 + 6×22 + 14 = 158
			// ticks.
			if (rounds(stack) < ShotgunTiming.CAPACITY && (!findAmmo(player).m_41619_() || player.m_7500_())) {
				phase(stack, 2, now);
			} else {
				phase(stack, 3, now);
				sound(player, ModSounds.SQUID_PUMP.get(), 0.7F);
			}
		} else if (phase == 3 && elapsed >= ShotgunTiming.CLOSE) {
			cancelReload(stack);
			// A 2-tick cooldown stops the click that ends the reload from also firing.
			player.m_36335_().m_41524_(this, 2);
		}
	}

	/** Offhand first, then a main-inventory scan from slot 0. */
	private static ItemStack findAmmo(Player player) {
		if (player.m_21206_().m_150930_(ModItems.SHOTGUN_SHELL.get())) return player.m_21206_();
		// Only the main inventory list is scanned after the offhand, so armor slots are never
		// checked.
		for (ItemStack item : player.m_150109_().f_35974_) {
			if (item.m_150930_(ModItems.SHOTGUN_SHELL.get()) && !item.m_41619_()) return item;
		}
		return ItemStack.f_41583_;
	}

	private static void sound(Player player, SoundEvent sound, float volume) {
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.PLAYERS, volume, 1.0F);
	}

	/** Re-equip only when the slot changed or the item type differs, so shell-count
	 *  tag edits don't replay the re-equip animation. */
	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// Tag edits such as shell counts and reload phases happen every few ticks. Comparing by
		// item type rather than stack equality stops them from replaying the equip animation.
		return slotChanged || !oldStack.m_150930_(newStack.m_41720_());
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new ShotgunClientExtensions());
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
		list.add(Component.m_237115_("tooltip.dg_slender.squid.shotgun.1")
				.m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
		list.add(Component.m_237110_("tooltip.dg_slender.shotgun.loaded", rounds(stack), ShotgunTiming.CAPACITY)
				.m_130940_(ChatFormatting.GOLD));
		list.add(Component.m_237115_("tooltip.dg_slender.shotgun.controls").m_130940_(ChatFormatting.GRAY));
	}
}
