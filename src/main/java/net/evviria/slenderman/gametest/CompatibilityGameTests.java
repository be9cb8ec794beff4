/*
 * Forge game tests for the dg_slender mod call item, block and effect hooks directly, around
 * events posted on MinecraftForge.EVENT_BUS. They check that mod state and stack counters change
 * only when the final outcome of each interaction allows it. Each test builds its own ServerPlayer
 * through player(). Temporary listener objects (EarlyCancel, LateCancel, BlockDeny, EffectDeny,
 * BossGate) are registered just around the call under test and unregistered in finally blocks, so
 * later cases see an unaltered bus. The totem test saves a config flag and several level values in
 * locals first and restores them in its outer finally.
 */
package net.evviria.slenderman.gametest;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.location.FieldResearch;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.location.ResearchReading;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CompatibilityGameTests {
  @SubscribeEvent public static void register(RegisterGameTestsEvent e) { e.register(CompatibilityGameTests.class); }

  /**
   * Checks that a 'john' research book teaches only after a read is completed by
   * ResearchReading.finish or finishPending, and only when the interaction survives every listener
   * and the real use ran. Gate 0 has no listener and is the only case expected to learn. Gate 1
   * cancels first and gate 2 cancels last. Gate 3 posts the event but either skips the item use
   * or, at the lectern, has BlockDeny refuse the block use.
   */
  @GameTest(template = "empty")
  public static void bookResearchRequiresFinalEventAndActualVanillaRead(GameTestHelper h) {
    ServerPlayer p = player(h);
    try {
      // Every gate is tried with both hands, giving eight held-book cases.
      for (InteractionHand hand : InteractionHand.values()) for (int gate : new int[] {0, 1, 2, 3}) {
        p.getPersistentData().m_128473_("dg_slender_research");
        ItemStack book = FieldResearch.book("john");
        book.m_41784_().m_128379_("resolved", false);
        p.m_21008_(hand, book);
        Object listener = gate == 1 ? new EarlyCancel(p) : gate == 2 ? new LateCancel(p) : null;
        if (listener != null) MinecraftForge.EVENT_BUS.register(listener);
        try {
          PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(p, hand);
          MinecraftForge.EVENT_BUS.post(event);
          // The item's use runs only for an uncanceled event. Gate 3 never calls it, which proves
          // that a posted event alone does not teach.
          if (gate != 3 && !event.isCanceled()) {
            book.m_41720_().m_7203_(p.m_9236_(), p, hand);
          }
          // Learning is deferred, so nothing may be known yet. That is why this check runs before
          // the finish call that follows.
          h.m_246336_(!FieldResearch.has(p, "john"), "No early research before completed vanilla read");
          ResearchReading.finish(p);
          // With gates 1 and 2 the event ends canceled, and with gate 3 the use never ran, so only
          // gate 0 may report the research.
          h.m_246336_(FieldResearch.has(p, "john") == (gate == 0), "Late/early cancellation or event without use never learns");
        } finally {
          // A listener is dropped in finally so it cannot leak into the next gate when a check
          // throws.
          if (listener != null) MinecraftForge.EVENT_BUS.unregister(listener);
        }
      }

      // Lectern fixture: the player is placed at the lectern's x + 0.5, the same y and z − 2. The
      // block is set with LecternBlock.f_54467_ true, and its block entity receives a fresh 'john'
      // book.
      BlockPos at = h.m_177449_(new BlockPos(2, 2, 2));
      p.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() - 2);
      h.m_177100_().m_7731_(at, Blocks.f_50624_.m_49966_().m_61124_(LecternBlock.f_54467_, true), 3);
      LecternBlockEntity lectern = (LecternBlockEntity) h.m_177100_().m_7702_(at);
      lectern.m_59536_(FieldResearch.book("john"));
      BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(at), Direction.UP, at, false);
      for (int gate : new int[] {0, 1, 2, 3}) {
        p.getPersistentData().m_128473_("dg_slender_research");
        // Here gate 3 uses BlockDeny, which leaves the event uncanceled and sets useBlock to DENY.
        // The condition below then skips the lectern's own handler.
        Object listener = gate == 1 ? new EarlyCancel(p) : gate == 2 ? new LateCancel(p) : gate == 3 ? new BlockDeny(p) : null;
        if (listener != null) MinecraftForge.EVENT_BUS.register(listener);
        try {
          PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, at, hit);
          MinecraftForge.EVENT_BUS.post(event);
          // Same gate that a normal block click applies: the block's handler runs only when the
          // event is not canceled and its useBlock result is not DENY.
          if (!event.isCanceled() && event.getUseBlock() != Event.Result.DENY) {
            Blocks.f_50624_.m_6227_(h.m_177100_().m_8055_(at), h.m_177100_(), at, p, InteractionHand.MAIN_HAND, hit);
          }
          ResearchReading.finish(p);
          // As with the held book, only gate 0 reaches the lectern handler, so only gate 0 may
          // learn.
          h.m_246336_(FieldResearch.has(p, "john") == (gate == 0), "Lectern research follows final event and vanilla stat");
        } finally {
          if (listener != null) MinecraftForge.EVENT_BUS.unregister(listener);
          p.m_6915_();
        }
      }

      // Logout path: a read is started through the event and the use. ResearchReading.clear is
      // then called with the player's UUID, so the following finish has nothing left to complete.
      p.getPersistentData().m_128473_("dg_slender_research");
      p.m_21008_(InteractionHand.MAIN_HAND, FieldResearch.book("john"));
      PlayerInteractEvent.RightClickItem e = new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND);
      MinecraftForge.EVENT_BUS.post(e);
      p.m_21205_().m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
      ResearchReading.clear(p.m_20148_());
      ResearchReading.finish(p);
      h.m_246336_(!FieldResearch.has(p, "john"), "Logout clears pending read");

      // A second pending read is completed with finishPending, which takes no player. This
      // exercises the server-wide completion path rather than the per-player one.
      p.getPersistentData().m_128473_("dg_slender_research");
      PlayerInteractEvent.RightClickItem pendingEvent = new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND);
      MinecraftForge.EVENT_BUS.post(pendingEvent);
      p.m_21205_().m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
      ResearchReading.finishPending();
      h.m_246336_(FieldResearch.has(p, "john"), "Server tick end also completes an unticked player read");
    } finally {
      // Clearing in finally stops a read left pending by a failed check from outliving this test.
      ResearchReading.clear(p.m_20148_());
      p.m_146870_();
    }
    h.m_177412_();
  }

  /**
   * Two players test a Forge DENY on MobEffectEvent.Applicable. A nightmare charm in a's off hand
   * must be charged only when its own protection is what refuses the effect. The smile photo must
   * move the curse from a to b only when b may receive it.
   */
  @GameTest(template = "empty")
  public static void foreignEffectDenyDoesNotWearWardOrReleaseSmileGiver(GameTestHelper h) {
    ServerPlayer a = player(h), b = player(h);
    try {
      a.m_6034_(0, 100, 0);
      b.m_6034_(0, 100, 2);
      ItemStack charm = new ItemStack(LocationContent.NIGHTMARE_CHARM.get());
      a.m_21008_(InteractionHand.OFF_HAND, charm);
      EffectDeny deny = new EffectDeny(a);
      MinecraftForge.EVENT_BUS.register(deny);
      try {
        // EffectDeny refuses the effect before the charm acts, so the charm's counter must still
        // read 0. Once the listener is gone, the same call must still be refused, this time by the
        // charm, and the counter must rise to exactly 1.
        h.m_246336_(!a.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 6000)) && charm.m_41773_() == 0,
            "Existing foreign DENY costs no ward durability");
      } finally {
        MinecraftForge.EVENT_BUS.unregister(deny);
      }
      h.m_246336_(!a.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 6000)) && charm.m_41773_() == 1,
          "Own accepted protection wears exactly once");

      // The charm is emptied from the off hand and a receives nightmare, so a has a curse to hand
      // over.
      a.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
      a.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 6000));
      ItemStack photo = new ItemStack(ModItems.SMILE_JPG.get());
      a.m_21008_(InteractionHand.MAIN_HAND, photo);
      deny = new EffectDeny(b);
      MinecraftForge.EVENT_BUS.register(deny);
      try {
        // With b denying the effect, the interaction must return FAIL. a keeps the curse and b
        // stays free of it.
        h.m_246336_(photo.m_41720_().m_6880_(photo, a, b, InteractionHand.MAIN_HAND) == InteractionResult.FAIL
            && a.m_21023_(ModEffects.NIGHTMARE.get()) && !b.m_21023_(ModEffects.NIGHTMARE.get()),
            "Denied transfer preserves giver curse and photo");
      } finally {
        MinecraftForge.EVENT_BUS.unregister(deny);
      }
      // With no deny, the first transfer succeeds: the curse is on b and not on a, and the photo
      // count stays 1. An immediate repeat of the same interaction must return FAIL.
      h.m_246336_(photo.m_41720_().m_6880_(photo, a, b, InteractionHand.MAIN_HAND).m_19077_()
          && !a.m_21023_(ModEffects.NIGHTMARE.get()) && b.m_21023_(ModEffects.NIGHTMARE.get()) && photo.m_41613_() == 1,
          "Accepted transfer moves curse once");
      h.m_246336_(photo.m_41720_().m_6880_(photo, a, b, InteractionHand.MAIN_HAND) == InteractionResult.FAIL,
          "Transfer replay is refused");
    } finally {
      a.m_146870_();
      b.m_146870_();
    }
    h.m_177412_();
  }

  /**
   * Checks that the lighter charges its counter only for actions the server carries out. Lighting
   * the campfire adds 1. A repeat during cooldown adds nothing, and so does a use aimed where the
   * spot is filled. Igniting the zombie adds 2, taking the counter from 1 to 3. A spectator's
   * ignition changes neither the zombie's fire value nor the counter.
   */
  @GameTest(template = "empty")
  public static void lighterOnlyCommitsAcceptedServerPlacementAndIgnition(GameTestHelper h) {
    ServerPlayer p = player(h);
    Zombie zombie = EntityType.f_20501_.m_20615_(h.m_177100_());
    try {
      BlockPos at = h.m_177449_(new BlockPos(2, 2, 2));
      // The campfire starts with CampfireBlock.f_51227_ false, and the first check expects that
      // property to read true afterwards.
      h.m_177100_().m_7731_(at, Blocks.f_50683_.m_49966_().m_61124_(CampfireBlock.f_51227_, false), 3);
      p.m_6034_(at.m_123341_(), at.m_123342_(), at.m_123343_() - 2);
      ItemStack lighter = new ItemStack(ModItems.JEFF_LIGHTER.get());
      p.m_21008_(InteractionHand.MAIN_HAND, lighter);
      UseOnContext ctx = new UseOnContext(p, InteractionHand.MAIN_HAND,
          new BlockHitResult(Vec3.m_82512_(at), Direction.UP, at, false));
      h.m_246336_(lighter.m_41720_().m_6225_(ctx).m_19077_()
          && h.m_177100_().m_8055_(at).m_61143_(CampfireBlock.f_51227_) && lighter.m_41773_() == 1,
          "Server lights once and charges one");
      // This second call comes right after a successful one, so it meets the item's cooldown.
      lighter.m_41720_().m_6225_(ctx);
      h.m_246336_(lighter.m_41773_() == 1, "Cooldown duplicate does not spend");

      // The cooldown entry for the lighter is reset here so the next use gets past it and reaches
      // the occupied-target case.
      p.m_36335_().m_41527_(lighter.m_41720_());
      // A Blocks.f_50069_ block is placed at at.m_7494_(). The check then requires that block to
      // still be there and the counter to be unchanged.
      h.m_177100_().m_7731_(at.m_7494_(), Blocks.f_50069_.m_49966_(), 3);
      lighter.m_41720_().m_6225_(ctx);
      h.m_246336_(h.m_177100_().m_8055_(at.m_7494_()).m_60713_(Blocks.f_50069_)
          && lighter.m_41773_() == 1, "Occupied target is preserved without cost");

      zombie.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_() + 2);
      h.m_246336_(lighter.m_41720_().m_6880_(lighter, p, zombie, InteractionHand.MAIN_HAND).m_19077_()
          && zombie.m_6060_() && lighter.m_41773_() == 3, "Valid ignition costs two on server");
      p.m_143403_(GameType.SPECTATOR);
      // The fire value is recorded before the spectator attempt, so any change the call makes is
      // detectable.
      int fire = zombie.m_20094_();
      lighter.m_41720_().m_6880_(lighter, p, zombie, InteractionHand.MAIN_HAND);
      h.m_246336_(zombie.m_20094_() == fire && lighter.m_41773_() == 3, "Spectator does not mutate ignition");
    } finally {
      zombie.m_146870_();
      p.m_146870_();
    }
    h.m_177412_();
  }

  /**
   * For the cursed totem, smile photo and bloody trail, a direct call to the public use hook must
   * fail without side effects in three cases: for a spectator, while a cooldown is active, or when
   * the hand holds another item. The squid pills must likewise refuse a spectator, a replay and a
   * finish call with no use begun.
   */
  @GameTest(template = "empty")
  public static void remainingPublicItemHooksRejectInvalidActorOrDetachedStack(GameTestHelper h) {
    ServerPlayer p = player(h);
    SquidwardEntity squid = ModEntities.SQUIDWARD.get().m_20615_(h.m_177100_());
    try {
      p.m_6034_(0, 100, 0);
      squid.m_6034_(0, 100, 2);
      for (Item item : List.of(ModItems.CURSED_TOTEM.get(), ModItems.SMILE_JPG.get(), ModItems.BLOODY_TRAIL.get())) {
        ItemStack stack = new ItemStack(item);
        p.m_21008_(InteractionHand.OFF_HAND, stack);
        p.m_143403_(GameType.SPECTATOR);
        // The copy taken before the call lets the check compare the stack afterwards and prove the
        // spectator call changed nothing.
        ItemStack before = stack.m_41777_();
        h.m_246336_(item.m_7203_(p.m_9236_(), p, InteractionHand.OFF_HAND).m_19089_() == InteractionResult.FAIL
            && ItemStack.m_41728_(before, stack) && !p.m_6117_(), "Spectator public use is side-effect free");
        p.m_143403_(GameType.SURVIVAL);
        p.m_36335_().m_41524_(item, 100);
        h.m_246336_(item.m_7203_(p.m_9236_(), p, InteractionHand.OFF_HAND).m_19089_() == InteractionResult.FAIL,
            "Existing cooldown is respected");
        p.m_36335_().m_41527_(item);
        // The off-hand stack is swapped for Items.f_41905_ while item remains the object under
        // test. The hook is therefore called for a hand that does not hold its type.
        p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_41905_));
        h.m_246336_(item.m_7203_(p.m_9236_(), p, InteractionHand.OFF_HAND).m_19089_() == InteractionResult.FAIL,
            "Wrong held type is rejected");
      }

      // A stack of 2 pills follows this sequence: a spectator feeding keeps 2, an accepted feeding
      // leaves 1, and a replay still leaves 1.
      ItemStack pills = new ItemStack(ModItems.SQUID_PILLS.get(), 2);
      p.m_21008_(InteractionHand.MAIN_HAND, pills);
      p.m_143403_(GameType.SPECTATOR);
      h.m_246336_(pills.m_41720_().m_6880_(pills, p, squid, InteractionHand.MAIN_HAND) == InteractionResult.FAIL
          && pills.m_41613_() == 2, "Spectator cannot feed pills");
      p.m_143403_(GameType.SURVIVAL);
      h.m_246336_(pills.m_41720_().m_6880_(pills, p, squid, InteractionHand.MAIN_HAND).m_19077_()
          && pills.m_41613_() == 1, "Accepted medicine costs one");
      pills.m_41720_().m_6880_(pills, p, squid, InteractionHand.MAIN_HAND);
      h.m_246336_(pills.m_41613_() == 1, "Replay does not spend another pill");
      // The finish hook is called with no use begun. It must hand back the same stack object with
      // its count still 1.
      h.m_246336_(pills.m_41720_().m_5922_(pills, p.m_9236_(), p) == pills && pills.m_41613_() == 1,
          "Detached finish hook cannot consume pills");
    } finally {
      squid.m_146870_();
      p.m_146870_();
    }
    h.m_177412_();
  }

  /**
   * The totem's finish hook must pass the boss spawn through Forge's finalize step and charge only
   * when the spawn is accepted. The test runs four modes. Mode 1 cancels at FinalizeSpawn and mode
   * 2 cancels the level join. Mode 0 accepts in survival and mode 3 accepts in creative. The
   * timeout is 200 ticks.
   */
  @GameTest(template = "empty", timeoutTicks = 200)
  public static void cursedTotemUsesSafeForgeTransaction(GameTestHelper h) {
    ServerPlayer p = player(h);
    ServerLevel l = h.m_177100_();
    long day = l.m_46468_();
    Difficulty difficulty = l.m_46791_();
    // megaTotemAnywhere is saved in was and forced on, then restored first in the outer finally.
    ForgeConfigSpec.BooleanValue anywhere = SlenderConfig.COMMON.megaTotemAnywhere;
    boolean was = anywhere.get();
    anywhere.set(true);
    try {
      l.m_7654_().m_129827_(Difficulty.NORMAL, true);
      l.m_8615_(18_000L);
      l.m_46465_();
      // A 73 by 73 platform (x and z each from −36 to 36 inclusive) is laid 180 blocks above
      // l.m_220360_(). The player stands on its centre block.
      BlockPos base = l.m_220360_().m_7918_(0, 180, 0);
      for (int x = -36; x <= 36; x++) for (int z = -36; z <= 36; z++) l.m_7731_(base.m_7918_(x, 0, z), Blocks.f_50069_.m_49966_(), 3);
      p.m_6034_(base.m_123341_() + 0.5, base.m_123342_() + 1, base.m_123343_() + 0.5);
      h.m_246336_(l.m_45527_(p.m_20183_()) && !l.m_46461_(), "Boss fixture is really night under sky");
      for (int mode : new int[] {1, 2, 0, 3}) {
        Item item = ModItems.CURSED_TOTEM.get();
        // Cooldown is reset at the start of each mode, so an accepted mode cannot block the next
        // one.
        p.m_36335_().m_41527_(item);
        p.m_143403_(mode == 3 ? GameType.CREATIVE : GameType.SURVIVAL);
        ItemStack stack = new ItemStack(item);
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The use hook runs first, so the finish call below follows a started use rather than
        // arriving detached.
        item.m_7203_(l, p, InteractionHand.MAIN_HAND);
        BossGate gate = new BossGate(mode);
        MinecraftForge.EVENT_BUS.register(gate);
        try {
          item.m_5922_(stack, l, p);
          // BossGate counts each FinalizeSpawn for a MegaJohnEntity, and every mode must reach at
          // least one.
          h.m_246336_(gate.finalized > 0, "Safe placement reaches Forge finalize");
          if (mode == 0 || mode == 3) {
            // Mode 0 spends the single totem, leaving a count of 0. In creative mode 3 the count
            // stays 1. Both modes must start the cooldown, and exactly one boss may join.
            h.m_246336_(stack.m_41613_() == (mode == 3 ? 1 : 0) && p.m_36335_().m_41519_(item)
                && gate.joined == 1, "Accepted boss costs exactly one and starts cooldown");
            item.m_5922_(stack, l, p);
            h.m_246336_(stack.m_41613_() == (mode == 3 ? 1 : 0), "Finish replay cannot spawn or consume again");
          } else {
            // In rejected modes the count stays 1 and no cooldown starts.
            h.m_246336_(stack.m_41613_() == 1 && !p.m_36335_().m_41519_(item), "Forge rejection costs nothing");
          }
        } finally {
          MinecraftForge.EVENT_BUS.unregister(gate);
          p.m_5810_();
          // Each MegaJohnEntity found around the player is discarded, so the next mode's counters
          // see only its own boss.
          for (MegaJohnEntity e : l.m_45976_(MegaJohnEntity.class, p.m_20191_().m_82400_(50))) e.m_146870_();
        }
      }
    } finally {
      anywhere.set(was);
      l.m_8615_(day);
      l.m_46465_();
      l.m_7654_().m_129827_(difficulty, true);
      p.m_146870_();
    }
    h.m_177412_();
  }

  /**
   * A fang amulet in the off hand is ticked twice through its inventory hook. The first tick
   * removes nightmare and MobEffects.f_19610_ and adds 4 to the counter. The second finds nothing
   * to remove and adds 0, leaving the counter at 4. A spectator given nightmare afterwards keeps
   * it, and the counter stays 4.
   */
  @GameTest(template = "empty")
  public static void fangWardChargesOnlySuccessfulRemoval(GameTestHelper h) {
    ServerPlayer p = player(h);
    try {
      ItemStack fang = new ItemStack(ModItems.FANG_AMULET.get());
      p.m_21008_(InteractionHand.OFF_HAND, fang);
      p.f_19797_ = 60;
      p.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 600));
      p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100));
      fang.m_41720_().m_6883_(fang, p.m_9236_(), p, 40, false);
      fang.m_41720_().m_6883_(fang, p.m_9236_(), p, 40, false);
      h.m_246336_(!p.m_21023_(ModEffects.NIGHTMARE.get()) && !p.m_21023_(MobEffects.f_19610_)
          && fang.m_41773_() == 4, "One effective cleansing costs four, replay costs zero");
      p.m_143403_(GameType.SPECTATOR);
      p.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 600));
      fang.m_41720_().m_6883_(fang, p.m_9236_(), p, 40, false);
      h.m_246336_(fang.m_41773_() == 4 && p.m_21023_(ModEffects.NIGHTMARE.get()), "Spectator is not cleansed or charged");
    } finally {
      p.m_146870_();
    }
    h.m_177412_();
  }

  /**
   * Cancels the right-click events of its own player only, at HIGHEST priority. Later listeners
   * that do not receive canceled events never see them.
   */
  public static final class EarlyCancel {
    private final ServerPlayer p;
    EarlyCancel(ServerPlayer p) { this.p = p; }
    @SubscribeEvent(priority = EventPriority.HIGHEST) public void item(PlayerInteractEvent.RightClickItem e) { if (e.getEntity() == p) e.setCanceled(true); }
    @SubscribeEvent(priority = EventPriority.HIGHEST) public void block(PlayerInteractEvent.RightClickBlock e) { if (e.getEntity() == p) e.setCanceled(true); }
  }
  /**
   * With LOWEST priority and receiveCanceled, this listener cancels after all others. Earlier
   * listeners have already seen the event uncanceled, and the mod must still honour this final
   * result.
   */
  public static final class LateCancel {
    private final ServerPlayer p;
    LateCancel(ServerPlayer p) { this.p = p; }
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true) public void item(PlayerInteractEvent.RightClickItem e) { if (e.getEntity() == p) e.setCanceled(true); }
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true) public void block(PlayerInteractEvent.RightClickBlock e) { if (e.getEntity() == p) e.setCanceled(true); }
  }
  /**
   * Leaves the event uncanceled and sets only useBlock to DENY, at LOW priority, for its own
   * player.
   */
  public static final class BlockDeny {
    private final ServerPlayer p;
    BlockDeny(ServerPlayer p) { this.p = p; }
    @SubscribeEvent(priority = EventPriority.LOW) public void block(PlayerInteractEvent.RightClickBlock e) { if (e.getEntity() == p) e.setUseBlock(Event.Result.DENY); }
  }
  /**
   * Sets a DENY result only when its own player is offered nightmare. Other players and other
   * effects pass unchanged.
   */
  public static final class EffectDeny {
    private final ServerPlayer p;
    EffectDeny(ServerPlayer p) { this.p = p; }
    @SubscribeEvent(priority = EventPriority.LOW) public void effect(MobEffectEvent.Applicable e) {
      if (e.getEntity() == p && e.getEffectInstance().m_19544_() == ModEffects.NIGHTMARE.get()) e.setResult(Event.Result.DENY);
    }
  }
  /**
   * The mode decides which of the two boss events to cancel, and the counters record how far each
   * spawn got.
   */
  public static final class BossGate {
    /**
     * finalized and joined are package-private so the test reads them after the finish hook
     * returns.
     */
    private final int mode; int finalized, joined;
    BossGate(int mode) { this.mode = mode; }
    @SubscribeEvent public void spawn(MobSpawnEvent.FinalizeSpawn e) {
      if (e.getEntity() instanceof MegaJohnEntity) { finalized++; if (mode == 1) e.setSpawnCancelled(true); }
    }
    @SubscribeEvent public void join(EntityJoinLevelEvent e) {
      if (e.getEntity() instanceof MegaJohnEntity) { joined++; if (mode == 2) e.setCanceled(true); }
    }
  }

  /**
   * Builds a real ServerPlayer with a fresh random UUID on each call, so the two players in the
   * effect test do not share a profile.
   */
  private static ServerPlayer player(GameTestHelper h) {
    GameProfile profile = new GameProfile(UUID.randomUUID(), "compat-test");
    // Borrow the fake player's connection so the real ServerPlayer can send packets.
    FakePlayer transport = new FakePlayer(h.m_177100_(), profile);
    ServerPlayer p = new ServerPlayer(h.m_177100_().m_7654_(), h.m_177100_(), profile);
    p.f_8906_ = transport.f_8906_;
    // The borrowed connection's f_9743_ is pointed at the new player in place of the fake one.
    p.f_8906_.f_9743_ = p;
    p.m_8960_().m_135979_(p);
    // The fake player is discarded once its connection has been taken over.
    transport.m_146870_();
    // Every player starts in SURVIVAL, which the tests expect when they switch to spectator and
    // back.
    p.m_143403_(GameType.SURVIVAL);
    return p;
  }

  private CompatibilityGameTests() {}
}
