/*
 * A hostile monster that haunts one player at a time. The server brain picks a victim by UUID with
 * TargetMemory and raises a pressure value that shrinks the distance he keeps. It then switches
 * between stalking, being watched, being stared at and a timed grab. Most of his repositioning is
 * done by blinks: beginBlink records a destination and sends a fade event, and the brain holds
 * still while fadeTicks counts down. finishBlink then rechecks the target and the spot, and either
 * moves him or makes him reappear in place. A synced state byte and entity events drive
 * client-only blend weights, alpha and glitch ticks, which blend() hands to the renderer.
 */
package net.evviria.slenderman.entity;

import java.util.UUID;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.network.HauntFxPacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.SightHelper;
import net.evviria.slenderman.util.TargetMemory;
import net.evviria.slenderman.util.TeleportHelper;
import net.evviria.slenderman.util.VisionMath;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.AbstractCandleBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

public class SlenderManEntity extends Monster {
    public static final double WALK_SPEED = 0.10D;
    /**
     * Cap for SlowMoveControl on the change per step of the rotation value it reads. A 30-unit
     * turn is spread over eight steps (7.5 rounded up), and speed is cut to 35% on each capped
     * step.
     */
    private static final float MAX_TURN_PER_TICK = 4.0F;
    /**
     * grabTicks is set to 0 when a grab starts and is incremented before it is checked. Damage is
     * therefore tried on the 19th brain tick of the grab, and the grab ends on the 36th.
     */
    private static final int GRAB_HIT_TICK = 19;
    private static final int GRAB_LENGTH = 36;

    /** Client-visible posture. */
    public enum State { STALK, WATCHED, STARE, ATTACK }

    /**
     * Holds the State ordinal as a byte. It defaults to 0 (STALK), and state() clamps it into
     * 0..3.
     */
    private static final EntityDataAccessor<Byte> DATA_STATE =
            SynchedEntityData.m_135353_(SlenderManEntity.class, EntityDataSerializers.f_135027_);

    public final AnimationState grabAnimation = new AnimationState();
    public final AnimationState appearAnimation = new AnimationState();

    // Client-side locomotion blend weights (partial-tick lerped at render).
    private float walkW;
    private float walkWO;
    private float watchW;
    private float watchWO;
    private float stareW;
    private float stareWO;
    /** 1 = fully visible, 0 = faded out; the blink/vanish dissolve. */
    private float alpha = 1.0F;
    private float alphaO = 1.0F;
    /**
     * alphaTarget and alphaRate are set only by entity events in m_7822_. Each client tick, alpha
     * moves by alphaRate times its remaining gap to alphaTarget.
     */
    private float alphaTarget = 1.0F;
    private float alphaRate = 0.08F;
    /**
     * walkDist adds up the horizontal distance moved on each client tick and is handed to the
     * renderer through blend(); walkDistO keeps the previous tick's value for lerping.
     */
    private float walkDist, walkDistO;

    /**
     * Cleared whenever victim() finds the stored player missing, invalid or out of range. It is
     * kept while memory still reports a search.
     */
    @Nullable private UUID victimId;
    /**
     * Starting at 60, this keeps him from ring-teleporting during his first 60 brain ticks; the
     * other cooldowns that start above zero work the same way.
     */
    private int teleportCooldown = 60;
    private int staticSoundCooldown;
    private int scareCooldown = 200;
    private int closeMusicCooldown;
    private int stareTicks;
    private int petrifyCooldown;
    private int lightBreakCooldown = 40;
    private int unseenTicks;
    private int watchedTicks;
    private int attackCooldown;
    private int lifeTicks;
    private int stuckTicks;
    /**
     * -1 means no grab is running. A value of 0 or more counts the ticks of an active grab against
     * GRAB_HIT_TICK and GRAB_LENGTH.
     */
    private int grabTicks = -1;
    @Nullable private UUID grabVictim;
    /**
     * Refreshed in victim() and asked by the brain whether it is still searching and where the
     * victim was last known.
     */
    private final TargetMemory memory = new TargetMemory();
    /**
     * Kept in 0..1. It rises while the victim is within 96 blocks, is set to 0.45 when a grab
     * ends, and is raised to at least 0.85 by a petrify. It is saved with the entity.
     */
    private float pressure;
    /**
     * Non-null while a blink fade is running. The brain does nothing but hold still until
     * fadeTicks reaches zero and finishBlink consumes it.
     */
    @Nullable private Vec3 pendingBlink;
    private int fadeTicks;
    @Nullable private UUID pendingBlinkVictim;
    /**
     * When true, finishBlink rechecks the destination against every watcher on arrival, not only
     * against the target.
     */
    private boolean pendingBlinkHidden;

    /**
     * Set once by fadeAndDiscard. The brain then counts down fadeTicks and removes him, ignoring
     * everything else.
     */
    private boolean discardAfterFade;
    /**
     * Lets him skip the HauntManager.slenderMayExist check. Difficulty PEACEFUL still removes him.
     */
    private boolean forced;

    // Entity-event ids
    private static final byte EVENT_APPEAR = 70;
    /**
     * Event ids are broadcast with m_7605_ from server code and handled on clients in m_7822_. Id
     * 4, used for the grab, is handled there too.
     */
    private static final byte EVENT_FADE_SLOW = 71;
    private static final byte EVENT_FADE_FAST = 72;
    private static final byte EVENT_GLITCH = 73;

    public SlenderManEntity(EntityType<? extends SlenderManEntity> type, Level level) {
        super(type, level);
        this.m_274367_(1.1F);
        this.f_21364_ = 50;
        this.m_21530_();
        // SlowMoveControl replaces the control stored in this field, so every movement step passes
        // through its turn cap.
        this.f_21342_ = new SlowMoveControl(this);
    }

