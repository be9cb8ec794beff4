package net.evviria.slenderman.entity.jeff;

import java.util.UUID;

import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.event.JohnEvents;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.network.ExecutionPacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side Jeff execution: pins Jeff and his victim in place, plays the scene's timed sounds and
 * blood particles and deals the kill blow. Cancelled if Jeff dies or takes {@link #CANCEL_DAMAGE}, or if
 * the victim disappears, changes dimension, drifts off the scripted spot or holds a totem.
 */
public final class JeffExecution {
  /** Accumulated hits that tear Jeff off the victim. */
  public static final float CANCEL_DAMAGE = 10.0F;
  /** Squared distance the victim may drift from the scripted spot before the execution is cancelled. */
  private static final double REGRAB_REACH = 4.6;

  private final int scene;
  private final java.util.UUID victimId;
  private final int victimEntityId;
  private final long start;
  private final Vec3 anchor;      // Jeff's position when the execution started
  private final float yaw;
  private final Vec3 victimAt;   // the victim's scripted spot (JeffExecutionData.DIST in front of the anchor)
  private float damageTaken;
  private boolean killed;
  private int nextEvent;
  @Nullable private Boolean victimNoAi;

  private JeffExecution(int scene, LivingEntity victim, long start, Vec3 anchor, float yaw, Vec3 victimAt) {
    this.scene = scene;
    this.victimId = victim.m_20148_();
    this.victimEntityId = victim.m_19879_();
    this.start = start;
    this.anchor = anchor;
    this.yaw = yaw;
    this.victimAt = victimAt;
  }

  public int scene() { return scene; }
  public UUID victimId() { return victimId; }
  /** True once the victim has been killed. */
  public boolean killed() { return killed; }

  /**
   * Game ticks since the execution started; the scene timeline and kill tick are measured in this
   * unit.
   */
  public int tick(ServerLevel level) { return (int) (level.m_46467_() - start); }

  /**
   * Victim kind: 0 player, 1 villager or villager-like, 2 small animal (under 1.6 tall and 1.5
   * wide), -1 not executable. Zombie villagers are checked before zombies, but both map to 1.
   */
  public static int kindOf(LivingEntity e) {
    if (e instanceof Player) return 0;
    // Villagers and villager-likes (illagers, witches, zombies, skeletons, piglins).
    if (e instanceof AbstractVillager
        || e instanceof Witch
        || e instanceof AbstractIllager
        || e instanceof ZombieVillager
        || e instanceof Zombie
        || e instanceof AbstractSkeleton
        || e instanceof AbstractPiglin) return 1;
    if (e instanceof Animal && e.m_20206_() < 1.6f && e.m_20205_() < 1.5f) return 2;
    return -1;
  }

  /** True if either hand holds a Totem of Undying. */
  private static boolean holdsTotem(LivingEntity e) {
    for (InteractionHand h : InteractionHand.values())
      if (e.m_21120_(h).m_150930_(Items.f_42747_)) return true;
    return false;
  }

  public static boolean eligible(JeffEntity jeff, LivingEntity v, float damage) {
    return whyNot(jeff, v, damage) == null;
  }

  /**
   * Why Jeff won't execute {@code v} right now, or {@code null} if he can.
   */
  public static @Nullable String whyNot(JeffEntity jeff, LivingEntity v, float damage) {
    if (kindOf(v) < 0) return "kind";           // not a creature Jeff executes
    if (!v.m_6084_() || v.m_213877_() || v.m_9236_() != jeff.m_9236_()) return "gone";
    if (!v.m_20096_() || !jeff.m_20096_()) return "airborne";
    if (v.m_20159_() || v.m_20160_() || jeff.m_20159_() || v.m_5803_()) return "mounted";
    if (holdsTotem(v)) return "totem";
    if (v instanceof Player p && (p.m_7500_() || p.m_5833_() || p.m_150110_().f_35934_)) return "creative";
    if (v.m_20147_() || (v.m_21023_(MobEffects.f_19606_)
        && v.m_21124_(MobEffects.f_19606_).m_19564_() >= 4)) return "invulnerable";
    // Lethal means the blow would deal at least 1/1.2 of current health; for example, damage 10
    // covers health up to 12. Players at 6 health or less always count as lethal.
    if (!(v.m_21223_() <= damage * 1.2f
        || (v instanceof Player && v.m_21223_() <= 6.0f))) return "not lethal (hp " + v.m_21223_() + ")";
    if (!jeff.m_142582_(v) || !v.m_142582_(jeff)) return "no sight";
    // Distance is computed again here only to build the reason text.
    if (jeff.m_20270_(v) >= 3.2) return "far " + jeff.m_20270_(v);
    return null;
  }

  // Scene pick from the victim's kind, which way it faces and whether Jeff just lunged.
  public static int choose(JeffEntity jeff, LivingEntity v, boolean afterLunge) {
    int kind = kindOf(v);
    // Only horizontal directions matter. A zero-length vector counts as "front" so that facing is
    // never undefined.
    Vec3 look = v.m_20252_(1.0F).m_82542_(1, 0, 1);
    Vec3 toJeff = jeff.m_20182_().m_82546_(v.m_20182_()).m_82542_(1, 0, 1);
    boolean front = look.m_82556_() < 1.0e-4 || toJeff.m_82556_() < 1.0e-4
        || look.m_82541_().m_82526_(toJeff.m_82541_()) > 0.0;
    return switch (kind) {
      case 0 -> afterLunge && front ? 2 : front ? 0 : 1;     // players
      // One in four villager-like victims gets scene 5 regardless of facing; the rest pick 3 or 4
      // by facing.
      case 1 -> jeff.m_217043_().m_188503_(4) == 0 ? 5 : front ? 3 : 4; // villagers + villager-likes
      default -> 6;                                           // animals: generic slice
    };
  }

  /**
   * Server-side: Jeff committed. Picks the scene (see {@link #choose}), computes the victim's scripted
   * position, refuses if the spot or the fall area is blocked or there is no floor to fall on, takes AI
   * off mobs, and broadcasts the start. Returns null when it can't run.
   */
  public static @Nullable JeffExecution tryStart(ServerLevel level, JeffEntity jeff, LivingEntity v,
      boolean afterLunge) {
    int sc = choose(jeff, v, afterLunge);
    Vec3 d = v.m_20182_().m_82546_(jeff.m_20182_()).m_82542_(1, 0, 1);
    // If Jeff and the victim share a spot, fall back to Jeff's own facing so normalize never
    // divides by zero.
    if (d.m_82556_() < 1.0e-4) d = Vec3.m_82498_(0, jeff.m_146908_());
    d = d.m_82541_();
    // atan2 gives the angle from +X; subtracting 90 converts it to Minecraft yaw, where 0 faces
    // +Z. For example, d = (0,0,1) gives 90 - 90 = 0.
    float yaw = (float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * (180.0F / (float) Math.PI)) - 90.0f;
    Vec3 anchor = jeff.m_20182_();
    // The spot lies DIST[sc] blocks along d from Jeff, at the victim's own height rather than
    // Jeff's.
    Vec3 at = anchor.m_82549_(d.m_82490_(JeffExecutionData.DIST[sc])).m_82520_(0, v.m_20186_() - anchor.f_82480_, 0);
    // This check runs after the spot is computed, but before any collision query.
    if (Math.abs(v.m_20186_() - jeff.m_20186_()) > 0.6) return null;           // victim and Jeff must stand level
    AABB vb = v.m_20191_().m_82383_(at.m_82546_(v.m_20182_()));
    Vec3 fall = at.m_82549_(d.m_82490_(1.2));
    AABB lying = new AABB(fall.f_82479_ - 0.9, fall.f_82480_, fall.f_82481_ - 0.9,
        fall.f_82479_ + 0.9, fall.f_82480_ + 0.6, fall.f_82481_ + 0.9);
    if (level.m_186434_(v, vb.m_82363_(0, 0.6, 0)).iterator().hasNext()) return null;   // victim's box at the spot, plus headroom, must be free of blocks
    // Every scene but 1 and 4 drops the victim away from Jeff, so it needs room for the body.
    boolean fallsAway = sc != 1 && sc != 4;
    AABB sweep = new AABB(at.f_82479_ - 0.35, at.f_82480_ + 0.1, at.f_82481_ - 0.35,
        at.f_82479_ + 0.35, at.f_82480_ + 1.0, at.f_82481_ + 0.35)
        .m_82369_(d.m_82490_(1.9));                                       // where the body falls
    if (fallsAway && (level.m_186434_(v, lying).iterator().hasNext()
        || level.m_186434_(v, sweep).iterator().hasNext())) return null;
    // A floor is required under the fall spot unless the scene's KIND is 2.
    if (!level.m_8055_(BlockPos.m_274446_(fall).m_7495_())
        .m_60783_(level, BlockPos.m_274446_(fall).m_7495_(),
            Direction.UP) && JeffExecutionData.KIND[sc] != 2) return null;

    JeffExecution x = new JeffExecution(sc, v, level.m_46467_(), anchor, yaw, at);
    x.place(jeff, v);
    if (v instanceof Mob m) {
      // The mob's previous NoAi flag is saved so that kill, finish and cancel can restore it
      // exactly rather than forcing it off.
      x.victimNoAi = m.m_21525_();
      m.m_21557_(true);
      m.m_21573_().m_26573_();
    }
    x.broadcast(level, jeff, v, true);
    return x;
  }

  private void place(JeffEntity jeff, LivingEntity v) {
    jeff.m_6034_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_);
    jeff.m_146922_(yaw);
    jeff.f_20883_ = yaw;
    jeff.f_20885_ = yaw;
    jeff.m_146926_(0.0F);
    jeff.m_20256_(Vec3.f_82478_);       // Jeff must not slide
    // Only scenes flagged FRONT turn the victim to face Jeff; the others face the same way as
    // Jeff.
    float vy = JeffExecutionData.FRONT[scene] ? yaw + 180.0f : yaw; // front scenes face Jeff
    // Players are moved through their connection so the client accepts the position instead of
    // snapping back.
    if (v instanceof ServerPlayer sp) sp.f_8906_.m_9774_(victimAt.f_82479_, victimAt.f_82480_, victimAt.f_82481_, vy, 0.0F);
    else {
      v.m_6034_(victimAt.f_82479_, victimAt.f_82480_, victimAt.f_82481_);
      v.m_146922_(vy);
      v.f_20883_ = vy;
      v.f_20885_ = vy;
    }
    v.m_20256_(Vec3.f_82478_);
    v.f_19864_ = true;
    v.f_19789_ = 0.0F;
  }

  private void broadcast(ServerLevel level, JeffEntity jeff, LivingEntity v, boolean startPkt) {
    ExecutionPacket pkt = startPkt
        ? ExecutionPacket.start(jeff.m_19879_(), v.m_19879_(), scene, level.m_46467_() - start, victimAt, yaw)
        : ExecutionPacket.stop(jeff.m_19879_(), v.m_19879_(), killed);
    SlenderNetwork.CHANNEL.send(
        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> jeff), pkt);
    // A player victim is sent the packet directly; other victims go to whoever tracks them
    if (v instanceof ServerPlayer sp) SlenderNetwork.toPlayer(sp, pkt);
    else SlenderNetwork.CHANNEL.send(
        PacketDistributor.TRACKING_ENTITY.with(() -> v), pkt);
  }

  /** Jeff took damage — accumulates toward interruption. */
  public void onJeffHurt(float amount) { damageTaken += amount; }

  /**
   * One server tick. Returns true while the execution should continue.
   * Handles: interruption checks, keeping both actors pinned, timeline sounds/particles, the kill blow.
   */
  public boolean tick(ServerLevel level, JeffEntity jeff) {
    Entity e = level.m_8791_(victimId);
    LivingEntity v = e instanceof LivingEntity le ? le : null;
    int t = tick(level);
    int len = JeffExecutionData.LENGTH[scene];

    if (!killed) {
      String why = null;
      // Checks run in order and only the first match counts. A victim already dead is treated as
      // killed rather than cancelled, so the scene plays out.
      if (!jeff.m_6084_()) why = "jeff died";
      else if (damageTaken >= CANCEL_DAMAGE) why = "jeff hurt";
      else if (v == null || v.m_213877_()) why = "victim gone";
      else if (!v.m_6084_()) killed = true;                          // died before the kill blow
      else if (v.m_9236_() != level) why = "dimension";
      else if (v.m_20182_().m_82557_(victimAt) > REGRAB_REACH) why = "teleported";
      else if (holdsTotem(v)) why = "totem";
      if (why != null) {
        cancel(level, jeff, v);
        return false;
      }
    }

    // Pin both actors.
    jeff.m_6034_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_);
    jeff.m_20256_(Vec3.f_82478_);
    jeff.m_146922_(yaw);
    jeff.f_20883_ = yaw;
    jeff.f_20885_ = yaw;
    jeff.m_21573_().m_26573_();

    // A player who survived the kill blow, or has left, ends the scene early.
    if (killed && v instanceof ServerPlayer sp0 && (sp0.m_6084_() || sp0.m_213877_())) {
      finish(level, jeff, v);
      return false;
    }
    if (!killed && v != null && v.m_6084_()) {
      // Threshold 0.0025 is squared, so drift under 0.05 blocks is tolerated, which avoids
      // resending teleports to players every tick.
      if (v.m_20182_().m_82557_(victimAt) > 0.0025) {
        if (v instanceof ServerPlayer sp)
          sp.f_8906_.m_9774_(victimAt.f_82479_, victimAt.f_82480_, victimAt.f_82481_, sp.m_146908_(), sp.m_146909_());
        else v.m_6034_(victimAt.f_82479_, victimAt.f_82480_, victimAt.f_82481_);
      }
      v.m_20256_(Vec3.f_82478_);
      v.f_19864_ = true;
      v.f_19789_ = 0.0F;
      // Effects last 5 ticks and are renewed every tick, so they wear off shortly after the scene
      // ends.
      v.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 9, false, false));   // keeps the victim from walking off
      if (v instanceof Player p)
        p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 5, 128, false, false));    // keeps the player from jumping
    }

    // Timeline: each due event plays its sound and an optional blood burst.
    int[][] ev = JeffExecutionData.EVENTS[scene];
    // More than one event can fire in a tick if ticks were skipped; EVENTS must be sorted by time.
    while (nextEvent < ev.length && ev[nextEvent][0] <= t) {
      event(level, jeff, v, ev[nextEvent][1], ev[nextEvent][2]);
      nextEvent++;
    }

    // The blow lands only once; killed stops any repeat.
    if (!killed && t >= JeffExecutionData.KILL[scene] && v != null && v.m_6084_()) kill(level, jeff, v);

    // finish also runs after a kill, so the stop packet reports killed=true.
    if (t >= len) { finish(level, jeff, v); return false; }
    return true;
  }

  private void event(ServerLevel level, JeffEntity jeff, @Nullable LivingEntity v, int id, int blood) {
    SoundEvent s = switch (id) {
      case 0 -> ModSounds.JEFF_EXEC_CHOKE.get();
      case 1 -> ModSounds.JEFF_GO_TO_SLEEP.get();
      case 2 -> ModSounds.JEFF_EXEC_STAB.get();
      case 3 -> ModSounds.JEFF_GIGGLE.get();
      case 4 -> ModSounds.JEFF_EXEC_FALL.get();
      case 5 -> ModSounds.JEFF_EXEC_SHH.get();
      case 6 -> ModSounds.JEFF_EXEC_SLICE.get();
      case 7 -> ModSounds.JEFF_SCREAM.get();
      case 8 -> ModSounds.JEFF_EXEC_FRENZY.get();
      default -> null;
    };
    // Once the victim is gone, effects play at the scripted spot.
    Vec3 at = v != null ? v.m_20182_() : victimAt;
    if (s != null)
      level.m_6263_(null, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_, s, SoundSource.HOSTILE, 1.0f,
          0.95f + level.f_46441_.m_188501_() * 0.1f);
    if (blood > 0) {
      // Small animals bleed lower on the body than others.
      double h = v != null ? v.m_20206_() * (JeffExecutionData.KIND[scene] == 2 ? 0.4 : 0.6) : 1.0;
      level.m_8767_(new BlockParticleOption(
          ParticleTypes.f_123794_,
          Blocks.f_50330_.m_49966_()),
          at.f_82479_, at.f_82480_ + h, at.f_82481_, 10 * blood, 0.2, 0.25, 0.2, 0.12);
      level.m_8767_(ParticleTypes.f_123798_,
          at.f_82479_, at.f_82480_ + h, at.f_82481_, 2 * blood, 0.2, 0.2, 0.2, 0.1);
    }
    // Stabs and slices shake a player victim's screen, harder with more blood.
    if (v instanceof ServerPlayer sp && (id == 2 || id == 6))
      JohnEvents.shake(sp, 0.5f + 0.2f * blood);
  }

  private void kill(ServerLevel level, JeffEntity jeff, LivingEntity v) {
    killed = true;
    // AI is restored before the damage, so a mob that survives acts normally again.
    if (v instanceof Mob m && victimNoAi != null) m.m_21557_(victimNoAi);
    v.f_19802_ = 0;                         // no hurt cooldown swallowing the blow
    // Float.MAX_VALUE is meant to exceed any health or armour reduction.
    v.m_6469_(JeffExecutionDamage.source(level, jeff), Float.MAX_VALUE);
    if (v.m_6084_())                        // survived the blow: bleed instead
      v.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), 200, 2), jeff);
    if (v instanceof ServerPlayer sp) HauntManager.award(sp, "jeff_executed");
  }

  /** Ends the scene: gives a surviving mob its AI back and broadcasts the stop. */
  private void finish(ServerLevel level, JeffEntity jeff, @Nullable LivingEntity v) {
    if (v instanceof Mob m && victimNoAi != null && m.m_6084_()) m.m_21557_(victimNoAi);
    if (v != null) broadcast(level, jeff, v, false);
    else SlenderNetwork.CHANNEL.send(
        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> jeff),
        ExecutionPacket.stop(jeff.m_19879_(), victimEntityId, killed));
  }

  /** Cancel the execution now. A living victim is pushed away from Jeff. */
  public void cancel(ServerLevel level, JeffEntity jeff, @Nullable LivingEntity v) {
    if (v instanceof Mob m && victimNoAi != null) m.m_21557_(victimNoAi);
    if (v != null && v.m_6084_()) {
      Vec3 push = v.m_20182_().m_82546_(jeff.m_20182_()).m_82542_(1, 0, 1);
      // With no horizontal offset the victim is only lifted, with no sideways push.
      push = push.m_82556_() < 1.0e-4 ? Vec3.f_82478_ : push.m_82541_().m_82490_(0.5);
      v.m_20334_(push.f_82479_, 0.25, push.f_82481_);
      v.f_19864_ = true;
    }
    SlenderNetwork.CHANNEL.send(
        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> jeff),
        ExecutionPacket.stop(jeff.m_19879_(), victimEntityId, false));
    if (v instanceof ServerPlayer sp) {
      // Player victims get the stop directly as well, in case they are not tracking Jeff.
      SlenderNetwork.toPlayer(sp, ExecutionPacket.stop(jeff.m_19879_(), victimEntityId, false));
      if (sp.m_6084_()) HauntManager.award(sp, "jeff_survived");
    }
  }

  /** True while this execution still holds {@code v} and has not killed it. */
  public boolean protects(LivingEntity v) { return !killed && v.m_20148_().equals(victimId); }
}
