/*
 * Game tests for two active items: a whisper that puts a paranoia effect on its user or on a
 * chosen player, and a gem that pulses nearby John mobs with glowing. Each test builds real server
 * players through player(), sets up fixtures, uses the item directly, and checks stack counts,
 * cooldowns, effects and counted sounds against the message of each check. reset() and unpaid()
 * keep the per-hand whisper runs independent and check that rejected uses cost nothing. The
 * listener classes are registered on the Forge bus only around the steps that need them and are
 * unregistered in finally blocks, so they cannot leak into other tests.
 */
package net.evviria.slenderman.gametest;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.location.WardCoverage;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ActiveItemGameTests {
	/**
	 * Holds only static tests and helpers, so no instance is needed.
	 */
	private ActiveItemGameTests() {}

	/**
	 * Runs on the mod bus and hands this class to the game-test registry, which finds the
	 * annotated test methods.
	 */
	@SubscribeEvent
	public static void register(RegisterGameTestsEvent e) {
		e.register(ActiveItemGameTests.class);
	}

	@GameTest(template = "empty")
	public static void whisperSelfUseConservesStacksAndCooldown(GameTestHelper h) {
		Item item = ModItems.RAKE_WHISPER.get();
		MobEffect effect = ModEffects.PARANOIA.get();
		ServerPlayer p = player(h);
		try {
			for (InteractionHand hand : InteractionHand.values()) {
				// Every pass over a hand starts from survival, no cooldown, no effects, an empty
				// inventory, no ward entry and full health, so the main-hand run cannot affect the
				// off-hand run.
				reset(p, item);
				ItemStack stack = new ItemStack(item, 8);
				// The extra tag is checked after use, so use must leave unknown stack data alone.
				stack.m_41784_().m_128359_("LegacyNote", "old-save");
				p.m_21008_(hand, stack);
				InteractionResultHolder<ItemStack> first = item.m_7203_(h.m_177100_(), p, hand);
				// The first use must hand back the very stack that is held, succeed, drop the
				// count from 8 to 7 and give a 600-tick effect.
				h.m_246336_(first.m_19095_() == stack && first.m_19089_().m_19077_()
						&& stack.m_41613_() == 7 && p.m_21124_(effect).m_19557_() == 600,
						"Self use must spend one held item: " + hand);
				h.m_246336_(stack.m_41783_().m_128461_("LegacyNote").equals("old-save"), "Legacy NBT must survive use");
				// The cooldown value is recorded so that the replay check can require that it is
				// exactly unchanged, not just still running.
				float cooldown = p.m_36335_().m_41521_(item, 0);
				h.m_246336_(item.m_7203_(h.m_177100_(), p, hand).m_19089_() == InteractionResult.FAIL
						&& stack.m_41613_() == 7
						&& p.m_36335_().m_41521_(item, 0) == cooldown,
						"Replay must preserve stack and cooldown");
				// Advances the cooldown 99 ticks, one short of the 100 after which the next use is
				// expected to succeed.
				for (int i = 0; i < 99; i++) p.m_36335_().m_41518_();
				h.m_246336_(item.m_7203_(h.m_177100_(), p, hand).m_19089_() == InteractionResult.FAIL
						&& stack.m_41613_() == 7, "Cooldown must reject on tick 99");
				// The hundredth tick ends the cooldown; effects are then cleared so the paranoia
				// from the first use cannot decide whether this use goes through.
				p.m_36335_().m_41518_();
				p.m_21219_();
				item.m_7203_(h.m_177100_(), p, hand);
				h.m_246336_(stack.m_41613_() == 6 && p.m_36335_().m_41519_(item),
						"Tick 100 must permit one fresh use");
				reset(p, item);
				stack = new ItemStack(item, 4);
				p.m_21008_(hand, stack);
				// Amplifier 1 for 1200 ticks is stronger than the whisper's own effect, so the use
				// must fail, keep 4 items, start no cooldown and leave the existing effect at
				// 1200.
				p.m_7292_(new MobEffectInstance(effect, 1200, 1));
				h.m_246336_(item.m_7203_(h.m_177100_(), p, hand).m_19089_() == InteractionResult.FAIL
						&& stack.m_41613_() == 4 && !p.m_36335_().m_41519_(item)
						&& p.m_21124_(effect).m_19557_() == 1200,
						"Unchanged stronger effect must be free");
				p.m_21219_();
				// A mind_ward block is put at the player's position and ward coverage is ticked so
				// the player counts as warded; the old block is put back right after the check.
				BlockPos wardAt = p.m_20183_();
				BlockState oldWard = h.m_177100_().m_8055_(wardAt);
				h.m_177100_().m_7731_(wardAt, LocationContent.block("mind_ward").m_49966_(), 2);
				WardCoverage.tick(p);
				item.m_7203_(h.m_177100_(), p, hand);
				unpaid(h, p, stack, 4, "Real mind ward must conserve the whisper");
				h.m_246336_(!p.m_21023_(effect), "Mind ward must reject paranoia");
				h.m_177100_().m_7731_(wardAt, oldWard, 2);
				// A listener that denies paranoia for this player stands in for another mod; an
				// effect that cannot land must not charge the item.
				ParanoiaDeny deny = new ParanoiaDeny(p);
				MinecraftForge.EVENT_BUS.register(deny);
				try {
					item.m_7203_(h.m_177100_(), p, hand);
					unpaid(h, p, stack, 4, "Third-party DENY must conserve the whisper");
				} finally { MinecraftForge.EVENT_BUS.unregister(deny); }
				// Spectator mode must neither spend the stack nor place the effect.
				p.m_143403_(GameType.SPECTATOR);
				item.m_7203_(h.m_177100_(), p, hand);
				unpaid(h, p, stack, 4, "Spectator must not spend");
				h.m_246336_(!p.m_21023_(effect), "Spectator cannot self-curse");
				// In creative the effect and the cooldown still apply, but the count stays at 4.
				p.m_143403_(GameType.CREATIVE);
				item.m_7203_(h.m_177100_(), p, hand);
				h.m_246336_(stack.m_41613_() == 4 && p.m_21023_(effect)
						&& p.m_36335_().m_41519_(item),
						"Creative applies one free effect with cooldown");
				// With a single item, the last use must empty both the stack object and the hand
				// slot.
				reset(p, item);
				stack = new ItemStack(item);
				p.m_21008_(hand, stack);
				item.m_7203_(h.m_177100_(), p, hand);
				h.m_246336_(stack.m_41619_() && p.m_21120_(hand).m_41619_(),
						"Last use empties the original held stack");
				// Cooldown and effects are cleared first so that only the empty hand can stop this
				// use.
				p.m_36335_().m_41527_(item);
				p.m_21219_();
				item.m_7203_(h.m_177100_(), p, hand);
				h.m_246336_(!p.m_21023_(effect) && !p.m_36335_().m_41519_(item),
						"Empty hand cannot produce a phantom effect");
			}
		} finally { p.m_146870_(); }
		h.m_177412_();
	}

	/**
	 * Checks the targeted path, where one player uses the whisper on another; each rejection must
	 * leave the actor's stack at 4 and start no cooldown.
	 */
	@GameTest(template = "empty")
	public static void whisperTargetUseRespectsActorAndRecipient(GameTestHelper h) {
		Item item = ModItems.RAKE_WHISPER.get();
		MobEffect effect = ModEffects.PARANOIA.get();
		ServerPlayer p = player(h);
		// A second real player acts as the recipient.
		ServerPlayer target = player(h);
		try {
			for (InteractionHand hand : InteractionHand.values()) {
				reset(p, item); reset(target, item);
				ItemStack stack = new ItemStack(item, 4);
				p.m_21008_(hand, stack);
				// A pig is not a player, so the interaction must pass through untouched; the pig
				// is removed even if the check throws.
				Pig pig = EntityType.f_20510_.m_20615_(h.m_177100_());
				try {
					h.m_246336_(item.m_6880_(stack, p, pig, hand) == InteractionResult.PASS
							&& stack.m_41613_() == 4, "Non-player interaction passes through");
				} finally { pig.m_146870_(); }
				target.m_143403_(GameType.SPECTATOR);
				h.m_246336_(item.m_6880_(stack, p, target, hand) == InteractionResult.FAIL
						&& stack.m_41613_() == 4, "Spectator target cannot be cursed");
				target.m_143403_(GameType.SURVIVAL);
				// Zero health makes the target count as dead; full health is restored before the
				// next case.
				target.m_21153_(0);
				h.m_246336_(item.m_6880_(stack, p, target, hand) == InteractionResult.FAIL
						&& stack.m_41613_() == 4, "Dead target cannot be cursed");
				target.m_21153_(target.m_21233_());
				p.m_143403_(GameType.SPECTATOR);
				h.m_246336_(item.m_6880_(stack, p, target, hand) == InteractionResult.FAIL
						&& stack.m_41613_() == 4, "Spectator actor cannot curse another player");
				p.m_143403_(GameType.SURVIVAL);
				// A 100-tick cooldown on the actor must block the targeted use as well, with no
				// effect reaching the target.
				p.m_36335_().m_41524_(item, 100);
				h.m_246336_(item.m_6880_(stack, p, target, hand) == InteractionResult.FAIL
						&& stack.m_41613_() == 4 && !target.m_21023_(effect), "Actor cooldown guards targeted use");
				p.m_36335_().m_41527_(item);
				// A stronger existing effect on the recipient must make the targeted use fail
				// without charging the actor.
				target.m_7292_(new MobEffectInstance(effect, 1200, 1));
				h.m_246336_(item.m_6880_(stack, p, target, hand) == InteractionResult.FAIL,
						"Stronger target effect must reject");
				unpaid(h, p, stack, 4, "Stronger target effect must be free");
				target.m_21219_();
				// The deny listener is aimed at the recipient here, not the actor.
				ParanoiaDeny deny = new ParanoiaDeny(target);
				MinecraftForge.EVENT_BUS.register(deny);
				try {
					h.m_246336_(item.m_6880_(stack, p, target, hand) == InteractionResult.FAIL,
							"Target DENY must reject");
					unpaid(h, p, stack, 4, "Target DENY conserves actor state");
				} finally { MinecraftForge.EVENT_BUS.unregister(deny); }
				// This recipient is created in the nether while the test runs in the test
				// level, so it checks that targets in other dimensions are rejected.
				ServerPlayer remote = new ServerPlayer(h.m_177100_().m_7654_(),
						h.m_177100_().m_7654_().m_129880_(Level.f_46429_),
						new GameProfile(java.util.UUID.randomUUID(), "remote-test"));
				try {
					h.m_246336_(item.m_6880_(stack, p, remote, hand) == InteractionResult.FAIL
							&& stack.m_41613_() == 4, "Cross-dimension recipient must reject");
				} finally { remote.m_146870_(); }
				// The successful use takes 4 to 3, gives the recipient a 600-tick effect, leaves
				// the actor unaffected and starts the actor's cooldown.
				h.m_246336_(item.m_6880_(stack, p, target, hand).m_19077_()
						&& stack.m_41613_() == 3 && target.m_21124_(effect).m_19557_() == 600
						&& !p.m_21023_(effect) && p.m_36335_().m_41519_(item),
						"Targeted use affects only recipient and charges actor once: " + hand);
				// The cooldown just started must make an immediate second use fail with the count
				// still 3.
				h.m_246336_(item.m_6880_(stack, p, target, hand) == InteractionResult.FAIL
						&& stack.m_41613_() == 3, "Repeated targeted use cannot double-spend");
				p.m_36335_().m_41527_(item); target.m_21219_();
				// In creative the target is still affected and the cooldown starts, while the
				// count stays at 3.
				p.m_143403_(GameType.CREATIVE);
				item.m_6880_(stack, p, target, hand);
				h.m_246336_(stack.m_41613_() == 3 && target.m_21023_(effect)
						&& p.m_36335_().m_41519_(item), "Creative targeted use is free");
			}
		} finally { target.m_146870_(); p.m_146870_(); }
		h.m_177412_();
	}

	/**
	 * Builds a real server player with a random profile instead of a fake one, so game-mode,
	 * health and cooldown rules apply as they would to a live player.
	 */
	private static ServerPlayer player(GameTestHelper h) {
		GameProfile profile = new GameProfile(java.util.UUID.randomUUID(), "item-test");
		// Borrow the fake player's connection so the real server player can send packets
		FakePlayer transport = new FakePlayer(h.m_177100_(), profile);
		ServerPlayer p = new ServerPlayer(h.m_177100_().m_7654_(), h.m_177100_(), profile);
		// The connection is moved over first and then pointed back at the new player, so anything
		// sent through it goes to this player and not to the discarded fake one.
		p.f_8906_ = transport.f_8906_;
		p.f_8906_.f_9743_ = p;
		p.m_8960_().m_135979_(p);
		// The fake player has served only to supply the connection and is removed.
		transport.m_146870_();
		p.m_143403_(GameType.SURVIVAL);
		return p;
	}

	/**
	 * Checks the gem pulse: which entities it reaches, its duration, its sound, its cooldown and
	 * that it loads no chunks.
	 */
	@GameTest(template = "empty")
	public static void gemPulseIsBoundedAndAuthoritative(GameTestHelper h) {
		Item item = ModItems.IMMORTALITY_GEM.get();
		ServerPlayer p = player(h); ArrayList<Mob> mobs = new ArrayList<>();
		ServerLevel level = h.m_177100_(); BlockPos at = level.m_220360_();
		p.m_7678_(at.m_123341_() + 0.5, level.m_151558_() - 20, at.m_123343_() + 0.5, 0, 0);
		GemSoundProbe probe = new GemSoundProbe(level); MinecraftForge.EVENT_BUS.register(probe);
		try {
			// Offsets are from the player: near at 5 blocks, edge at exactly 48, beyond at 48.1,
			// and corner at (47, 47), about 66.5 blocks away, which lies inside a 48-block cube
			// but outside a 48-block sphere.
			JohnEntity near = gemMob(h, p, ModEntities.JOHN.get(), 0, 5); mobs.add(near);
			JohnEntity edge = gemMob(h, p, ModEntities.JOHN.get(), 48, 0); mobs.add(edge);
			JohnEntity beyond = gemMob(h, p, ModEntities.JOHN.get(), 48.1, 0); mobs.add(beyond);
			JohnEntity corner = gemMob(h, p, ModEntities.JOHN.get(), 47, 47); mobs.add(corner);
			JohnEntity dead = gemMob(h, p, ModEntities.JOHN.get(), 0, 10); mobs.add(dead);
			dead.m_21153_(0);
			Pig pig = gemMob(h, p, EntityType.f_20510_, 2, 4); mobs.add(pig);
			ItemStack stack = new ItemStack(item, 7); stack.m_41784_().m_128359_("LegacyHeart", "old-save");
			p.m_21008_(InteractionHand.MAIN_HAND, stack);
			// Chunk counts are taken after all fixtures are spawned, so only the pulse itself can
			// change them by the last check.
			int chunks = level.m_7726_().m_8482_();
			int forced = level.m_8902_().size();
			// A box grown by 48.25 around the player must already find the near and edge Johns, so
			// a later miss cannot be blamed on fixtures not being tracked.
			List<AbstractJohn> tracked = level.m_45976_(AbstractJohn.class,
					p.m_20191_().m_82400_(48.25));
			h.m_246336_(tracked.contains(near) && tracked.contains(edge),
					"Native test fixture entities must be tracked before testing a no-chunk-load pulse");
			h.m_246336_(item.m_7203_(level, p, InteractionHand.MAIN_HAND).m_19089_().m_19077_(),
					"A living gem pulse must succeed");
			h.m_246336_(near.m_21023_(MobEffects.f_19619_) && edge.m_21023_(MobEffects.f_19619_),
					"Radius must include a nearby John and the exact 48-block boundary");
			h.m_246336_(!beyond.m_21023_(MobEffects.f_19619_) && !corner.m_21023_(MobEffects.f_19619_)
					&& !dead.m_21023_(MobEffects.f_19619_) && !pig.m_21023_(MobEffects.f_19619_),
					"Sphere must exclude beyond, cube corner, dead and non-John entities");
			// 200 ticks is 10 seconds at 20 ticks per second; the probe must have counted exactly
			// one distant sound.
			h.m_246336_(near.m_21124_(MobEffects.f_19619_).m_19557_() == 200
					&& probe.sounds == 1, "One pulse gives 10 seconds of glowing and one success sound");
			h.m_246336_(stack.m_41613_() == 7 && stack.m_41783_().m_128461_("LegacyHeart").equals("old-save"),
					"Gem scanning never consumes or alters legacy NBT");
			near.m_21195_(MobEffects.f_19619_);
			// A 17-tick glow is swapped in so that a wrong rescan would show up as a refresh back
			// to 200.
			near.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 17));
			float cooldown = p.m_36335_().m_41521_(item, 0);
			h.m_246336_(item.m_7203_(level, p, InteractionHand.MAIN_HAND).m_19089_() == InteractionResult.FAIL
					&& probe.sounds == 1 && near.m_21124_(MobEffects.f_19619_).m_19557_() == 17
					&& p.m_36335_().m_41521_(item, 0) == cooldown,
					"Cooldown replay cannot rescan, resound, refresh or reset cooldown");
			// 599 ticks leaves the 600-tick cooldown one tick from ending.
			for (int i = 0; i < 599; i++) p.m_36335_().m_41518_();
			h.m_246336_(item.m_7203_(level, p, InteractionHand.MAIN_HAND).m_19089_() == InteractionResult.FAIL,
					"Cooldown must reject on tick 599");
			p.m_36335_().m_41518_(); item.m_7203_(level, p, InteractionHand.MAIN_HAND);
			// The second sound and the refresh of the 17-tick glow to 200 show that exactly one
			// new scan ran.
			h.m_246336_(probe.sounds == 2 && near.m_21124_(MobEffects.f_19619_).m_19557_() == 200,
					"Tick 600 permits exactly one new scan");
			// Cooldown is cleared before each rejection case so that only the spectator mode, the
			// death or the empty hand can block the pulse.
			p.m_36335_().m_41527_(item); p.m_143403_(GameType.SPECTATOR);
			h.m_246336_(item.m_7203_(level, p, InteractionHand.MAIN_HAND).m_19089_() == InteractionResult.FAIL
					&& !p.m_36335_().m_41519_(item) && probe.sounds == 2, "Spectator cannot pulse");
			p.m_143403_(GameType.SURVIVAL); p.m_21153_(0);
			h.m_246336_(item.m_7203_(level, p, InteractionHand.MAIN_HAND).m_19089_() == InteractionResult.FAIL
					&& probe.sounds == 2, "Dead player cannot pulse");
			p.m_21153_(p.m_21233_()); p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			h.m_246336_(item.m_7203_(level, p, InteractionHand.MAIN_HAND).m_19089_() == InteractionResult.FAIL
					&& probe.sounds == 2, "Empty hand cannot produce a phantom pulse");
			// The same stack moves to the off hand in creative; the count stays 7 and a third
			// sound is counted.
			p.m_21008_(InteractionHand.OFF_HAND, stack); p.m_143403_(GameType.CREATIVE);
			item.m_7203_(level, p, InteractionHand.OFF_HAND);
			h.m_246336_(stack.m_41613_() == 7 && probe.sounds == 3 && p.m_36335_().m_41519_(item),
					"Creative offhand scanning remains free and uses server cooldown");
			h.m_246336_(level.m_7726_().m_8482_() == chunks
					&& level.m_8902_().size() == forced,
					"Entity scans must not load or force any chunks");
		} finally { MinecraftForge.EVENT_BUS.unregister(probe); mobs.forEach(Entity::m_146870_); p.m_146870_(); }
		h.m_177412_();
	}

	/**
	 * Checks that the pulse reaches every John type, that a Forge denial on one mob leaves the
	 * others affected, and that the level passed in must be the player's own.
	 */
	@GameTest(template = "empty")
	public static void gemRevealsAllJohnFormsAndRespectsForge(GameTestHelper h) {
		Item item = ModItems.IMMORTALITY_GEM.get(); ServerPlayer p = player(h); ArrayList<Mob> mobs = new ArrayList<>();
		BlockPos at = h.m_177449_(new BlockPos(2, 0, 2));
		p.m_7678_(at.m_123341_() + 0.5, h.m_177100_().m_151558_() - 20, at.m_123343_() + 0.5, 0, 0);
		try {
			for (EntityType<? extends AbstractJohn> type : java.util.List.of(ModEntities.JOHN.get(),
					ModEntities.BABY_JOHN.get(), ModEntities.SPRINTING_JOHN.get(),
					ModEntities.HUGGING_JOHN.get(), ModEntities.MEGA_JOHN.get()))
				mobs.add(gemMob(h, p, type, 0, 3 + mobs.size()));
			ItemStack stack = new ItemStack(item, 3);
			p.m_21008_(InteractionHand.OFF_HAND, stack);
			item.m_7203_(h.m_177100_(), p, InteractionHand.OFF_HAND);
			h.m_246336_(mobs.stream().allMatch(m -> m.m_21023_(MobEffects.f_19619_)),
					"All five living John forms must be visible to the gem");
			mobs.forEach(m -> m.m_21195_(MobEffects.f_19619_));
			p.m_36335_().m_41527_(item);
			// Only the first mob is denied glowing; all the others must still get it from the same
			// pulse.
			Mob target = mobs.get(0); GlowDeny deny = new GlowDeny(target);
			MinecraftForge.EVENT_BUS.register(deny);
			try {
				item.m_7203_(h.m_177100_(), p, InteractionHand.OFF_HAND);
				h.m_246336_(!target.m_21023_(MobEffects.f_19619_)
						&& mobs.subList(1, mobs.size()).stream().allMatch(m -> m.m_21023_(MobEffects.f_19619_)),
						"Forge denial must remain effective without cancelling the other reveals");
			} finally { MinecraftForge.EVENT_BUS.unregister(deny); }
			h.m_246336_(stack.m_41613_() == 3 && p.m_36335_().m_41519_(item),
					"Gem remains intact and a real server pulse starts cooldown");
			// With every mob removed the scan finds nothing, yet it must still keep the gem and
			// start the cooldown.
			mobs.forEach(Entity::m_146870_); p.m_36335_().m_41527_(item);
			item.m_7203_(h.m_177100_(), p, InteractionHand.OFF_HAND);
			h.m_246336_(stack.m_41613_() == 3 && p.m_36335_().m_41519_(item),
					"An empty successful scan still preserves the gem and limits repeat scanning");
			p.m_36335_().m_41527_(item);
			// The nether is passed as the level while the player is in the test level, so the
			// pulse must fail and start no cooldown.
			h.m_246336_(item.m_7203_(h.m_177100_().m_7654_().m_129880_(Level.f_46429_), p,
					InteractionHand.OFF_HAND).m_19089_() == InteractionResult.FAIL
					&& !p.m_36335_().m_41519_(item),
					"A supplied foreign dimension cannot pulse for this player");
		} finally { mobs.forEach(Entity::m_146870_); p.m_146870_(); }
		h.m_177412_();
	}

	/**
	 * Spawns a mob at a horizontal offset from the player, at the player's height, and requires
	 * the level to accept it.
	 */
	private static <T extends Mob> T gemMob(GameTestHelper h, ServerPlayer p, EntityType<T> type, double x, double z) {
		ServerLevel level = h.m_177100_();
		// Shifting the floored coordinate right by 4 gives its 16-block chunk index; for example
		// 148.5 floors to 148 and gives chunk 9.
		int cx = Mth.m_14107_(p.m_20185_() + x) >> 4; int cz = Mth.m_14107_(p.m_20189_() + z) >> 4;
		level.m_6325_(cx, cz);
		T mob = type.m_20615_(level); mob.m_7678_(p.m_20185_() + x, p.m_20186_(), p.m_20189_() + z, 0, 0);
		// Both flags are set to true before the mob is added, and the check fails the test if the
		// level refuses the mob.
		mob.m_21557_(true); mob.m_20242_(true); h.m_246336_(level.m_7967_(mob), "Gem fixture must register its mob");
		return mob;
	}

	/**
	 * Counts distant John sounds played at a position in one level; the test reads sounds directly
	 * after each pulse.
	 */
	public static final class GemSoundProbe {
		private final Level level; int sounds;
		public GemSoundProbe(Level level) { this.level = level; }
		/**
		 * Sounds from other levels, with no sound, or of any other kind are ignored, so only gem
		 * pulses in this level are counted.
		 */
		@SubscribeEvent public void sound(PlayLevelSoundEvent.AtPosition e) {
			if (e.getLevel() == level && e.getSound() != null
					&& e.getSound().m_203334_() == ModSounds.JOHN_DISTANT.get()) sounds++;
		}
	}

	/**
	 * Denies glowing for one entity only, leaving the rest of the pulse to apply as usual.
	 */
	public static final class GlowDeny {
		private final LivingEntity target;
		public GlowDeny(LivingEntity target) { this.target = target; }
		@SubscribeEvent public void applicable(MobEffectEvent.Applicable e) {
			if (e.getEntity() == target && e.getEffectInstance().m_19544_() == MobEffects.f_19619_)
				e.setResult(Event.Result.DENY);
		}
	}

	/**
	 * Returns the player to survival and clears the whisper cooldown, effects, inventory and the
	 * ward_mind persistent entry, then restores full health, so the ward step of one hand cannot
	 * carry into the next.
	 */
	private static void reset(ServerPlayer p, Item item) {
		p.m_143403_(GameType.SURVIVAL); p.m_36335_().m_41527_(item); p.m_21219_();
		p.m_150109_().m_6211_(); p.getPersistentData().m_128473_("dg_slender.ward_mind"); p.m_21153_(p.m_21233_());
	}

	/**
	 * A use counts as unpaid when the stack still holds the given count and the whisper has no
	 * cooldown running.
	 */
	private static void unpaid(GameTestHelper h, ServerPlayer p, ItemStack stack, int count, String message) {
		h.m_246336_(stack.m_41613_() == count && !p.m_36335_()
				.m_41519_(ModItems.RAKE_WHISPER.get()), message);
	}

	/**
	 * Makes the paranoia effect not applicable to one player, so the tests can check that a denied
	 * effect costs nothing.
	 */
	public static final class ParanoiaDeny {
		private final ServerPlayer player;
		public ParanoiaDeny(ServerPlayer player) { this.player = player; }
		@SubscribeEvent public void applicable(MobEffectEvent.Applicable e) {
			if (e.getEntity() == player && e.getEffectInstance().m_19544_() == ModEffects.PARANOIA.get())
				e.setResult(Event.Result.DENY);
		}
	}
}