    /**
     * The entries set to 100, 20 and 128 are only defaults: m_6518_ overwrites those three
     * attributes from SlenderConfig when he is spawned.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, WALK_SPEED)
                .m_22268_(Attributes.f_22281_, 20.0D)
                .m_22268_(Attributes.f_22277_, 128.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22284_, 4.0D);
    }

    /**
     * Smooth steering: clamps the turn per tick to MAX_TURN_PER_TICK and damps
     * speed while turning, so the walk reads as a slow stroll.
     */
    static final class SlowMoveControl extends MoveControl {
        SlowMoveControl(Mob mob) {
            super(mob);
        }

        @Override
        public void m_8126_() {
            // The rotation is read before the parent step. If the parent changes it by more than
            // MAX_TURN_PER_TICK, it is clamped back. Example: before 10, parent sets 40, d = 30,
            // so the rotation becomes 14 and speed is scaled by 0.35.
            float before = this.f_24974_.m_146908_();
            super.m_8126_();
            // Wrapping the difference keeps a turn across the angle seam from counting as a turn
            // of nearly a full circle.
            float d = Mth.m_14177_(this.f_24974_.m_146908_() - before);
            if (Math.abs(d) > MAX_TURN_PER_TICK) {
                this.f_24974_.m_146922_(before + Math.signum(d) * MAX_TURN_PER_TICK);
                this.f_24974_.m_7910_(this.f_24974_.m_6113_() * 0.35F);
            }
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, (byte) 0);
    }

    public State state() {
        // Clamping means a byte outside 0..3 maps to STALK (below) or ATTACK (above) rather than
        // throwing.
        return State.values()[Mth.m_14045_((int) this.f_19804_.m_135370_(DATA_STATE), 0, State.values().length - 1)];
    }

    private void setState(State s) {
        // Writes only on change, so the synced value is not set again on every tick the state
        // stays the same.
        if (state() != s) this.f_19804_.m_135381_(DATA_STATE, (byte) s.ordinal());
    }

    /**
     * Assigns the player he haunts. Stored by UUID and saved with the entity.
     */
    public void setVictim(@Nullable Player p) {
        this.victimId = p == null ? null : p.m_20148_();
    }

    public void setForced(boolean f) {
        this.forced = f;
    }

    public float pressure() {
        return pressure;
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance diff,
                                  MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SlenderConfig.Common cfg = SlenderConfig.COMMON;
        // Config values replace the attribute defaults before the parent spawn logic runs. The
        // next line then sets the current value to the new maximum.
        this.m_21051_(Attributes.f_22276_).m_22100_(cfg.slenderHealth.get());
        this.m_21051_(Attributes.f_22281_).m_22100_(cfg.slenderDamage.get());
        this.m_21051_(Attributes.f_22277_).m_22100_(cfg.huntRange.get());
        this.m_21153_(this.m_21233_());
        // Spawns other than events, natural spawns and world generation are
        // forced and ignore HauntManager's existence check.
        if (reason != MobSpawnType.EVENT && reason != MobSpawnType.NATURAL
                && reason != MobSpawnType.CHUNK_GENERATION) {
            this.forced = true;
        }
        return super.m_6518_(level, diff, reason, data, tag);
    }

    @Override
    protected void m_8099_() {
        // No goals: the brain runs in the server AI step.
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity e) {
    }

    @Override
    public boolean m_6785_(double d) {
        return false;
    }

    @Override
    public int m_21529_() {
        return 3;
    }

    @Override
    public int m_8085_() {
        return 60;
    }

    /**
     * First tries the stored victim. They must be valid, pass m_7307_, be within sensing range
     * (squared distances, so range 128 compares against 16384) and be confirmed by memory.refresh.
     * If refresh fails but memory is still inside its 300-tick search window, it returns null and
     * keeps victimId. Otherwise it forgets the victim and, on one tick in ten, takes the nearest
     * valid player that can be sensed.
     */
    @Nullable
    public ServerPlayer victim() {
        if (!(this.m_9236_() instanceof ServerLevel level)) return null;
        ServerPlayer p = victimId == null ? null : (ServerPlayer) level.m_46003_(victimId);
        double sensingRange = this.m_21133_(Attributes.f_22277_);
        if (p != null && isValidVictim(p) && !this.m_7307_(p)
                && this.m_20280_(p) <= sensingRange * sensingRange) {
            if (memory.refresh(this, p, sensingRange)) return p;
            // Sight lost recently: keep the victim while searching his last known position.
            if (memory.searching(level.m_46467_(), 300)) return null;
        }
        victimId = null;
        memory.forget();
        this.m_6710_(null);
        // The sum of the two counters spreads the full player scan over ticks; between scans,
        // victim() returns null.
        if ((this.f_19797_ + this.m_19879_()) % 10 != 0) return null;
        ServerPlayer candidate = null;
        double best = Double.MAX_VALUE;
        double range = this.m_21133_(Attributes.f_22277_);
        for (ServerPlayer pl : level.m_6907_()) {
            double d = pl.m_20280_(this);
            if (!isValidVictim(pl) || this.m_7307_(pl)) continue;
            // Squared distances are compared throughout. d >= best skips anyone not nearer than
            // the current candidate.
            if (d >= best || d >= range * range) continue;
            // Only players he can actually sense are acquired.
            if (!TargetMemory.canSense(this, pl, range)) continue;
            best = d;
            candidate = pl;
        }
        victimId = candidate == null ? null : candidate.m_20148_();
        // A fresh candidate must still pass memory.refresh. If it fails, null is returned but
        // victimId stays set, so the next call retries that player through the first branch.
        return candidate != null && memory.refresh(this, candidate, sensingRange)
                ? candidate : null;
    }

