/*
 * Runs a hostile mob that watches a target in its small form, builds tension, transforms into a
 * tall hunting form, and then chases, swings at, leaps onto, climbs toward or teleports behind
 * that target. Its state, clock, form, surface, pending swing, variant and cramped flag are synced
 * entries, so the server's per-update method decides them and the client tick only reads them to
 * ease pose weights. The nested hunt goal picks targets and starts actions, while the update
 * method counts cooldowns, advances state timers and lands delayed hits. A rake made by summonFor
 * is tied to a player's UUID, hunts monsters rather than players, and despawns when its lifetime
 * runs out.
 */
package net.evviria.slenderman.entity.rake;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.item.rake.BloodyTrailItem;
import net.evviria.slenderman.location.ClimbBarrierBlock;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.SightHelper;
import net.evviria.slenderman.util.TargetMemory;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class RakeEntity extends Monster {
  /**
   * The numeric order matters: checks such as state() >= TELEPORT_OUT or state() < TELEPORT_OUT
   * treat both teleport phases as one group, and loading clamps other saved states to 0..3.
   */
  public static final int OBSERVE = 0, TRANSFORM = 1, HUNT = 2, REVERT = 3,
      TELEPORT_OUT = 4, TELEPORT_IN = 5;
  /**
   * Changed only through setState, which also resets CLOCK, so the clock always counts from the
   * latest state change.
   */
  private static final EntityDataAccessor<Integer> STATE =
      SynchedEntityData.m_135353_(RakeEntity.class, EntityDataSerializers.f_135028_);
  /**
   * Counts updates since the last state change, capped at 100000. It times the transformation
   * cues, the teleport phases and the fade in opacity, and startTransform reuses it as the
   * starting form.
   */
  private static final EntityDataAccessor<Integer> CLOCK =
      SynchedEntityData.m_135353_(RakeEntity.class, EntityDataSerializers.f_135028_);
  /**
   * Form progress from 0 to 160, where 160 is the full hunting form. Above 140 the body uses the
   * tall 1.8 height, and form() divides by 160 to give the client a 0..1 fraction.
   */
  private static final EntityDataAccessor<Integer> FORM =
      SynchedEntityData.m_135353_(RakeEntity.class, EntityDataSerializers.f_135028_);
  /**
   * 0 means free, 7 means clinging to a ceiling, and any other value is a wall code of one plus
   * the wall direction's m_122411_ value, as set in updateAttachment.
   */
  private static final EntityDataAccessor<Integer> SURFACE =
      SynchedEntityData.m_135353_(RakeEntity.class, EntityDataSerializers.f_135028_);
  /**
   * Countdown of a pending swing. m_7327_ sets it to 18, and the update method strikes when it
   * reaches 10, so the blow lands eight updates after the swing starts.
   */
  private static final EntityDataAccessor<Integer> ACTION =
      SynchedEntityData.m_135353_(RakeEntity.class, EntityDataSerializers.f_135028_);
  /**
   * Clamped to 0..2 on load. Variant 0 builds tension slowly and herds villager children, variant
   * 1 is bound to its territory, and variant 2 prefers sleeping players.
   */
  private static final EntityDataAccessor<Integer> VARIANT =
      SynchedEntityData.m_135353_(RakeEntity.class, EntityDataSerializers.f_135028_);
  /**
   * True when the hunting form lacks room for its 1.8 height, so m_6972_ falls back to 1.25.
   */
  private static final EntityDataAccessor<Boolean> CRAMPED =
      SynchedEntityData.m_135353_(RakeEntity.class, EntityDataSerializers.f_135035_);
  /**
   * Countdown fields that each update lowers toward 0. teleportCooldown starts at 220, so a new
   * rake cannot teleport for its first 220 updates, and summonedLife of -1 means the rake has no
   * time limit.
   */
  private int attackCooldown, leapCooldown, teleportCooldown = 220, unseen, tension, disorientedTicks,
      bleedCooldown, summonedLife = -1, surfaceCooldown;
  /**
   * dropAttack marks a leap or ceiling drop in progress, and hitThisLeap limits it to one strike.
   * Both reset on landing.
   */
  private boolean dropAttack, hitThisLeap;
  /**
   * Last position where the rake saw its target. It is cleared whenever the target changes or is
   * given up.
   */
  private Vec3 lastKnown;
  /**
   * Set by beginShadowTeleport and consumed, then cleared, when TELEPORT_OUT ends. It is not
   * saved.
   */
  private Vec3 teleportDestination;
  private UUID teleportVictim, actionVictim, leapVictim, rememberedTarget, summoner;
  /**
   * Set to the rake's own position on its first server update if none was loaded. Variant 1 may
   * not wander or teleport more than 32 blocks from it (1024 is 32 squared).
   */
  private BlockPos territory;
  /**
   * Previous-tick copies used for render interpolation. The pose weights are eased only on the
   * client.
   */
  private float previousForm, previousClock, leapW, leapWO, wallW, wallWO, ceilW, ceilWO;

  /** Stuns the rake: detaches it, stops navigation and holds back climbing, leaps and teleports. */
  public void disorient(int ticks) {
    // Never shortens a running stun and caps any single request at 200 updates.
    disorientedTicks = Math.max(disorientedTicks, Math.min(ticks, 200));
    // Raising these cooldowns to the stun length keeps climbing, leaping and teleporting blocked
    // until the stun is over.
    surfaceCooldown = Math.max(surfaceCooldown, disorientedTicks);
    // Detaching can silently fail if neither the tall nor the cramped body fits below a ceiling,
    // in which case the rake stays attached.
    attach(0);
    m_21573_().m_26573_();
    leapCooldown = Math.max(leapCooldown, disorientedTicks);
    teleportCooldown = Math.max(teleportCooldown, disorientedTicks);
  }

  public boolean isDisoriented() { return disorientedTicks > 0; }

  public RakeEntity(EntityType<? extends RakeEntity> type, Level level) { this(type, level, 0); }

  public RakeEntity(EntityType<? extends RakeEntity> type, Level level, int variant) {
    super(type, level);
    // Written after the super constructor, over the default of 0 that m_8097_ defines for this
    // entry.
    f_19804_.m_135381_(VARIANT, variant);
    f_21364_ = 25;
    m_274367_(1.0F);
    if (m_21573_() instanceof GroundPathNavigation nav) nav.m_26477_(true);
  }

  @Override
  public void m_7350_(EntityDataAccessor<?> key) {
    super.m_7350_(key);
    // m_6972_ reads both CRAMPED and SURFACE, so a change to either refreshes the size through
    // m_6210_. A change in FORM alone does not.
    if (CRAMPED.equals(key) || SURFACE.equals(key)) m_6210_();
  }

  @Override
  protected void m_8097_() {
    super.m_8097_();
    f_19804_.m_135372_(STATE, OBSERVE);
    f_19804_.m_135372_(CLOCK, 0);
    f_19804_.m_135372_(FORM, 0);
    f_19804_.m_135372_(SURFACE, 0);
    f_19804_.m_135372_(ACTION, 0);
    f_19804_.m_135372_(VARIANT, 0);
    f_19804_.m_135372_(CRAMPED, false);
  }

  /**
   * strike reads the f_22281_ value set here as the base for its damage.
   */
  public static AttributeSupplier.Builder createAttributes() {
    return Monster.m_33035_()
        .m_22268_(Attributes.f_22276_, 70.0)
        .m_22268_(Attributes.f_22279_, 0.28)
        .m_22268_(Attributes.f_22281_, 7.0)
        .m_22268_(Attributes.f_22277_, 40.0)
        .m_22268_(Attributes.f_22284_, 3.0)
        .m_22268_(Attributes.f_22278_, 0.35);
  }

  @Override
  protected void m_8099_() {
    f_21345_.m_25352_(0, new FloatGoal(this));
    f_21345_.m_25352_(0, new OpenDoorGoal(this, true));
    // Placed above strolling and looking around, and it claims MOVE and LOOK, so it takes over
    // those controls whenever it runs.
    f_21345_.m_25352_(1, new RakeHuntGoal());
    f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.55));
    f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 24.0F));
    f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
  }

  public int state() { return f_19804_.m_135370_(STATE); }

  public int clock() { return f_19804_.m_135370_(CLOCK); }

  public int variant() { return f_19804_.m_135370_(VARIANT); }

  public int surface() { return f_19804_.m_135370_(SURFACE); }

  public int action() { return f_19804_.m_135370_(ACTION); }

  public float form(float partial) {
    // Returns a 0..1 fraction interpolated from last tick's value. For example, FORM at 80 gives
    // 0.5.
    return Mth.m_14179_(partial, previousForm, f_19804_.m_135370_(FORM) / 160.0F);
  }

  public float animationClock(float partial) {
    // When a state change has just reset the clock below its previous value, this returns the new
    // clock as is, instead of sweeping back from 39 to 0 across the frame.
    return clock() < previousClock ? clock() : Mth.m_14179_(partial, previousClock, clock());
  }

  public boolean isSummoned() { return summoner != null; }

  public void clearDisorient() { disorientedTicks = 0; }

  /**
   * Skips the transformation and goes straight to full form and HUNT.
   */
  public void awaken(LivingEntity t) {
    m_6710_(t);
    f_19804_.m_135381_(FORM, 160);
    setState(HUNT);
    m_21561_(true);
    m_6210_();
  }

  public boolean isAggressiveForm() { return state() == HUNT; }

  /** Starts the transformation into the hunting form. */
  public void startTransform(@Nullable LivingEntity target) {
    if (target != null) m_6710_(target);
    // Only the observing and reverting forms can begin a transformation, so repeated calls while
    // it is already transforming or hunting only update the target.
    if (state() == OBSERVE || state() == REVERT) {
      setState(TRANSFORM);
      // Must run after setState, which zeroes the clock. Starting from the current form lets a
      // half-reverted rake resume: at form 80 the clock starts at 80, and the rake needs 80 more
      // updates to reach full form.
      f_19804_.m_135381_(CLOCK, f_19804_.m_135370_(FORM));
      m_21573_().m_26573_();
    }
  }

  /** Drops the target and shrinks back into the observing form. */
  public void startRevert() {
    // Ignored if the rake is already reverting, so the revert is not restarted.
    if (state() != REVERT) {
      setState(REVERT);
      m_21573_().m_26573_();
      m_6710_(null);
    }
  }

  /**
   * ticks becomes a lifetime that the update method counts down. The rake despawns with smoke when
   * that count reaches 0.
   */
  public void summonFor(Player player, int ticks) {
    summoner = player.m_20148_();
    summonedLife = ticks;
    f_21364_ = 0;
    m_21530_();
    f_19804_.m_135381_(FORM, 160);
    setState(HUNT);
    m_6210_();
  }

  /**
   * Every state change restarts the clock, which the timed checks elsewhere depend on.
   */
  private void setState(int s) {
    f_19804_.m_135381_(STATE, s);
    f_19804_.m_135381_(CLOCK, 0);
  }

  private boolean validTarget(LivingEntity t) {
    // A target must be alive, in the same level, not an ally, and pass m_6779_. Players for whom
    // m_7500_ or m_5833_ holds are excluded, the summoner never qualifies, and a summoned rake
    // never targets other rakes.
    return t != null && t.m_6084_() && t.m_9236_() == m_9236_()
        && !m_7307_(t)
        && m_6779_(t)
        && (!(t instanceof Player p) || (!p.m_7500_() && !p.m_5833_()))
        && (summoner == null || !summoner.equals(t.m_20148_()))
        && (summoner == null || !(t instanceof RakeEntity));
  }

  @Override
  public boolean m_7307_(Entity e) {
    // An unsummoned rake uses only the base rule. A summoned one also counts as allies its
    // summoner, the summoner's own allies, rakes with the same summoner, and SmileDogs owned by
    // the summoner.
    if (super.m_7307_(e)) return true;
    if (summoner == null) return false;
    if (summoner.equals(e.m_20148_())) return true;
    // Null when the summoner is not in this level, which leaves only the UUID checks able to
    // match.
    Player owner = m_9236_().m_46003_(summoner);
    return (owner != null && owner.m_7307_(e))
        || (e instanceof RakeEntity r && summoner.equals(r.summoner))
        || (e instanceof SmileDogEntity d && owner != null && d.isOwner(owner));
  }

  public float leapWeight(float pt) { return Mth.m_14179_(pt, leapWO, leapW); }
  public float wallWeight(float pt) { return Mth.m_14179_(pt, wallWO, wallW); }
  public float ceilingWeight(float pt) { return Mth.m_14179_(pt, ceilWO, ceilW); }

  @Override
  public void m_8119_() {
    // Captured before super runs so the interpolation helpers can blend from last tick to this
    // one.
    previousForm = f_19804_.m_135370_(FORM) / 160.0F;
    previousClock = clock();
    super.m_8119_();
    // Client side: ease the leap, wall and ceiling pose weights toward their targets.
    if (m_9236_().f_46443_) {
      leapWO = leapW;
      wallWO = wallW;
      ceilWO = ceilW;
      // Uses 157 instead of 160, so the leap pose also counts as hunting during the last few
      // updates of the transformation and the first updates of a revert.
      boolean hunt = f_19804_.m_135370_(FORM) >= 157;
      // Each weight moves a fixed share of the way to its goal every tick. For example, the leap
      // weight rises from 0 to 0.3, then 0.51, then 0.657, while the rake is airborne in full
      // form, free of any surface and not teleporting.
      leapW += ((hunt && !m_20096_() && surface() == 0 && state() < TELEPORT_OUT ? 1 : 0) - leapW) * 0.3F;
      // A wall is any nonzero surface except 7. During TRANSFORM both climbing weights fall back
      // to 0.
      wallW += ((surface() != 0 && surface() != 7 && state() != TRANSFORM ? 1 : 0) - wallW) * 0.25F;
      ceilW += ((surface() == 7 && state() != TRANSFORM ? 1 : 0) - ceilW) * 0.25F;
    }
  }

  @Override
  public void m_8107_() {
    // Everything below runs on the server only. While stunned, each update keeps 65% of the
    // horizontal velocity.
    super.m_8107_();
    if (m_9236_().f_46443_) return;
    if (disorientedTicks > 0) {
      disorientedTicks--;
      m_20256_(m_20184_().m_82542_(0.65, 1.0, 0.65));
    }
    // While m_6060_ holds, the stun is renewed to at least 40 updates.
    if (m_6060_()) disorient(40);
    // Checked every 20 updates but lasting 25, so the stun stays unbroken while the rake stands in
    // block light of 12 or more.
    if (f_19797_ % 20 == 0 && m_9236_().m_45517_(LightLayer.BLOCK,
        m_20183_()) >= 12) {
      disorient(25);
    }
    // Anchors the territory at the rake's first update, or keeps the loaded one.
    if (territory == null) territory = m_20183_();
    // -1 skips this check. A stored 0 despawns at once, and any other value is decremented, so a
    // life of 3 despawns on the third update (2, 1, 0).
    if (summonedLife >= 0 && (summonedLife == 0 || --summonedLife == 0)) {
      particles(ParticleTypes.f_123762_, 25);
      m_146870_();
      return;
    }
    attackCooldown = Math.max(0, attackCooldown - 1);
    leapCooldown = Math.max(0, leapCooldown - 1);
    teleportCooldown = Math.max(0, teleportCooldown - 1);
    bleedCooldown = Math.max(0, bleedCooldown - 1);
    surfaceCooldown = Math.max(0, surfaceCooldown - 1);
    // Capped so the clock cannot overflow in a state that lasts indefinitely, such as HUNT.
    f_19804_.m_135381_(CLOCK, Math.min(100000, clock() + 1));
    if (action() > 0) {
      f_19804_.m_135381_(ACTION, action() - 1);
      // The delayed hit lands only if the target is still the one the swing was aimed at, is
      // within a squared distance of 7 (about 2.6 blocks), and is in sight. Otherwise the swing
      // misses.
      if (action() == 10 && validTarget(m_5448_()) && m_5448_().m_20148_().equals(actionVictim)
          && m_20280_(m_5448_()) < 7.0 && m_142582_(m_5448_())) {
        strike(m_5448_(), false);
      }
    }

    if (state() == TRANSFORM) {
      // Form grows by one per update in step with the clock and reaches 160 at clock 160. Cues
      // play at clock 40, 72 and 98, and heartbeats at 60, 90 and 120.
      f_19804_.m_135381_(FORM, Math.min(160, clock()));
      m_21573_().m_26573_();
      m_20256_(m_20184_().m_82542_(0.3, 1.0, 0.3));
      if (clock() == 40) m_5496_(ModSounds.RAKE_HISS.get(), 0.65F, 0.9F);
      if (clock() == 72) m_5496_(ModSounds.RAKE_BONES.get(), 0.7F, 1.0F);
      if (clock() == 98) {
        m_5496_(ModSounds.RAKE_SCREAM.get(), 1.2F, 0.9F);
        particles(ParticleTypes.f_123765_, 20);
        particles(ParticleTypes.f_123783_, 24);
      }
      // Only multiples of 30 between 40 and 125 qualify, which gives exactly three heartbeats.
      if (clock() > 40 && clock() < 125 && clock() % 30 == 0) m_5496_(ModSounds.RAKE_HEARTBEAT.get(), 0.6F, 1.0F);
      if (clock() >= 160) {
        f_19804_.m_135381_(FORM, 160);
        setState(HUNT);
        m_21561_(true);
      }
    } else if (state() == REVERT) {
      // Form shrinks by 2 per update, so a full revert from 160 takes 80 updates. At 0 the rake
      // returns to observing and its tension resets.
      f_19804_.m_135381_(FORM, Math.max(0, f_19804_.m_135370_(FORM) - 2));
      if (f_19804_.m_135370_(FORM) == 0) {
        setState(OBSERVE);
        m_21561_(false);
        tension = 0;
      }
    } else if (state() == TELEPORT_OUT || state() == TELEPORT_IN) tickTeleport();

    updateAttachment();
    // Lands the leap or drop strike once, on the recorded victim only, and only within a squared
    // distance of 5.
    if (dropAttack && !hitThisLeap && validTarget(m_5448_())
        && m_5448_().m_20148_().equals(leapVictim) && m_20280_(m_5448_()) < 5.0 && m_142582_(m_5448_())) {
      strike(m_5448_(), true);
      hitThisLeap = true;
    }
    // Touching ground while not rising ends the leap and allows a new one to hit.
    if (m_20096_() && m_20184_().f_82480_ <= 0.0) {
      dropAttack = false;
      hitThisLeap = false;
    }
    // Every 20 updates, a tall rake that is not clinging to anything checks whether its box,
    // stretched to 1.8 above the feet, passes m_45756_. If it does not, the rake stays cramped at
    // 1.25.
    if (f_19797_ % 20 == 0) {
      boolean tall = f_19804_.m_135370_(FORM) > 140 && surface() == 0;
      f_19804_.m_135381_(CRAMPED, tall && !m_9236_().m_45756_(this,
          m_20191_().m_165893_(m_20186_() + 1.8)));
      m_6210_();
    }
    // Every 160 updates, a valid player target within 30 blocks (900 is 30 squared) gets a
    // variant-specific message with their name, plus a whisper sound, except while the rake
    // transforms or teleports.
    if (f_19797_ % 160 == 0 && state() != TRANSFORM && state() < TELEPORT_OUT && validTarget(m_5448_())
        && m_5448_() instanceof ServerPlayer p && m_20280_(p) < 900.0) {
      p.m_5661_(Component.m_237110_(variant() == 0 ? "message.dg_slender.rake_forest"
              : "message.dg_slender.rake_whisper", p.m_6302_()), true);
      p.m_6330_(ModSounds.RAKE_WHISPER.get(), SoundSource.HOSTILE, 0.6F, 0.8F);
    }
  }

  private void strike(LivingEntity victim, boolean above) {
    // Only a hunting, unstunned rake can deal damage, and the victim is revalidated because the
    // blow lands later than the swing started.
    if (!isAggressiveForm() || disorientedTicks > 0 || !validTarget(victim)) return;
    if (!CombatGuard.canHit(this, victim, 3.0)) return;
    // Drops deal 1.75 times the attack value, so a base of 7 gives 12.25.
    boolean hit = victim.m_6469_(m_269291_().m_269333_(this),
        (float) m_21133_(Attributes.f_22281_) * (above ? 1.75F : 1.0F));
    if (hit) {
      // The effects and knockback apply only if the damage call reports a hit.
      victim.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 100));
      victim.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 180));
      // The knockback direction comes from the rake's position minus the victim's, and the push is
      // stronger for drops (0.65) than for swings (0.3).
      victim.m_147240_(above ? 0.65 : 0.3, m_20185_() - victim.m_20185_(), m_20189_() - victim.m_20189_());
      m_5496_(ModSounds.RAKE_SLASH.get(), 0.85F, 1.0F);
    }
  }

  @Override
  public boolean m_7327_(Entity target) {
    // Deals no damage itself. It only starts the swing countdown and returns true, and the update
    // method strikes eight updates later.
    if (!(target instanceof LivingEntity victim) || !validTarget(victim) || !isAggressiveForm()
        || disorientedTicks > 0 || attackCooldown > 0 || !CombatGuard.canHit(this, victim, 3.0)) return false;
    // If two or more other rakes within 6 blocks of the victim are already swinging at it, this
    // rake holds back for 10 updates.
    if (m_9236_().m_6443_(RakeEntity.class, victim.m_20191_().m_82400_(6.0),
        r -> r != this && r.action() > 0 && victim.m_20148_().equals(r.actionVictim)).size() >= 2) {
      attackCooldown = 10;
      return false;
    }
    // Remembers the victim so the delayed strike hits only this entity.
    actionVictim = victim.m_20148_();
    f_19804_.m_135381_(ACTION, 18);
    attackCooldown = 28;
    return true;
  }

  @Override
  public boolean m_6469_(DamageSource source, float amount) {
    boolean hit = super.m_6469_(source, amount);
    if (hit && !m_9236_().f_46443_) {
      // Any valid living attacker triggers a transformation aimed at itself.
      if (source.m_7639_() instanceof LivingEntity l && validTarget(l)) startTransform(l);
      // At most once per 200 updates, an unsummoned rake struck by a living source drops a trail
      // item bound to itself.
      if (bleedCooldown == 0 && !isTemporaryAlly() && source.m_7639_() instanceof LivingEntity) {
        ItemStack trail = new ItemStack(ModItems.BLOODY_TRAIL.get());
        BloodyTrailItem.bind(trail, this);
        m_19983_(trail);
        bleedCooldown = 200;
      }
    }
    return hit;
  }

  private void particles(SimpleParticleType type, int count) {
    // Spawns the particles around the middle of the body, and only on a server level.
    if (m_9236_() instanceof ServerLevel l)
      l.m_8767_(type, m_20185_(), m_20186_() + 0.65, m_20189_(), count, 0.35, 0.65, 0.35, 0.02);
  }

  private boolean watchedBy(Player p) {
    Vec3 toward = m_146892_().m_82546_(p.m_146892_()).m_82541_();
    // A dot product above 0.72 places the rake within about 44 degrees of the player's view
    // direction, and line of sight is also required.
    return p.m_20154_().m_82526_(toward) > 0.72 && p.m_142582_(this);
  }

  private boolean inDaylight() {
    return m_9236_().m_46461_() && m_9236_().m_45527_(m_20183_());
  }

  private boolean solid(BlockPos p, Direction face) {
    // Climb barriers never count as solid, so a rake cannot cling to them even when their face
    // passes m_60783_.
    return m_9236_().m_46805_(p) && !(m_9236_().m_8055_(p).m_60734_() instanceof ClimbBarrierBlock)
        && m_9236_().m_8055_(p).m_60783_(m_9236_(), p, face);
  }

  private void attach(int code) {
    // Does nothing to the surface when the code is unchanged, but still reapplies the two
    // attached-state settings below.
    if (surface() != code) {
      int old = surface();
      double top = m_20191_().f_82292_;
      // Before detaching, make sure the body fits where it ends up, falling back to the cramped height.
      if (code == 0 && m_9236_() instanceof ServerLevel server) {
        // Before letting go, checks that the body fits where it will stand, first at its form's
        // height and then at the cramped height. If neither fits, or the area is not loaded, it
        // returns and stays attached.
        float height = f_19804_.m_135370_(FORM) > 140 ? 1.8F : 1.25F;
        // Letting go of a ceiling places the feet so the top of the body stays just under the old
        // top edge. Letting go of a wall keeps the feet where they are.
        double feet = old == 7 ? top - height - 0.01 : m_20186_();
        AABB next = EntityDimensions.m_20395_(0.85F, height).m_20384_(m_20185_(), feet, m_20189_());
        boolean cramped = !TeleportHelper.hasLoadedArea(server, next.m_82400_(1.0))
            || server.m_186434_(this, next).iterator().hasNext();
        if (cramped) {
          height = 1.25F;
          feet = old == 7 ? top - height - 0.01 : m_20186_();
          next = EntityDimensions.m_20395_(0.85F, height).m_20384_(m_20185_(), feet, m_20189_());
          if (!TeleportHelper.hasLoadedArea(server, next.m_82400_(1.0))
              || server.m_186434_(this, next).iterator().hasNext()) return;
        }
        f_19804_.m_135381_(CRAMPED, cramped);
      }
      f_19804_.m_135381_(SURFACE, code);
      m_6210_();
      // Moving onto or off a ceiling shifts the rake so its top edge stays put. For example, a top
      // at 65.0 with the clinging height of 0.65 gives y = 64.34.
      if (code == 7 || old == 7) m_6034_(m_20185_(), top - m_20206_() - 0.01, m_20189_());
    }
    // Both settings follow whether the rake is attached. f_19789_ is zeroed on every update while
    // clinging.
    m_20242_(code != 0);
    if (code != 0) f_19789_ = 0.0F;
  }

  private void updateAttachment() {
    // Climbing turns off when the config disables it, while m_20072_ holds, during a surface
    // cooldown, or while teleporting. The checks run in a fixed order: target, known position,
    // barrier, ceiling, wall.
    if (!SlenderConfig.COMMON.rakeClimbing.get() || m_20072_() || surfaceCooldown > 0 || state() >= TELEPORT_OUT) {
      attach(0);
      return;
    }
    LivingEntity target = m_5448_();
    if (!validTarget(target)) {
      attach(0);
      return;
    }
    // When the target is out of sight, the rake climbs toward the last place it saw it.
    Vec3 known = m_142582_(target) ? target.m_20182_() : lastKnown;
    // Gives up climbing after 140 unseen updates, matching the point where the hunt goal drops the
    // target.
    if (known == null || unseen > 140) {
      attach(0);
      return;
    }
    // Any climb barrier in the 3 by 3 block area around the rake, from its feet up to two blocks
    // above, stuns it for 40 updates.
    for (BlockPos q : BlockPos.m_121940_(m_20183_().m_7918_(-1, 0, -1), m_20183_().m_7918_(1, 2, 1))) {
      if (m_9236_().m_46805_(q) && m_9236_().m_8055_(q).m_60734_() instanceof ClimbBarrierBlock) {
        disorient(40);
        return;
      }
    }
    // Ceiling overhead: cling to it, crawl toward the target and drop onto it from above.
    BlockPos above = BlockPos.m_274561_(m_20185_(), m_20191_().f_82292_ + 0.18, m_20189_());
    // The rake takes hold of a ceiling only when it is already clinging to something, f_19862_ is
    // set, or the target is more than a block below.
    if (solid(above, Direction.DOWN) && (surface() != 0 || (f_19862_ || known.f_82480_ < m_20186_() - 1.0))) {
      attach(7);
      m_21573_().m_26573_();
      Vec3 toward = known.m_82546_(m_20182_());
      // Drops when hunting, within 2.5 blocks horizontally (6.25 is 2.5 squared), with the target
      // more than 1.5 blocks below and in sight. A 50-update surface cooldown and the leap state
      // keep it from grabbing again at once.
      if (state() == HUNT && toward.m_165925_() < 6.25 && toward.f_82480_ < -1.5 && m_142582_(target)) {
        attach(0);
        surfaceCooldown = 50;
        m_20334_(0.0, -0.65, 0.0);
        dropAttack = true;
        leapVictim = target.m_20148_();
        hitThisLeap = false;
        leapCooldown = 100;
      } else {
        // Crawls along the ceiling toward the target at 0.16 while hunting and 0.065 otherwise.
        Vec3 horizontal = new Vec3(toward.f_82479_, 0.0, toward.f_82481_).m_82541_()
            .m_82490_(state() == HUNT ? 0.16 : 0.065);
        m_20334_(horizontal.f_82479_, 0.025, horizontal.f_82481_);
      }
      return;
    }
    Direction wall = null;
    // Picks the first horizontal direction whose block, probed half the width plus 0.17 out and
    // 0.35 above the feet (0.595 for width 0.85), has its facing side solid toward the rake.
    for (Direction d : Direction.Plane.HORIZONTAL) {
      BlockPos p = BlockPos.m_274561_(
          m_20185_() + d.m_122429_() * (m_20205_() / 2.0F + 0.17), m_20186_() + 0.35,
          m_20189_() + d.m_122431_() * (m_20205_() / 2.0F + 0.17));
      if (solid(p, d.m_122424_())) {
        wall = d;
        break;
      }
    }
    // The rake takes hold of a wall when it bumps into one, is already clinging, or the target is
    // more than a block above.
    if (wall != null && (f_19862_ || surface() != 0 || known.f_82480_ > m_20186_() + 1.0)) {
      // Stores the wall as one plus its m_122411_ value, which keeps every wall code apart from 0
      // and 7.
      attach(wall.m_122411_() + 1);
      m_21573_().m_26573_();
      Vec3 toward = known.m_82546_(m_20182_()).m_82541_();
      double speed = state() == HUNT ? 0.17 : 0.075;
      // Climbs at the chase speed, but slides down at -0.08 when the target is more than two
      // blocks below.
      double vertical = known.f_82480_ < m_20186_() - 2.0 ? -0.08 : speed;
      // Presses into the wall with 0.07 along the wall's axis and follows the target only along
      // the other horizontal axis.
      m_20334_(wall.m_122429_() * 0.07 + (wall.m_122429_() == 0 ? toward.f_82479_ * speed : 0.0),
          vertical,
          wall.m_122431_() * 0.07 + (wall.m_122431_() == 0 ? toward.f_82481_ * speed : 0.0));
      return;
    }
    attach(0);
  }

  @Override
  public boolean m_6147_() { return surface() != 0 && surface() != 7; }

  @Override
  public EntityDimensions m_6972_(Pose pose) {
    // Every clinging pose is 0.65 tall. A free rake is 1.8 tall in hunting form unless cramped,
    // and 1.25 otherwise.
    return EntityDimensions.m_20395_(0.85F, f_19804_.m_135370_(SURFACE) != 0 ? 0.65F
        : (f_19804_.m_135370_(FORM) > 140 && !f_19804_.m_135370_(CRAMPED) ? 1.8F : 1.25F));
  }

  @Override
  public boolean m_142535_(float distance, float multiplier, DamageSource source) {
    // Returns false whatever the distance, multiplier and source.
    return false;
  }

  /** Looks for a spot behind the victim, outside its view, and starts fading out toward it. */
  public boolean beginShadowTeleport(LivingEntity victim) {
    // The rake needs the feature enabled, no cooldown, a valid victim and a server level. It makes
    // 16 random tries, each scanning up to 9 heights.
    if (!SlenderConfig.COMMON.rakeTeleport.get() || teleportCooldown > 0 || !validTarget(victim)
        || !(m_9236_() instanceof ServerLevel server)) return false;
    for (int i = 0; i < 16; i++) {
      Vec3 look = victim.m_20154_();
      // Aims behind the victim: the yaw of its look vector plus pi, jittered by up to 0.85 radians
      // (about 49 degrees) either way.
      double angle = Math.atan2(look.f_82481_, look.f_82479_) + Math.PI
          + (f_19796_.m_188500_() - 0.5) * 1.7;
      // Each try picks a distance of 5 to 10 blocks and starts 3 blocks above the victim, scanning
      // downward for a block with a solid top face.
      double range = 5.0 + f_19796_.m_188500_() * 5.0;
      BlockPos trial = BlockPos.m_274561_(victim.m_20185_() + Math.cos(angle) * range,
          victim.m_20186_() + 3.0, victim.m_20189_() + Math.sin(angle) * range);
      if (!server.m_46805_(trial)) continue;
      // Scanning continues below a floor that failed the checks, so a lower floor in the same
      // column can still be chosen.
      for (int down = 0; down < 9; down++, trial = trial.m_7495_()) {
        if (!solid(trial.m_7495_(), Direction.UP)) continue;
        Vec3 dest = Vec3.m_82539_(trial);
        if (!safeShadowDestination(server, dest, false)
            || !TeleportHelper.hasLoadedArea(server,
            new AABB(victim.m_146892_(), dest.m_82520_(0.0, 1.8, 0.0)).m_82400_(1.0))) continue;
        // The spot is judged by its midpoint 0.9 above the floor, using the victim's view dot
        // product and an unblocked ray from the victim's eyes. RakeTimeline.blindSpot decides from
        // both.
        double dot = look.m_82526_(dest.m_82520_(0.0, 0.9, 0.0).m_82546_(victim.m_146892_()).m_82541_());
        boolean visible = server.m_45547_(new ClipContext(victim.m_146892_(),
            dest.m_82520_(0.0, 0.9, 0.0), ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, victim)).m_6662_() == HitResult.Type.MISS;
        // On success the rake starts fading out, leaves any surface and blocks further teleports
        // for 300 updates.
        if (RakeTimeline.blindSpot(dot, visible)) {
          teleportDestination = dest;
          teleportVictim = victim.m_20148_();
          setState(TELEPORT_OUT);
          m_21573_().m_26573_();
          attach(0);
          m_5496_(ModSounds.RAKE_PORTAL.get(), 0.85F, 0.7F);
          teleportCooldown = 300;
          return true;
        }
      }
    }
    // A failed search retries only after 60 updates.
    teleportCooldown = 60;
    return false;
  }

  private boolean safeShadowDestination(ServerLevel server, Vec3 dest, boolean commit) {
    // Variant 1 never teleports more than 32 blocks from its territory.
    if (variant() == 1 && territory != null
        && BlockPos.m_274446_(dest).m_123331_(territory) > 1024.0) return false;
    float height = f_19804_.m_135370_(FORM) > 140 ? 1.8F : 1.25F;
    boolean cramped = false;
    // Falls back to the cramped height when the full height doesn't fit.
    if (!TeleportHelper.isSafeDestination(server, this, dest,
        EntityDimensions.m_20395_(0.85F, height))) {
      // Only a tall rake can fall back to the cramped height, and the cramped flag is written only
      // when commit is true, so searching does not resize the rake.
      if (height > 1.25F && TeleportHelper.isSafeDestination(server, this, dest,
          EntityDimensions.m_20395_(0.85F, 1.25F))) {
        cramped = true;
      } else return false;
    }
    // Committing sets CRAMPED for the arrival spot and refreshes the size at once.
    if (commit) {
      f_19804_.m_135381_(CRAMPED, cramped);
      m_6210_();
    }
    return true;
  }

  private boolean shadowDestinationStillHidden(ServerLevel server, LivingEntity victim, Vec3 dest) {
    // Rechecked when TELEPORT_OUT ends, because the victim may have turned toward the spot during
    // the 40-update fade.
    if (!TeleportHelper.hasLoadedArea(server,
        new AABB(victim.m_146892_(), dest.m_82520_(0.0, 1.8, 0.0)).m_82400_(1.0))) return false;
    Vec3 look = victim.m_20154_();
    double dot = look.m_82526_(dest.m_82520_(0.0, 0.9, 0.0).m_82546_(victim.m_146892_()).m_82541_());
    boolean clear = server.m_45547_(new ClipContext(victim.m_146892_(),
        dest.m_82520_(0.0, 0.9, 0.0), ClipContext.Block.COLLIDER,
        ClipContext.Fluid.NONE, victim)).m_6662_() == HitResult.Type.MISS;
    if (!RakeTimeline.blindSpot(dot, clear)) return false;
    // No other nearby player may see the destination either.
    for (ServerPlayer watcher : server.m_6907_()) {
      if (!watcher.m_6084_() || watcher.m_5833_()
          || watcher.m_20182_().m_82557_(dest) > 256.0 * 256.0) continue;
      if (!TeleportHelper.hasLoadedArea(server,
          new AABB(watcher.m_146892_(), dest.m_82520_(0.0, 1.8, 0.0)).m_82400_(1.0))
          || SightHelper.canSeeAt(watcher, dest, 1.8)) return false;
    }
    return true;
  }

  private void tickTeleport() {
    // The rake stands still horizontally but keeps its vertical velocity, so it can still fall
    // while fading.
    m_21573_().m_26573_();
    m_20334_(0.0, m_20184_().f_82480_, 0.0);
    if (clock() % 3 == 0) particles(ParticleTypes.f_123762_, 4);
    // After 40 updates the rake moves only if every check still passes. Either way it clears the
    // plan and fades back in, so a failed check leaves it in place.
    if (state() == TELEPORT_OUT && clock() >= 40) {
      ServerLevel server = (ServerLevel) m_9236_();
      LivingEntity victim = m_5448_();
      Vec3 dest = teleportDestination;
      if (dest != null && validTarget(victim) && victim.m_9236_() == server
          && victim.m_20148_().equals(teleportVictim) && shadowDestinationStillHidden(server, victim, dest)
          && safeShadowDestination(server, dest, true)) {
        m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_19789_ = 0.0F;
      }
      teleportDestination = null;
      teleportVictim = null;
      setState(TELEPORT_IN);
      m_5496_(ModSounds.RAKE_PORTAL.get(), 0.6F, 1.1F);
    } else if (state() == TELEPORT_IN && clock() >= 20) {
      // After 20 updates of fading in, the rake resumes hunting if in full form, and otherwise
      // returns to observing.
      setState(f_19804_.m_135370_(FORM) >= 160 ? HUNT : OBSERVE);
    }
  }

  public float opacity(float partial) {
    float t = animationClock(partial);
    // Fully opaque for the first 20 updates of TELEPORT_OUT, then fades over clock 20 to 40.
    // Fading in runs over clock 0 to 20.
    if (state() == TELEPORT_OUT) return 1.0F - RakeTimeline.smooth((t - 20.0F) / 20.0F);
    if (state() == TELEPORT_IN) return RakeTimeline.smooth(t / 20.0F);
    return 1.0F;
  }

  public static boolean checkSpawn(EntityType<RakeEntity> type, ServerLevelAccessor level,
                                   MobSpawnType reason, BlockPos pos, RandomSource random) {
    // The config switch affects natural spawns only. Every spawn reason must also pass the base
    // monster check.
    return (reason != MobSpawnType.NATURAL || SlenderConfig.COMMON.rakeNaturalSpawns.get())
        && Monster.m_219013_(type, level, reason, pos, random);
  }

  @Override
  protected SoundEvent m_7515_() {
    // Silent during the transformation and both teleport phases.
    return state() == TRANSFORM || state() >= TELEPORT_OUT ? null : ModSounds.RAKE_BREATH.get();
  }

  @Override
  public int m_8100_() { return 180; }

  @Override
  protected SoundEvent m_7975_(DamageSource source) { return ModSounds.RAKE_HISS.get(); }

  @Override
  protected SoundEvent m_5592_() { return ModSounds.RAKE_DEATH.get(); }

  @Override
  protected void m_7355_(BlockPos pos, BlockState block) {
    // While hunting, footsteps use the block's own sound quietly. Otherwise a scratch plays only
    // on steps that fall on a multiple of 80 updates, with the wood variant for wood-type blocks.
    if (state() == HUNT) m_5496_(block.m_60827_().m_56775_(), 0.1F, 0.65F);
    else if (f_19797_ % 80 == 0)
      m_5496_(block.m_60827_() == SoundType.f_56736_
          ? ModSounds.RAKE_SCRATCH_WOOD.get() : ModSounds.RAKE_SCRATCH_STONE.get(), 0.12F, 1.0F);
  }

  /**
   * A summoned rake, or one with a lifetime, disables the three overrides below and yields 0 from
   * m_213860_.
   */
  private boolean isTemporaryAlly() { return summoner != null || summonedLife >= 0; }
  @Override protected boolean m_6125_() { return !isTemporaryAlly() && super.m_6125_(); }
  @Override public boolean m_6149_() { return !isTemporaryAlly() && super.m_6149_(); }
  @Override public int m_213860_() { return isTemporaryAlly() ? 0 : super.m_213860_(); }
  @Override
  public void m_7380_(CompoundTag tag) {
    super.m_7380_(tag);
    if (territory != null) tag.m_128356_("RakeTerritory", territory.m_121878_());
    tag.m_128405_("RakeVariant", variant());
    tag.m_128405_("RakeState", state());
    tag.m_128405_("RakeForm", f_19804_.m_135370_(FORM));
    tag.m_128405_("RakeClock", clock());
    tag.m_128405_("RakeLife", summonedLife);
    tag.m_128405_("RakeTeleportCooldown", teleportCooldown);
    if (summoner != null) tag.m_128362_("RakeSummoner", summoner);
  }

  @Override
  public void m_7378_(CompoundTag tag) {
    super.m_7378_(tag);
    if (tag.m_128441_("RakeTerritory")) territory = BlockPos.m_122022_(tag.m_128454_("RakeTerritory"));
    if (tag.m_128441_("RakeVariant")) f_19804_.m_135381_(VARIANT, Mth.m_14045_(tag.m_128451_("RakeVariant"), 0, 2));
    int saved = tag.m_128451_("RakeState");
    // Teleport phases are not restored because their destination and victim are not saved. A saved
    // teleport state becomes HUNT at full form, otherwise OBSERVE, and other states are clamped to
    // 0..3.
    int s = saved >= TELEPORT_OUT ? (tag.m_128451_("RakeForm") >= 160 ? HUNT : OBSERVE) : Mth.m_14045_(saved, 0, 3);
    f_19804_.m_135381_(STATE, s);
    f_19804_.m_135381_(FORM, Mth.m_14045_(tag.m_128451_("RakeForm"), 0, 160));
    f_19804_.m_135381_(CLOCK, Math.max(0, tag.m_128451_("RakeClock")));
    // Without a saved lifetime the rake gets no time limit.
    summonedLife = tag.m_128441_("RakeLife") ? tag.m_128451_("RakeLife") : -1;
    teleportCooldown = tag.m_128451_("RakeTeleportCooldown");
    if (tag.m_128403_("RakeSummoner")) {
      summoner = tag.m_128342_("RakeSummoner");
      f_21364_ = 0;
    }
    // SURFACE is not saved, so a loaded rake starts detached.
    attach(0);
  }

  private final class RakeHuntGoal extends Goal {
    RakeHuntGoal() { m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }

    @Override
    public boolean m_8036_() {
      // Without a target in the observing state, the goal starts only on every 20th update, when
      // it can scan for one.
      return m_5448_() != null || state() != OBSERVE || f_19797_ % 20 == 0;
    }

    /**
     * Keeps running while there is a target or the rake is outside the observing state, so reverts
     * and teleports stay under its control.
     */
    @Override
    public boolean m_8045_() { return m_5448_() != null || state() != OBSERVE; }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
      // Stuns override everything: the rake stops moving and makes no decisions.
      if (disorientedTicks > 0) {
        m_21573_().m_26573_();
        return;
      }
      if (state() == TRANSFORM || state() == REVERT || state() >= TELEPORT_OUT) return;
      LivingEntity target = m_5448_();
      // A variant 1 rake beyond 32 blocks from its territory drops its target, walks back and
      // reverts if it was hunting.
      if (variant() == 1 && territory != null && m_20183_().m_123331_(territory) > 1024.0) {
        m_6710_(null);
        m_21573_().m_26519_(territory.m_123341_() + 0.5, territory.m_123342_(),
            territory.m_123343_() + 0.5, 1.0);
        if (state() == HUNT) startRevert();
        return;
      }
      // Targets farther than 64 blocks (4096 is 64 squared) are dropped.
      if (!validTarget(target) || m_20280_(target) > 4096.0) {
        m_6710_(null);
        target = null;
      }
      // Rescans every 20 updates. A summoned rake takes the nearest monster within 24 blocks that
      // it can see.
      if (target == null && f_19797_ % 20 == 0) {
        if (summoner != null) {
          target = m_9236_().m_6443_(Monster.class, m_20191_().m_82400_(24.0),
              m -> validTarget(m) && TargetMemory.visible(RakeEntity.this, m, 24.0)).stream()
              .min(Comparator.comparingDouble(RakeEntity.this::m_20280_)).orElse(null);
        } else {
          // Otherwise the rake takes the nearest player it can sense within 40 blocks. Variant 2
          // scales a sleeping player's squared distance by 0.2, so a sleeper 10 blocks away (score
          // 20) beats an awake player 5 blocks away (score 25).
          target = m_9236_().m_6907_().stream().filter(RakeEntity.this::validTarget)
              .filter(player -> TargetMemory.canSense(RakeEntity.this, player, 40.0))
              .min(Comparator.comparingDouble(player ->
                  m_20280_(player) * (variant() == 2 && player.m_5803_() ? 0.2 : 1.0))).orElse(null);
        }
        m_6710_(target);
      }
      // A new or missing target clears the memory, so stale sightings and tension never carry over
      // to another victim.
      if (target == null || !target.m_20148_().equals(rememberedTarget)) {
        lastKnown = null;
        unseen = 0;
        tension = 0;
        rememberedTarget = target == null ? null : target.m_20148_();
      }
      if (target == null) {
        if (variant() == 0 && f_19797_ % 40 == 0) guideChild();
        if (state() == HUNT && summoner == null) startRevert();
        return;
      }
      boolean seen = m_142582_(target);
      // Counts consecutive updates without sight. Seeing the target refreshes its last known
      // position and turns the rake's gaze to it.
      unseen = seen ? 0 : unseen + 1;
      if (seen) {
        lastKnown = target.m_20182_();
        m_21563_().m_24960_(target, 20.0F, 20.0F);
      }
      // After more than 140 updates without sight, the rake forgets the target and reverts if
      // hunting.
      if (unseen > 140) {
        m_6710_(null);
        lastKnown = null;
        rememberedTarget = null;
        tension = 0;
        if (state() == HUNT) startRevert();
        m_21573_().m_26573_();
        return;
      }
      if (!seen) {
        // While out of sight, the rake repaths to the last seen position every 12 updates.
        if (lastKnown != null && f_19797_ % 12 == 0)
          m_21573_().m_26519_(lastKnown.f_82479_, lastKnown.f_82480_, lastKnown.f_82481_, 1.0);
        return;
      }
      if (state() == OBSERVE) {
        // Observing happens only in the dark (not in daylight, block light 11 or less). Past 10
        // blocks (100 squared) the rake creeps closer at 0.5, and nearer than that it stands
        // still.
        if (!inDaylight() && m_9236_().m_45517_(LightLayer.BLOCK,
            RakeEntity.this.m_20183_()) <= 11) {
          double d = m_20280_(target);
          if (d > 100.0) {
            if (f_19797_ % 12 == 0) m_21573_().m_5624_(target, 0.5);
          } else m_21573_().m_26573_();
          // Tension builds while the target is close, asleep or looking at the rake.
          if (d < (variant() == 0 ? 16 : 64)
              || (target instanceof Player p && (p.m_5803_() || watchedBy(p)))) {
            // Tension rises by 1, 3 or 2 per update for variants 0, 1 and 2, so passing 60 takes
            // 61, 21 or 31 updates. The trigger distance is 4 blocks for variant 0 and 8 for the
            // others.
            tension += variant() == 0 ? 1 : variant() == 1 ? 3 : 2;
          } else tension = Math.max(0, tension - 1);
          if (tension > 60) startTransform(target);
        } else {
          // In light, the rake backs about 6 blocks away from the target and loses 3 tension per
          // update.
          Vec3 away = m_20182_().m_82546_(target.m_20182_()).m_82541_();
          m_21573_().m_26519_(m_20185_() + away.f_82479_ * 6.0, RakeEntity.this.m_20186_(),
              RakeEntity.this.m_20189_() + away.f_82481_ * 6.0, 0.85);
          tension = Math.max(0, tension - 3);
        }
        return;
      }
      if (unseen > 140 && summoner == null) {
        startRevert();
        return;
      }
      if (surface() != 0) return;
      // While clinging, movement is left to updateAttachment. On the ground the rake repaths at
      // 1.65 every 8 updates.
      if (f_19797_ % 8 == 0) m_21573_().m_5624_(target, 1.65);
      double d = m_20280_(target);
      // Within 2.5 blocks the rake swings. Between 3 and 7 blocks, on the ground and with the leap
      // ready, it jumps with 0.8 horizontal and 0.4 upward velocity and arms a strike for landing.
      if (d < 6.25 && seen) {
        m_7327_(target);
      } else if (d > 9.0 && d < 49.0 && seen && m_20096_() && leapCooldown == 0) {
        Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        m_20334_(dir.f_82479_ * 0.8, 0.4, dir.f_82481_ * 0.8);
        leapCooldown = 100;
        dropAttack = true;
        leapVictim = target.m_20148_();
        hitThisLeap = false;
      }
      // Beyond 12 blocks, the rake tries a shadow teleport once every 60 updates.
      if (d > 144.0 && f_19797_ % 60 == 0 && teleportCooldown == 0) {
        beginShadowTeleport(target);
      }
    }

    private void guideChild() {
      // Picks the first villager within 12 blocks that passes m_6162_ and the first one within 28
      // that does not. It needs both, then walks to the first while sending it toward the second.
      var babies = m_9236_().m_6443_(Villager.class, m_20191_().m_82400_(12.0),
          AgeableMob::m_6162_);
      if (babies.isEmpty()) return;
      Villager child = babies.get(0);
      List<Villager> adults = m_9236_().m_6443_(Villager.class, m_20191_().m_82400_(28.0),
          v -> !v.m_6162_());
      if (adults.isEmpty()) return;
      Villager adult = adults.get(0);
      m_21573_().m_5624_(child, 0.7);
      child.m_21573_().m_5624_(adult, 0.65);
      m_21563_().m_24960_(child, 20.0F, 20.0F);
      var threats = m_9236_().m_6443_(Monster.class, child.m_20191_().m_82400_(6.0),
          m -> !(m instanceof RakeEntity));
      // If any monster other than a rake is within 6 blocks of that child, the rake transforms
      // against the first one found.
      if (!threats.isEmpty()) startTransform(threats.get(0));
    }
  }
}