    private static boolean isValidVictim(Player p) {
        return p.m_6084_() && !p.m_5833_() && !p.m_7500_();
    }

    /**
     * Linear in clamped pressure: 0 gives 36 blocks, 0.45 gives 20.7, 0.85 gives 7.1, and 1 gives
     * 2.
     */
    private double preferredDistance() {
        // Shrinks from 36 to 2 blocks as pressure rises.
        return Mth.m_14139_(Mth.m_14036_(pressure, 0.0F, 1.0F), 36.0, 2.0);
    }

    @Override
    protected void m_8024_() {
        // The stalking brain, run on the server; the cast to ServerLevel relies on that.
        super.m_8024_();
        ServerLevel level = (ServerLevel) this.m_9236_();
        lifeTicks++;

        // Read as (!forced && !mayExist) || peaceful: even a forced one vanishes on PEACEFUL
        // difficulty.
        if (!forced && !HauntManager.slenderMayExist(level)
                || level.m_46791_() == Difficulty.PEACEFUL) {
            vanish(false);
            return;
        }

        // Cooldowns tick before the early returns below, so they keep counting down during blinks,
        // fades and grabs.
        tickCooldowns();

        // During a blink he holds in place. The horizontal motion is zeroed while the vertical
        // part is kept, so he can still fall.
        if (pendingBlink != null) {
            this.m_21573_().m_26573_();
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
            if (--fadeTicks <= 0) finishBlink(level);
            return;
        }
        if (discardAfterFade) {
            if (--fadeTicks <= 0) this.m_146870_();
            return;
        }

        ServerPlayer v = victim();
        // With no victim, any grab is dropped. While memory is still searching he re-paths to the
        // last known spot every 15 ticks; after 1200 such ticks he fades away.
        if (v == null) {
            grabTicks = -1;
            grabVictim = null;
            this.m_6710_(null);
            setState(State.STALK);
            if (memory.searching(level.m_46467_(), 300) && f_19797_ % 15 == 0) {
                Vec3 known = memory.lastKnown();
                this.m_21573_().m_26519_(known.f_82479_, known.f_82480_, known.f_82481_, 0.80D);
            } else if (!memory.searching(level.m_46467_(), 300)) {
                this.m_21573_().m_26573_();
            }
            if (++unseenTicks > 20 * 60) fadeAndDiscard();
            return;
        }
        this.m_6710_(v);

        double dist = this.m_20270_(v);
        boolean masked = SightHelper.wearsMask(v);
        boolean sees = SightHelper.canSee(v, this);
        boolean staring = sees && SightHelper.isStaringAt(v, this);
        boolean petrified = v.m_21023_(ModEffects.HAUNTED.get());

        // Pressure builds while the victim is within 96 blocks.
        if (dist < 96.0) {
            // 1/2400 per tick, so pressure goes from 0 to 1 in 2400 ticks. The multipliers stack:
            // with m_46462_ and HARD the rate is 2.025/2400 (about 1185 ticks to full). Being seen
            // halves whatever rate results.
            float rate = 0.00041666668F;
            if (level.m_46462_()) rate *= 1.5F;
            if (level.m_46791_() == Difficulty.HARD) rate *= 1.35F;
            if (sees) rate *= 0.5F;
            pressure = Math.min(1.0F, pressure + rate);
        }

        this.m_21563_().m_24960_(v, 3.0F, 3.0F);

        // syncFx runs every fourth tick and reuses this tick's sight and mask results for the
        // victim.
        if (f_19797_ % 4 == 0) syncFx(level, v, dist, sees, masked);

        // Active melee grab.
        if (grabTicks >= 0) {
            this.m_21573_().m_26573_();
            setState(State.ATTACK);
            grabTicks++;
            // The hit lands only on GRAB_HIT_TICK, only on the player the grab started on, and
            // only within 4.2 blocks. m_7327_ then checks the same 4.2-block limit again through
            // CombatGuard.
            if (grabTicks == GRAB_HIT_TICK && v.m_20148_().equals(grabVictim)
                    && this.m_20270_(v) < 4.2) {
                this.m_7327_(v);
                this.m_5496_(ModSounds.SLENDER_ATTACK.get(), 1.2F, 0.85F + f_19796_.m_188501_() * 0.15F);
            }
            // Ending a grab sets an 80-tick attack cooldown, drops pressure to 0.45 and starts a
            // hidden blink 14 to 26 blocks from the victim. The return below means nothing else
            // runs while a grab is active.
            if (grabTicks >= GRAB_LENGTH) {
                grabTicks = -1;
                attackCooldown = 80;
                pressure = 0.45F;
                teleportOnRing(level, v, 14.0, 26.0, true);
            }
            return;
        }

        if (sees) {
            unseenTicks = 0;
            watchedTicks++;
            setState(staring && !masked ? State.STARE : State.WATCHED);

            // Plays at most every 20 ticks. Volume is 0.4 plus twice the intensity, so it grows as
            // the victim gets closer.
            if (staticSoundCooldown <= 0 && dist < 100.0 && !masked) {
                this.m_5496_(ModSounds.SLENDER_STATIC.get(),
                        0.4F + VisionMath.staticIntensity(dist, 100.0) * 2.0F, 1.0F);
                staticSoundCooldown = 20;
            }
            if (staring && !masked) {
                onStare(level, v, dist);
            } else {
                // The stare count decays by 2 per tick when seen without a stare, and by 1 when
                // unseen, so a broken stare does not reset the grace at once.
                stareTicks = Math.max(0, stareTicks - 2);
            }

            if (lightBreakCooldown <= 0
                    && SlenderConfig.COMMON.breakLights.get()
                    && !level.m_46461_()) {
                breakNearestLight(level, v);
                // The nextInt bound of 90 gives 0..89, so the next light break comes 30 to 119
                // ticks later.
                lightBreakCooldown = 30 + f_19796_.m_188503_(90);
            }

            // A petrified victim is walked up to; otherwise he holds still and
            // blinks away when the victim gets too close.
            if (petrified && dist > 2.4) {
                walkTowards(v);
            } else {
                this.m_21573_().m_26573_();
                // The spacing kept from the victim is half the preferred distance but at least 6
                // blocks. Pressure 0 gives 18; pressure 0.9 gives 5.2, raised to 6.
                double keep = Math.max(6.0, preferredDistance() * 0.50);
                // He blinks away only after being watched for more than 30 consecutive ticks and
                // with the teleport cooldown clear; this sets an 80-tick cooldown.
                if (!petrified && dist < keep && watchedTicks > 30 && teleportCooldown <= 0) {
                    teleportCooldown = 80;
                    teleportOnRing(level, v, preferredDistance(), preferredDistance() + 12.0, true);
                }
            }
        } else {
            unseenTicks++;
            watchedTicks = 0;
            stareTicks = Math.max(0, stareTicks - 1);
            setState(State.STALK);
            stalk(level, v, dist);
        }

        // Grab when close and either unseen or the victim is petrified.
        if (dist < 3.4 && attackCooldown <= 0 && (!sees || petrified)) {
            grabTicks = 0;
            grabVictim = v.m_20148_();
            this.m_21573_().m_26573_();
            setState(State.ATTACK);
            // Event 4 starts grabAnimation on clients. blend() turns that animation into the grab
            // weight.
            level.m_7605_(this, (byte) 4);
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.SLENDER_LIGHTS.get(), SoundSource.HOSTILE, 0.5F, 0.6F);
        }

        // Plays at the victim's position at most once every 2400 ticks while within 64 blocks.
        if (dist <= 64.0 && closeMusicCooldown <= 0) {
            level.m_6263_(null, v.m_20185_(), v.m_20186_(), v.m_20189_(),
                    ModSounds.SLENDER_CLOSE.get(), SoundSource.HOSTILE, 0.8F, 1.0F);
            closeMusicCooldown = 20 * 120;
        }

        // By day, after long unseen under open sky, he fades away.
        if (level.m_46461_() && unseenTicks > 20 * 120 && level.m_45527_(this.m_20183_())) {
            fadeAndDiscard();
        }
    }

    /**
     * Each counter stops at zero, so a cooldown is clear exactly when it reads 0 or less.
     */
    private void tickCooldowns() {
        if (teleportCooldown > 0) teleportCooldown--;
        if (staticSoundCooldown > 0) staticSoundCooldown--;
        if (scareCooldown > 0) scareCooldown--;
        if (closeMusicCooldown > 0) closeMusicCooldown--;
        if (petrifyCooldown > 0) petrifyCooldown--;
        if (lightBreakCooldown > 0) lightBreakCooldown--;
        if (attackCooldown > 0) attackCooldown--;
    }

    /**
     * Re-paths toward the player every second or once the current path is done.
     * A path that cannot be created feeds the stuck counter.
     */
    private void walkTowards(Player v) {
        // A failed path request adds 20 to stuckTicks. Four consecutive failures push stalk past
        // its 80 limit and force a teleport.
        if (f_19797_ % 20 == 0 || this.m_21573_().m_26571_()) {
            if (!this.m_21573_().m_5624_(v, 1.0D)) stuckTicks += 20;
        }
    }

    /**
     * Counts stare ticks toward a grace of 14 (HARD), 24 (NORMAL) or 34 (any other difficulty). At
     * the grace, if petrifyCooldown is clear, it applies the petrify. This sets a 160-tick
     * cooldown, resets the count and lifts pressure to at least 0.85, which caps preferredDistance
     * at about 7.1.
     */
    private void onStare(ServerLevel level, ServerPlayer v, double dist) {
        stareTicks++;
        int grace = level.m_46791_() == Difficulty.HARD ? 14
                : level.m_46791_() == Difficulty.NORMAL ? 24
                : 34;
        if (stareTicks >= grace && petrifyCooldown <= 0) {
            v.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100, 2), this);
            v.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 60, 0), this);
            v.m_147207_(new MobEffectInstance(ModEffects.HAUNTED.get(), 200, 0), this);
            // Scales the victim's horizontal motion to 5% and leaves the vertical part unchanged.
            v.m_20256_(v.m_20184_().m_82542_(0.05, 1.0, 0.05));
            v.f_19864_ = true;
            v.m_6330_(ModSounds.SLENDER_LIGHTS.get(), SoundSource.HOSTILE, 1.0F, 0.9F + f_19796_.m_188501_() * 0.2F);
            // Flag byte 1 with intensity 1.0 marks this as the petrify burst; syncFx always sends
            // flag byte 0.
            SlenderNetwork.toPlayer(v, new HauntFxPacket(1.0F, (byte) 1));
            petrifyCooldown = 160;
            stareTicks = 0;
            pressure = Math.max(pressure, 0.85F);

            // Blink to a spot three blocks ahead along the victim's view.
            Vec3 look = v.m_20252_(1.0F).m_82542_(1, 0, 1).m_82541_();
            Vec3 dest = TeleportHelper.findSafeSpot(level, this,
                    v.m_20185_() + look.f_82479_ * 3.0, v.m_20186_(), v.m_20189_() + look.f_82481_ * 3.0, 3);
            if (dest != null && dist > 4.0) beginBlink(dest, 6);
        }
    }

    /**
     * Teleports when the victim is more than 24 blocks beyond the preferred distance or when
     * stuckTicks exceeds 80. Otherwise he walks while beyond the preferred distance plus 0.5, and
     * holds still inside it.
     */
    private void stalk(ServerLevel level, ServerPlayer v, double dist) {
        double pref = preferredDistance();
        if (dist > pref + 24.0 || stuckTicks > 80) {
            this.m_21573_().m_26573_();
            stuckTicks = 0;
            if (teleportCooldown <= 0) {
                // Integer arithmetic throughout. Example: dist 80 gives 200; with m_46462_ that
                // becomes 133, and on HARD 99. Adding 0..39 gives a cooldown of 99 to 138 ticks.
                int cd = dist > 100 ? 300
                        : dist > 64 ? 200 : 100;
                if (level.m_46462_()) cd = cd * 2 / 3;
                if (level.m_46791_() == Difficulty.HARD) cd = cd * 3 / 4;
                teleportCooldown = cd + f_19796_.m_188503_(40);
                // The inner radius is at least 3 blocks even when the preferred distance has
                // shrunk to 2.
                teleportOnRing(level, v, Math.max(3.0, pref), pref + 8.0, true);
            }
        } else if (dist > pref + 0.5) {
            walkTowards(v);
            // stuckTicks grows by 1 per tick only while m_26571_ holds and he is still more than 2
            // blocks beyond the preferred distance; otherwise it decays by 1.
            if (this.m_21573_().m_26571_() && dist > pref + 2.0) stuckTicks++;
            else stuckTicks = Math.max(0, stuckTicks - 1);
        } else {
            this.m_21573_().m_26573_();
        }

        // Once the cooldown clears, each tick within 16 blocks has a one-in-three chance to play
        // the scare; a play sets a 300-tick cooldown.
        if (dist < 16.0 && scareCooldown <= 0 && f_19796_.m_188503_(3) == 0) {
            v.m_6330_(ModSounds.SLENDER_SCARE.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            scareCooldown = 300;
        }
    }

    /**
     * Picks a random spot on a ring around the player and blinks there if a safe
     * ground spot exists. With mustBeHidden the spot must also be hidden from
     * every watcher.
     */
    public boolean teleportOnRing(ServerLevel level, Player v, double min, double max, boolean mustBeHidden) {
        // Up to 16 random ring points are tried, each passed to TeleportHelper.findSafeSpot with
        // 16. It returns false if all of them fail, leaving any cooldown the caller already set.
        for (int i = 0; i < 16; i++) {
            double[] p = VisionMath.ringPoint(v.m_20185_(), v.m_20189_(), min, max, f_19796_.m_188500_(), f_19796_.m_188500_());
            Vec3 dest = TeleportHelper.findSafeSpot(level, this, p[0], v.m_20186_(), p[1], 16);
            if (dest != null && (!mustBeHidden || !visibleToAnyWatcher(level, dest))) {
                // Hidden blinks use 14 ticks and so send EVENT_FADE_SLOW; other blinks use 6 ticks
                // and EVENT_FADE_FAST.
                beginBlink(dest, mustBeHidden ? 14 : 6, v.m_20148_(), mustBeHidden);
                return true;
            }
        }
        return false;
    }

    private boolean wouldBeSeenAt(Player v, Vec3 pos) {
        return SightHelper.canSeeAt(v, pos, this.m_20206_());
    }

    /**
     * Skips watchers that fail m_6084_ or pass m_5833_, and anyone more than 256 blocks from the
     * spot (squared compare). A single watcher who might see the spot makes the result true.
     */
    private boolean visibleToAnyWatcher(ServerLevel level, Vec3 dest) {
        for (ServerPlayer watcher : level.m_6907_()) {
            if (!watcher.m_6084_() || watcher.m_5833_()) continue;
            if (watcher.m_20182_().m_82557_(dest) > 256.0 * 256.0) continue;
            // If the area between the watcher's eyes and the destination is not
            // fully loaded, the spot cannot be proven hidden.
            AABB swapped = new AABB(watcher.m_146892_(), dest.m_82520_(0.0, this.m_20206_(), 0.0)).m_82400_(1.0);
            if (!TeleportHelper.hasLoadedArea(level, swapped)) return true;
            if (wouldBeSeenAt(watcher, dest)) return true;
        }
        return false;
    }

    private void beginBlink(Vec3 dest, int ticks) {
        beginBlink(dest, ticks, victimId, false);
    }

    /**
     * Ignored while another blink or a fade-out is running, so a started blink cannot be
     * redirected. It also cancels any grab in progress.
     */
    private void beginBlink(Vec3 dest, int ticks, @Nullable UUID victim, boolean hidden) {
        if (pendingBlink != null || discardAfterFade) return;
        pendingBlink = dest;
        pendingBlinkVictim = victim;
        pendingBlinkHidden = hidden;
        fadeTicks = ticks;
        grabTicks = -1;
        this.m_21573_().m_26573_();
        byte ev = ticks <= 6 ? EVENT_FADE_FAST : EVENT_FADE_SLOW;
        this.m_9236_().m_7605_(this, ev);
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.8, this.m_20189_(), 10, 0.25, 1.1, 0.25, 0.005);
        }
    }

    /**
     * Pending fields are cleared before the checks, so a failed arrival does not retry the same
     * destination on the next tick. A null expected UUID counts as a valid target.
     */
    private void finishBlink(ServerLevel level) {
        Vec3 dest = pendingBlink;
        UUID expected = pendingBlinkVictim;
        boolean hidden = pendingBlinkHidden;
        pendingBlink = null;
        pendingBlinkVictim = null;
        pendingBlinkHidden = false;
        // Revalidate the target and the destination on arrival; both may have
        // changed during the fade.
        ServerPlayer v = expected == null ? null : (ServerPlayer) level.m_46003_(expected);
        boolean targetValid = expected == null || (v != null && isValidVictim(v));
        if (dest == null || !targetValid
                || !TeleportHelper.isSafeDestination(level, this, dest)
                || (hidden && visibleToAnyWatcher(level, dest))) {
            // On failure he reappears where he stands and retries later.
            teleportCooldown = Math.max(teleportCooldown, 40);
            level.m_7605_(this, EVENT_APPEAR);
            return;
        }
        this.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        this.m_20256_(Vec3.f_82478_);
        this.f_19789_ = 0;
        // Face the victim on arrival.
        if (v != null) {
            double dx = v.m_20185_() - dest.f_82479_;
            double dz = v.m_20189_() - dest.f_82481_;
            // 57.2957763671875 is the float value of 180/pi, which turns the angle into degrees
            // before the 90 offset is taken off. All three rotation fields get the same value, so
            // body and head agree on arrival.
            float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
            this.m_146922_(yaw);
            this.f_20885_ = yaw;
            this.f_20883_ = yaw;
        }
        level.m_7605_(this, EVENT_APPEAR);
    }

    /**
     * Calling it again while a fade is running does nothing. It gives 20 ticks of EVENT_FADE_SLOW
     * before removal.
     */
    private void fadeAndDiscard() {
        if (discardAfterFade) return;
        discardAfterFade = true;
        fadeTicks = 20;
        this.m_21573_().m_26573_();
        this.m_9236_().m_7605_(this, EVENT_FADE_SLOW);
    }

    /** A visual and audible glitch; also delays his next teleport. */
    public void flareGlitch() {
        // Client-side calls return at once; the event and the sound are sent from the server side
        // only.
        if (this.m_9236_().f_46443_) return;
        this.m_9236_().m_7605_(this, EVENT_GLITCH);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(),
                ModSounds.SLENDER_GLITCH.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        // The next teleport is pushed back to at least 200 ticks. A longer cooldown already
        // running is kept.
        teleportCooldown = Math.max(teleportCooldown, 200);
    }

    /**
     * Raises the teleport cooldown to at least ticks on each call. Each call has a one-in-eight
     * chance to send a glitch event.
     */
    public void holdByCamera(int ticks) {
        // Being held on camera keeps his teleport on cooldown.
        if (teleportCooldown < ticks) teleportCooldown = ticks;
        // Occasional glitch flicker.
        if (f_19796_.m_188503_(8) == 0) this.m_9236_().m_7605_(this, EVENT_GLITCH);
    }

    /** Sends the static intensity to every player within 110 blocks. */
    private void syncFx(ServerLevel level, ServerPlayer victim, double vd, boolean victimSees, boolean victimMasked) {
        for (ServerPlayer p : level.m_6907_()) {
            double d = p.m_20270_(this);
            if (d > 110.0) continue;
            boolean sees = p == victim ? victimSees : SightHelper.canSee(p, this);
            float intensity = sees && !SightHelper.wearsMask(p) ? VisionMath.staticIntensity(d, 100.0) : 0.0F;
            // Faint static when he is close but unseen; a mask blocks it.
            if (!sees && d < 6.0 && !SightHelper.wearsMask(p)) {
                intensity = Math.max(intensity, 0.12F);
            }
            SlenderNetwork.toPlayer(p, new HauntFxPacket(intensity, (byte) 0));
        }
    }

    /**
     * Does nothing unless ForgeEventFactory.getMobGriefingEvent allows it. It scans a box of plus
     * or minus r horizontally and r/2 vertically (integer division, so r = 5 gives plus or minus
     * 2) for the nearest light, or also glass, panes and tagged blocks when griefGlassAndDoors is
     * set.
     */
    private void breakNearestLight(ServerLevel level, Player v) {
        if (!ForgeEventFactory.getMobGriefingEvent(level, this)) return;
        int r = SlenderConfig.COMMON.lightBreakRadius.get();
        boolean grief = SlenderConfig.COMMON.griefGlassAndDoors.get();
        BlockPos center = this.m_20183_();
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-r, -r / 2, -r), center.m_7918_(r, r / 2, r))) {
            if (!level.m_46805_(p)) continue;
            BlockState s = level.m_8055_(p);
            if (!isLight(s) && !(grief && isFragile(s))) continue;
            double d = p.m_123331_(center);
            if (d < bestD) { bestD = d; best = p.m_7949_(); }
        }
        if (best == null) return;
        BlockState s = level.m_8055_(best);
        // Blocks of the candle or campfire kinds that have the property only get it set to false.
        // Every other match is removed through m_46953_, with a sound chosen by its tags.
        if (s.m_61138_(BlockStateProperties.f_61443_) && (s.m_60734_() instanceof CandleBlock
                || s.m_60734_() instanceof CampfireBlock || s.m_60734_() instanceof AbstractCandleBlock)) {
            level.m_7731_(best, s.m_61124_(BlockStateProperties.f_61443_, false), 3);
            level.m_5594_(null, best, SoundEvents.f_144098_, SoundSource.BLOCKS, 1.0F, 0.6F);
        } else {
            if (s.m_204336_(Tags.Blocks.GLASS) || s.m_204336_(Tags.Blocks.GLASS_PANES))
                level.m_5594_(null, best, SoundEvents.f_11983_, SoundSource.BLOCKS, 1.5F, 0.8F);
            if (s.m_204336_(BlockTags.f_13095_))
                level.m_5594_(null, best, SoundEvents.f_12601_, SoundSource.HOSTILE, 1.5F, 0.8F);
            level.m_46953_(best, true, this);
        }
        level.m_8767_(ParticleTypes.f_123762_,
                best.m_123341_() + 0.5, best.m_123342_() + 0.5, best.m_123343_() + 0.5, 8, 0.2, 0.2, 0.2, 0.01);
    }

    /**
     * For blocks that have the property, only a true value on a candle, campfire or redstone lamp
     * counts as a light. Blocks without it match by torch or lantern class or by one of the listed
     * blocks.
     */
    private static boolean isLight(BlockState s) {
        if (s.m_61138_(BlockStateProperties.f_61443_)) {
            return s.m_61143_(BlockStateProperties.f_61443_) && (s.m_60734_() instanceof AbstractCandleBlock
                    || s.m_60734_() instanceof CampfireBlock || s.m_60734_() instanceof RedstoneLampBlock);
        }
        return s.m_60734_() instanceof TorchBlock || s.m_60734_() instanceof LanternBlock
                || s.m_60713_(Blocks.f_50141_) || s.m_60713_(Blocks.f_50386_)
                || s.m_60713_(Blocks.f_50144_) || s.m_60713_(Blocks.f_50701_)
                || s.m_60713_(Blocks.f_220861_) || s.m_60713_(Blocks.f_220860_)
                || s.m_60713_(Blocks.f_220859_);
    }

    private static boolean isFragile(BlockState s) {
        // Any glass pane or block in the tag counts, and so does glass except the one block
        // excluded here.
        return s.m_204336_(Tags.Blocks.GLASS_PANES) || (s.m_204336_(Tags.Blocks.GLASS) && !s.m_60713_(Blocks.f_152498_)) || s.m_204336_(BlockTags.f_13095_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Sources in this tag skip every check below, including the attacker and weapon checks.
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(source, amount);
        }
        // Only players can hurt him, and only with an accepted weapon.
        if (this.m_9236_().f_46443_) return false;
        Entity attacker = source.m_7639_();
        if (!(attacker instanceof Player p)) return false;
        // A player passing m_7500_ skips the weapon check. A rejected weapon plays a sound and
        // deals nothing.
        if (p.m_7500_()) return super.m_6469_(source, amount);
        if (!canBeHurtBy(p.m_21205_())) {
            this.m_5496_(SoundEvents.f_12346_, 0.6F, 0.4F);
            return false;
        }
        // Reposition only after a hit that landed.
        boolean r = super.m_6469_(source, amount);
        // The blink is not required to be hidden. It happens only if the hit landed and he is
        // still alive.
        if (r && this.m_6084_() && this.m_9236_() instanceof ServerLevel sl) {
            // After a hit he blinks to a ring 12 to 32 blocks around the attacker.
            teleportOnRing(sl, p, 12.0, 32.0, false);
        }
        return r;
    }

    /** Whether the held item may damage him. */
    private boolean canBeHurtBy(ItemStack weapon) {
        if (weapon.m_150930_(ModItems.SLENDER_SWORD.get())) return true;
        if (!SlenderConfig.COMMON.strictWeapons.get()) return !weapon.m_41619_();
        boolean hard = this.m_9236_().m_46791_() == Difficulty.HARD;
        // These two always work.
        if (weapon.m_150930_(Items.f_42388_) || weapon.m_150930_(Items.f_42393_)) return true;
        // These three only below Hard.
        return !hard && (weapon.m_150930_(Items.f_42383_) || weapon.m_150930_(Items.f_42420_)
                || weapon.m_150930_(Items.f_42425_));
    }

    /**
     * Targets must be living and allowed by CombatGuard within 4.2 blocks. A hit that lands also
     * applies HAUNTED for 300 ticks and a second effect for 80.
     */
    @Override
    public boolean m_7327_(Entity target) {
        // Only living targets the combat guard allows within 4.2 blocks.
        if (!(target instanceof LivingEntity living)
                || !CombatGuard.canHit(this, living, 4.2)) {
            return false;
        }
        boolean r = super.m_7327_(target);
        if (r && target instanceof LivingEntity le) {
            le.m_147207_(new MobEffectInstance(ModEffects.HAUNTED.get(), 300, 0), this);
            le.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 80, 0), this);
        }
        return r;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return source.m_269533_(DamageTypeTags.f_268549_) || source.m_269533_(DamageTypeTags.f_268581_)
                || super.m_6673_(source);
    }

    @Override
    public boolean m_7301_(MobEffectInstance eff) {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Only a killing source that resolves to a ServerPlayer earns the kill_slender award.
        if (source.m_7639_() instanceof ServerPlayer sp) HauntManager.award(sp, "kill_slender");
    }

    /** Removes him with a particle burst and clears nearby players' static. */
    public void vanish(boolean dramatic) {
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(dramatic ? ParticleTypes.f_123746_ : ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                    dramatic ? 80 : 25, 0.3, 1.0, 0.3, 0.02);
            // Reset the static effect for nearby players.
            for (ServerPlayer p : sl.m_6907_()) {
                if (p.m_20270_(this) < 110.0F) {
                    SlenderNetwork.toPlayer(p, new HauntFxPacket(0.0F, (byte) 0));
                }
            }
            if (dramatic) {
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        ModSounds.SLENDER_DEATH.get(), SoundSource.HOSTILE, 2.0F, 0.8F);
            }
        }
        this.m_146870_();
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        // Ambient sound plays only while stalking; the WATCHED, STARE and ATTACK states are
        // silent.
        return state() == State.STALK ? ModSounds.SLENDER_AMBIENT.get() : null;
    }

    @Override
    public int m_8100_() {
        return 400;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.SLENDER_STATIC.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.SLENDER_DEATH.get();
    }

    @Override
    protected float m_6121_() {
        return 1.2F;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // No footstep sounds.
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) clientTick();
    }

    /**
     * Previous values are stored first, so blend() can lerp between the last two ticks. The walk
     * weight targets speed/0.05, clamped: moving 0.025 per tick aims at 0.5 and closes 8% of the
     * gap each tick.
     */
    private void clientTick() {
        if (glitchTicks > 0) glitchTicks--;
        walkWO = walkW;
        watchWO = watchW;
        stareWO = stareW;
        alphaO = alpha;
        walkDistO = walkDist;

        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        float speed = (float) Math.sqrt(dx * dx + dz * dz);
        walkDist += speed;

        State s = state();
        walkW = approach(walkW, Mth.m_14036_(speed / 0.05F, 0.0F, 1.0F), 0.08F);
        watchW = approach(watchW, (s == State.WATCHED || s == State.STARE) ? 1.0F : 0.0F, 0.035F);
        stareW = approach(stareW, s == State.STARE ? 1.0F : 0.0F, 0.045F);
        alpha = approach(alpha, alphaTarget, alphaRate);
        // approach only nears its target and never reaches it, so during a fade alpha is snapped
        // to 0 once it falls to 0.02 or below.
        if (alphaTarget < 1.0F && alpha <= 0.02F) alpha = 0.0F;

        // Drifting particles while visible, denser while stared at.
        if (f_19796_.m_188503_(s == State.STARE ? 2 : 7) == 0 && alpha > 0.3F) {
            this.m_9236_().m_7106_(ParticleTypes.f_123762_, this.m_20208_(0.6),
                    this.m_20186_() + f_19796_.m_188500_() * this.m_20206_(),
                    this.m_20262_(0.6), 0.0, 0.008, 0.0);
        }
    }

    /**
     * Moves cur by the fraction rate of its gap to target. For rate in (0,1] it never overshoots;
     * from 1 toward 0 at 0.45 it gives 0.55, then 0.3025.
     */
    private static float approach(float cur, float target, float rate) {
        return cur + (target - cur) * rate;
    }

    /** Render data for the renderer's setupAnim / alpha / glitch. */
    public record Blend(float walk, float walkDist, float watch, float stare, float grab, float alpha) { }

    /**
     * The grab weight comes from grabAnimation's value divided by 1000 (t). It ramps up over the
     * first 0.3, holds at 1, and falls to 0 between 1.5 and 1.8. For example, t = 0.15 gives 0.5
     * and t = 1.65 gives 0.5.
     */
    public Blend blend(float partial) {
        float g = 0.0F;
        if (grabAnimation.m_216984_()) {
            float t = grabAnimation.m_216981_() / 1000.0F;
            g = t < 0.3F ? t / 0.3F : (t > 1.5F ? Math.max(0.0F, (1.8F - t) / 0.3F) : 1.0F);
        }
        return new Blend(
                Mth.m_14179_(partial, walkWO, walkW),
                Mth.m_14179_(partial, walkDistO, walkDist),
                Mth.m_14179_(partial, watchWO, watchW),
                Mth.m_14179_(partial, stareWO, stareW),
                g,
                Mth.m_14179_(partial, alphaO, alpha));
    }

    @Override
    public void m_7822_(byte id) {
        if (id == 4) {
            grabAnimation.m_216977_(this.f_19797_);
        } else if (id == EVENT_APPEAR) {
            // Appearing restarts alpha at 0 (previous value too, so there is no lerp flash) and
            // fades in at 0.07 per tick. The slow and fast fade events aim at 0 with rates 0.20
            // and 0.45.
            appearAnimation.m_216977_(this.f_19797_);
            alphaO = 0.0F;
            alpha = 0.0F;
            alphaTarget = 1.0F;
            alphaRate = 0.07F;
        } else if (id == EVENT_FADE_SLOW) {
            alphaTarget = 0.0F;
            alphaRate = 0.20F;
        } else if (id == EVENT_FADE_FAST) {
            alphaTarget = 0.0F;
            alphaRate = 0.45F;
        } else if (id == EVENT_GLITCH) {
            glitchTicks = 20;
        } else {
            super.m_7822_(id);
        }
    }

    /** Remaining ticks of the client-side glitch effect. */
    public int glitchTicks;

    @Override
    public boolean m_6052_() {
        return false;
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dim) {
        // Eye height is 88% of this dimension field.
        return dim.f_20378_ * 0.88F;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Victim is written only when set. On load, a missing Victim key leaves victimId
        // unchanged.
        if (victimId != null) tag.m_128362_("Victim", victimId);
        tag.m_128405_("Unseen", unseenTicks);
        tag.m_128379_("Forced", forced);
        tag.m_128350_("Pressure", pressure);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Victim")) victimId = tag.m_128342_("Victim");
        // Missing keys read back as 0, false or 0.0, so an entity saved without them comes back
        // unforced with no pressure.
        unseenTicks = tag.m_128451_("Unseen");
        forced = tag.m_128471_("Forced");
        pressure = tag.m_128457_("Pressure");
    }
}
