/*
 * A hostile mob that cycles through five behaviour states (calm, playing, a timed transformation,
 * a hunting "Red Mist" form and a timed revert), stored in synced entity data so clients can
 * render them. On the server, m_8024_ counts down the cooldowns, picks a player victim through
 * victim() and TargetMemory, and hands off to the handler for the current state. Those handlers
 * move the state on when their timers run out. Outside calls (takePills, hearClarinet, damage in
 * m_6469_) can also start or cancel a transformation. One-shot animations travel to clients as
 * entity event bytes, and m_8119_ turns state, movement and mist level into smoothed layer
 * weights. The NBT methods save and restore the state, its clock, the calm timer and the victim
 * id.
 */
package net.evviria.slenderman.entity.squid;

import java.util.UUID;

import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.item.squid.MistLensItem;
import net.evviria.slenderman.lore.Awakening;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.SightHelper;
import net.evviria.slenderman.util.TargetMemory;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * A sad clarinet player that, when provoked, transforms into the Red Mist: a
 * shotgun-wielding hunter that teleports out of sight and reverts when calmed.
 */
public class SquidwardEntity extends Monster {

    /**
     * The ordinal is what DATA_STATE carries, and state() clamps an out-of-range byte to the last
     * constant. NBT stores the name instead, so a renamed constant makes a saved entity fall back
     * to NORMAL through the catch in m_7378_.
     */
    public enum State { NORMAL, PLAY, TRANSFORM, MIST, REVERT }

    /**
     * These three values are written only by the server-side logic and read on both sides through
     * state(), mistLevel() and isAiming(). Their starting values are registered in m_8097_.
     */
    private static final EntityDataAccessor<Byte> DATA_STATE =
            SynchedEntityData.m_135353_(SquidwardEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> DATA_MIST =
            SynchedEntityData.m_135353_(SquidwardEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_AIM =
            SynchedEntityData.m_135353_(SquidwardEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Each id is sent with m_7605_ and decoded in m_7822_. Any id not matched there goes to the
     * superclass, so these values must not collide with ids it already handles.
     */
    public static final byte EV_SHOOT = 90, EV_PUMP = 91, EV_BASH = 92, EV_FLICKER = 93,
            EV_SOB = 94, EV_STARE = 96;

    // Transformation phase boundaries, ticks into TRANSFORM.
    public static final int T1 = 50, T23 = 120, T4 = 60, TOTAL = T1 + T23 + T4;
    /**
     * REVERT lasts this many ticks, and the mist fades linearly from revertFrom to zero. The
     * TRANSFORM total is 50 + 120 + 60 = 230 ticks.
     */
    public static final int REVERT_TICKS = 70;
    /**
     * These are tick marks inside TRANSFORM, all below TOTAL (230). STAGE2_AT equals T1, and
     * STAGE4_AT (170) is T1 + T23, where mOfT reaches 0.9. SILENCE_AT (204) stops the
     * transformation sounds before the switch to MIST at 230.
     */
    public static final int STAGE2_AT = 50, STAGE3_AT = 108, STAGE4_AT = 170, SILENCE_AT = 204;

    /** Red Mist movement speed bonus, applied as a modifier. */
    private static final UUID MIST_SPEED = UUID.fromString("0b6f3d7c-2e8a-4c51-9a3e-5d1f7b2c9e40");

    /**
     * RGB colours for the dust particles. RED is used for the transformation bursts and teleports,
     * and DARK for the early smoke and the mist idle particles.
     */
    private static final Vector3f RED = new Vector3f(0.72f, 0.04f, 0.05f);
    private static final Vector3f DARK = new Vector3f(0.35f, 0.0f, 0.02f);

    // ---- synced one-shots -------------------------------------------------------
    public final AnimationState shootAnim = new AnimationState();
    /**
     * These are started only from m_7822_ on the client, using the entity's tick count when the
     * matching event byte arrives.
     */
    public final AnimationState pumpAnim = new AnimationState();
    public final AnimationState bashAnim = new AnimationState();
    public final AnimationState flickerAnim = new AnimationState();

    // ---- layered render blend -----------------------------------------------------
    public enum Layer {
        /**
         * Each ordinal indexes the w and wo arrays and Blend.w, so adding a layer resizes them
         * automatically. m_8119_ sets a target only for the layers it uses.
         */
        WALK, STALK, RUN, PLAY, AIM, STARE, TWITCH, SOB, BASE_SAD, BASE_MIST, TF, REV
    }

    /** Per-layer blend weights plus walked distance, mist level and seconds spent in the current state. */
    public record Blend(float[] w, float dist, float mist, float stateSeconds) {
        /**
         * The array is indexed by ordinal, so it must be as long as Layer.values().
         */
        public float get(Layer l) { return w[l.ordinal()]; }
    }

    /**
     * w holds this tick's smoothed weights and wo the previous tick's. blend(pt) interpolates
     * between them for frames that fall between ticks.
     */
    private final float[] w = new float[Layer.values().length];
    private final float[] wo = new float[Layer.values().length];
    /**
     * dist is the accumulated horizontal distance walked, and mistC is the client's eased copy of
     * the synced mist level. The O-suffixed fields keep last tick's values for interpolation.
     */
    private float dist, distO, mistC, mistCO;
    /**
     * sobTicks and stareTicks are client countdowns set by the EV_SOB and EV_STARE events.
     * clientStateTicks counts ticks since the client last saw the state change.
     */
    private int clientStateTicks, sobTicks, stareTicks;
    /**
     * Compared with state() each client tick, so a change restarts clientStateTicks even though
     * the server's stateTicks is not synced.
     */
    private State clientState = State.NORMAL;

    // ---- server AI ---------------------------------------------------------------
    @Nullable private UUID victimId;
    /**
     * Cooldowns and timers counted down once per server step. flickerCd starts at 60 and sobCd at
     * 100, so a new entity cannot teleport or sob right away. pumpAt of -1 means no pump is
     * pending.
     */
    private int stateTicks, calmTicks, shootCd, meleeCd, flickerCd = 60,
            aimTicks, pumpAt = -1, lostTicks, stareCd, playCd, sobCd = 100;
    /**
     * Holds sighting state for the current victim. It is consulted in victim() and tickMist and
     * cleared whenever the victim is dropped or the entity is loaded.
     */
    private final TargetMemory memory = new TargetMemory();
    /**
     * The mist level captured when a revert starts, so REVERT fades from wherever the
     * transformation had reached.
     */
    private float revertFrom = 1f;
    /**
     * Makes sure the Red Mist effect is handed out at most once per transformation; startTransform
     * resets it.
     */
    private boolean witnessed;

    public SquidwardEntity(EntityType<? extends SquidwardEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 20;
        this.m_274367_(1.0f);
    }

    /**
     * Extends the Monster defaults with six values. The 0.20 entry is the attribute applyMistSpeed
     * changes, so in the Red Mist form it becomes 0.20 + 0.16 = 0.36.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 0.20)
                .m_22268_(Attributes.f_22281_, 7.0)
                .m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.4);
    }

    @Override
    protected void m_8099_() {
        // All other behaviour is driven by hand in the server tick.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Ordinal 0 is NORMAL, so a fresh entity starts calm, with no mist and not aiming.
        this.f_19804_.m_135372_(DATA_STATE, (byte) 0);
        this.f_19804_.m_135372_(DATA_MIST, 0f);
        this.f_19804_.m_135372_(DATA_AIM, false);
    }

    // ---- synced accessors ----------------------------------------------------------

    public State state() {
        int i = this.f_19804_.m_135370_(DATA_STATE);
        // Clamping means a corrupt or out-of-range byte still maps to a real constant rather than
        // throwing.
        return State.values()[Mth.m_14045_(i, 0, State.values().length - 1)];
    }

    public float mistLevel() { return this.f_19804_.m_135370_(DATA_MIST); }
    public boolean isAiming() { return this.f_19804_.m_135370_(DATA_AIM); }
    public int stateTicks() { return this.stateTicks; }
    public boolean isMist() { return state() == State.MIST; }

    private void setState(State s) {
        // The clock resets only on a real change, so setting the current state again keeps its
        // running tick count (for example, PLAY refreshed from hearClarinet).
        if (state() != s) this.stateTicks = 0;
        this.f_19804_.m_135381_(DATA_STATE, (byte) s.ordinal());
    }

    /**
     * Every write goes through this clamp, so synced mist always stays within 0 to 1.
     */
    private void setMist(float m) { this.f_19804_.m_135381_(DATA_MIST, Mth.m_14036_(m, 0f, 1f)); }

    /** Mist level as a function of the transformation clock. */
    public static float mOfT(float t) {
        // This is piecewise linear and continuous across its three segments. t=25 gives 0.06,
        // t=110 gives 0.12 + 0.78·60/120 = 0.51, t=200 gives 0.9 + 0.1·30/60 = 0.95, and 1.0 from
        // t=230 on.
        if (t < T1) return 0.12f * t / T1;
        t -= T1;
        if (t < T23) return 0.12f + 0.78f * t / T23;
        t -= T23;
        return Math.min(1f, 0.9f + 0.1f * t / T4);
    }

    /**
     * The thresholds line up with mOfT: 0.12 is reached at tick 50 and 0.9 at tick 170. The 0.5
     * mark is crossed between ticks 108 (0.497) and 109 (0.503).
     */
    public static int stage(float m) {
        if (m <= 0) return 0;
        if (m < 0.12f) return 1;
        if (m < 0.50f) return 2;
        if (m < 0.90f) return 3;
        return 4;
    }

    /**
     * The argument is compared with a squared value, 128·128 = 16384, which is a 128-block radius.
     */
    @Override
    public boolean m_6785_(double d) {
        // Despawns only when far away, and never in the Red Mist form.
        return d > 128 * 128 && state() != State.MIST;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance diff,
                                        MobSpawnType reason, @Nullable SpawnGroupData data,
                                        @Nullable CompoundTag tag) {
        // A short grace period before a fresh spawn can transform.
        this.calmTicks = 60;
        // calmTicks is set before the superclass call, so the 60-tick grace period applies however
        // the spawn continues.
        return super.m_6518_(level, diff, reason, data, tag);
    }

    // ---- victim selection -----------------------------------------------------------

    private boolean validVictim(LivingEntity e) {
        // Rejects dead, same-entity and other-level candidates, plus anything failing the two
        // inherited checks m_7307_ and m_6779_.
        if (!e.m_6084_() || e == this || e.m_9236_() != this.m_9236_() || m_7307_(e) || !m_6779_(e)) return false;
        // Only players can become victims, and a player failing either of its two flag checks is
        // excluded.
        if (e instanceof Player p) return !p.m_7500_() && !p.m_5833_();
        return false;
    }

    /** Locate the same player he locked onto, and keep him semi-persistent when he searches. */
    @Nullable
    private LivingEntity victim(double range) {
        // Tries the remembered victim first. The 4096 limit is 64 squared, so a victim more than
        // 64 blocks away is dropped.
        if (victimId != null && this.m_9236_() instanceof ServerLevel sl) {
            Entity e = sl.m_8791_(victimId);
            if (e instanceof LivingEntity le && validVictim(le) && le.m_20280_(this) < 4096) {
                // While the victim is sensed it is returned directly. Once sensing fails, null is
                // returned for as long as the memory is still searching, and the id is kept so
                // later calls retry the same player.
                if (memory.refresh(this, le, 64)) return le;
                if (memory.searching(this.m_9236_().m_46467_(), 30 * 60)) return null;
            }
            // This is reached when the stored id no longer resolves to a valid, nearby victim, or
            // when the search window has run out. Everything is cleared, and the call falls
            // through to a fresh scan.
            victimId = null;
            memory.forget();
            this.m_6710_(null);
        }
        // The scan runs only on one tick in ten. Adding m_19879_() to the tick count staggers
        // which tick that is.
        if ((this.f_19797_ + this.m_19879_()) % 10 != 0) return null;
        Player p = this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(), range,
                e -> e instanceof Player pl && validVictim(pl) && TargetMemory.canSense(this, pl, range));
        // The id is stored even when refresh fails, so later calls take the remembered-victim path
        // above instead of rescanning.
        if (p != null) victimId = p.m_20148_();
        return p != null && memory.refresh(this, p, range) ? p : null;
    }

    /** True if p looks toward him within the given cosine and can see him. */
    public boolean lookedAtBy(LivingEntity p, double cos) {
        // Builds a vector from p's eye to this entity's eye height, normalises it and takes its
        // dot product with p's view. A cos of 0.93 is roughly a 21.6-degree cone.
        Vec3 d = new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_()).m_82546_(p.m_146892_());
        double len = d.m_82553_();
        // The len > 0.1 guard avoids normalising a near-zero vector when the two positions almost
        // coincide. The sight check is done last, as it is the most expensive.
        return len > 0.1 && p.m_20252_(1f).m_82526_(d.m_82490_(1.0 / len)) > cos && p.m_142582_(this);
    }

    // ---- transformation -------------------------------------------------------------

    /** Begins the transformation unless it is already under way or complete. */
    public void startTransform(@Nullable LivingEntity v) {
        // The call is ignored while transforming or already in the Red Mist. From REVERT it
        // restarts the transformation at mist 0 and tick 0.
        State s = state();
        if (s != State.TRANSFORM && s != State.MIST) {
            if (v != null) victimId = v.m_20148_();
            this.m_21573_().m_26573_();
            witnessed = false;
            setState(State.TRANSFORM);
            setMist(0);
            sound(ModSounds.SQUID_CLARINET_SOUR.get(), 1.2f, 1f);
        }
    }

    /** Skips the transformation and goes straight to the Red Mist. */
    public void forceMist() {
        // Used unconditionally by m_7378_. Unlike the end of tickTransform, it leaves flickerCd
        // and shootCd as they are.
        setState(State.MIST);
        setMist(1f);
        applyMistSpeed(true);
        lostTicks = 0;
    }

    /**
     * Only a transformation or the Red Mist can revert. revertFrom captures the current mist, so a
     * revert begun at mist 0.4 fades from 0.4 to 0 over 70 ticks.
     */
    public void startRevert() {
        State s = state();
        if (s != State.TRANSFORM && s != State.MIST) return;
        revertFrom = mistLevel();
        setState(State.REVERT);
        this.f_19804_.m_135381_(DATA_AIM, false);
        this.m_21573_().m_26573_();
        applyMistSpeed(false);
        sound(ModSounds.SQUID_SOB.get(), 1.2f, 0.9f);
    }

    private void applyMistSpeed(boolean on) {
        AttributeInstance a = this.m_21051_(Attributes.f_22279_);
        if (a == null) return;
        // The modifier is removed first, so repeated calls leave at most one copy, and
        // applyMistSpeed(false) simply strips it.
        a.m_22120_(MIST_SPEED);
        if (on) a.m_22118_(new AttributeModifier(MIST_SPEED, "Red Mist", 0.16,
                AttributeModifier.Operation.ADDITION));
    }

    private void sound(SoundEvent s, float vol, float pitch) {
        // Plays at the entity's feet in the HOSTILE category. That category matters: silence()
        // stops sounds only in it.
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), s, SoundSource.HOSTILE, vol, pitch);
    }

    private void tickTransform(ServerLevel level, @Nullable LivingEntity v) {
        // stateTicks is the transformation clock, and mist follows it through mOfT. Navigation is
        // stopped every tick, so he stands still throughout.
        int t = stateTicks;
        float m = mOfT(t);
        setMist(m);
        this.m_21573_().m_26573_();
        // He starts tracking the victim only after T1, and turns faster as the mist rises: mist
        // 0.5 gives a turn rate of 10 + 15 = 25.
        if (v != null && t > T1) this.m_21563_().m_24960_(v, 10 + m * 30, 30);

        // sound cues along the transformation
        if (t == 12) sound(ModSounds.SQUID_CRACKLE.get(), 0.7f, 1f);
        // Each cue is tied to one exact tick value, so it plays once per transformation as
        // stateTicks steps up by one.
        if (t == T1) sound(ModSounds.SQUID_HEARTBEAT.get(), 1.4f, 1f);
        if (t == T1 + 20) sound(ModSounds.SQUID_DOIT.get(), 1.3f, 1f);
        if (t == 105) sound(ModSounds.SQUID_STATIC.get(), 0.8f, 0.9f);
        if (t == 100) sound(ModSounds.SQUID_DOIT_MANY.get(), 1.5f, 1f);
        if (t == STAGE3_AT) {
            sound(ModSounds.SQUID_SCREAM.get(), 1.6f, 0.85f);
            sound(ModSounds.SQUID_CRACKLE.get(), 1.0f, 0.8f);
        }
        if (t == STAGE4_AT) sound(ModSounds.SQUID_WHISPER_MIST.get(), 1.4f, 1f);
        // At tick 204 every tracked transformation sound is cut, leaving a silence before the
        // switch to MIST at 230.
        if (t == SILENCE_AT) silence(level);

        // particle ramp
        if (t < T1 && t % 12 == 0) {
            // Four particle bands follow the stages. Before T1 there is one particle every 12
            // ticks, then dark dust every 6 ticks until STAGE3_AT.
            level.m_8767_(ParticleTypes.f_123804_, this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_(),
                    1, 0.15, 0.05, 0.15, 0.0);
        }
        if (t >= T1 && t < STAGE3_AT && t % 6 == 0) {
            level.m_8767_(new DustParticleOptions(DARK, 0.7f), this.m_20185_(), this.m_20188_() - 0.15, this.m_20189_(),
                    2, 0.2, 0.05, 0.2, 0.0);
        }
        // Between ticks 108 and 169 there is heavy red dust every tick, with block particles on
        // every fourth tick.
        if (t >= STAGE3_AT && t < STAGE4_AT) {
            level.m_8767_(new DustParticleOptions(RED, 1.6f), this.m_20185_(), this.m_20186_() + 1.1, this.m_20189_(),
                    6, 0.9, 0.9, 0.9, 0.01);
            if (t % 4 == 0) level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
                    this.m_20185_(), this.m_20186_() + 1.3, this.m_20189_(), 4, 0.3, 0.4, 0.3, 0.05);
            // Nearby players who see it without a Mist Lens get Red Mist
            if (!witnessed && t > STAGE3_AT + 20) {
                // The flag is set first, so the effect is handed out once, on the first tick past
                // 128. Each valid player within 18 blocks of the hitbox who can see him and wears
                // no lens gets RED_MIST for 1200 ticks.
                witnessed = true;
                for (Player p : level.m_6443_(Player.class, this.m_20191_().m_82400_(18),
                        this::validVictim)) {
                    if (p.m_142582_(this) && !MistLensItem.worn(p)) {
                        p.m_7292_(new MobEffectInstance(ModEffects.RED_MIST.get(), 1200, 0));
                        if (p instanceof ServerPlayer sp) HauntManager.award(sp, "squid_witness");
                    }
                }
            }
        }
        // From tick 170 up to the silence at 204, a lighter red dust ring falls every third tick.
        if (t >= STAGE4_AT && t < SILENCE_AT && t % 3 == 0) {
            level.m_8767_(new DustParticleOptions(RED, 1.0f), this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(),
                    3, 0.6, 0.1, 0.6, 0.0);
        }

        // At 230 ticks he enters the Red Mist. shootCd of 10 allows an early first shot, while
        // flickerCd of 80 holds back the first teleport.
        if (t >= TOTAL) {
            setState(State.MIST);
            setMist(1f);
            applyMistSpeed(true);
            flickerCd = 80;
            shootCd = 10;
            lostTicks = 0;
        }
    }

    /** Stops all of his transformation sounds for nearby players. */
    private void silence(ServerLevel level) {
        // Targets every ServerPlayer in the hitbox grown by 48 blocks. Each of them receives one
        // stop packet per listed sound, eight per player.
        for (ServerPlayer p : level.m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(48))) {
            for (var s : new SoundEvent[] {
                    ModSounds.SQUID_HEARTBEAT.get(), ModSounds.SQUID_CRACKLE.get(), ModSounds.SQUID_DOIT.get(),
                    ModSounds.SQUID_DOIT_MANY.get(), ModSounds.SQUID_STATIC.get(),
                    ModSounds.SQUID_WHISPER_MIST.get(), ModSounds.SQUID_CLARINET_SOUR.get(),
                    ModSounds.SQUID_SCREAM.get()}) {
                p.f_8906_.m_9829_(new ClientboundStopSoundPacket(s.m_11660_(), SoundSource.HOSTILE));
            }
        }
    }

    // ---- the cycle ------------------------------------------------------------------

    /** Calms him, or reverts a transformation that has not gone too far. Returns whether the pills worked. */
    public boolean takePills(@Nullable Player p) {
        // Casts to ServerLevel, so the method may only be called on the server side.
        ServerLevel level = (ServerLevel) this.m_9236_();
        // an awakened one refuses the pills
        if (Awakening.awakened(this) != null) {
            sound(ModSounds.SQUID_GIGGLE.get(), 1.2f, 0.7f);
            return false;
        }
        level.m_8767_(ParticleTypes.f_123748_, this.m_20185_(), this.m_20188_(), this.m_20189_(), 6, 0.3, 0.3, 0.3, 0.0);
        sound(ModSounds.SQUID_PILLS.get(), 1.0f, 1f);
        switch (state()) {
            case TRANSFORM -> {
                // too far gone to stop
                if (mistLevel() >= 0.9f) return false;
                startRevert();
            }
            case MIST -> {
                // While m_21223_() is above half of m_21233_(), a random draw above 0.25 makes him
                // refuse. At or below half, the revert always happens.
                if (this.m_21223_() > this.m_21233_() * 0.5f && this.f_19796_.m_188501_() > 0.25f) {
                    sound(ModSounds.SQUID_GIGGLE.get(), 1.2f, 0.9f);
                    return false;
                }
                startRevert();
            }
            // On a calm entity the pills set a fixed 6000 ticks and end any clarinet playing.
            case NORMAL, PLAY -> {
                calmTicks = 6000;
                setState(State.NORMAL);
            }
            // Pills during REVERT do nothing and leave calmTicks untouched.
            default -> { return false; }
        }
        // A successful dose always leaves at least 6000 ticks of calm, which is five minutes at 20
        // ticks per second, then awards the player.
        calmTicks = Math.max(calmTicks, 6000);
        if (p instanceof ServerPlayer sp) HauntManager.award(sp, "squid_pills");
        return true;
    }

    /** Reaction to a clarinet played nearby. */
    public void hearClarinet(Player p) {
        // A clarinet extends calm to at least 1200 ticks and starts PLAY. It does not restart
        // PLAY's clock if he is already playing.
        switch (state()) {
            case NORMAL, PLAY -> {
                calmTicks = Math.max(calmTicks, 1200);
                setState(State.PLAY);
                playCd = 30;
            }
            case TRANSFORM -> {
                // Only an early transformation (mist under 0.5, before about tick 109) is
                // reversed. calmTicks is then set to exactly 1200.
                if (mistLevel() < 0.5f) {
                    startRevert();
                    calmTicks = 1200;
                }
            }
            // In the Red Mist the clarinet only triggers a stare on clients. stareCd is set to 0,
            // not 200, so it causes no freeze in tickMist.
            case MIST -> {
                stareCd = 0;
                this.m_9236_().m_7605_(this, EV_STARE);
                sound(ModSounds.SQUID_DOIT.get(), 1.0f, 0.8f);
            }
            default -> { }
        }
    }

    // ---- server tick ------------------------------------------------------------------

    @Override
    protected void m_8024_() {
        super.m_8024_();
        ServerLevel level = (ServerLevel) this.m_9236_();
        // The clock is advanced before the handler runs, so the first handler call after a state
        // change sees 1, not 0.
        stateTicks++;
        if (calmTicks > 0) calmTicks--;
        if (shootCd > 0) shootCd--;
        if (meleeCd > 0) meleeCd--;
        if (flickerCd > 0) flickerCd--;
        if (stareCd > 0) stareCd--;
        if (playCd > 0) playCd--;
        if (sobCd > 0) sobCd--;

        State s = state();
        // The Red Mist senses over 40 blocks; the other states use 18.
        LivingEntity v = victim(s == State.MIST ? 40 : 18);

        switch (s) {
            case NORMAL, PLAY -> tickNormal(level, v);
            case TRANSFORM -> tickTransform(level, v);
            case MIST -> tickMist(level, v);
            case REVERT -> {
                this.m_21573_().m_26573_();
                // Mist falls linearly: with revertFrom 1.0 and stateTicks 35, it is 1·(1 − 0.5) =
                // 0.5.
                setMist(revertFrom * (1f - Mth.m_14036_(stateTicks / (float) REVERT_TICKS, 0f, 1f)));
                // Particles fall on ticks 5, 25, 45 and 65 of the revert.
                if (stateTicks % 20 == 5)
                    level.m_8767_(ParticleTypes.f_123804_, this.m_20185_(), this.m_20188_() - 0.3, this.m_20189_(),
                            2, 0.2, 0.05, 0.2, 0.0);
                // After 70 ticks he is calm again for at least 1200 ticks and forgets the victim
                // id and target.
                if (stateTicks >= REVERT_TICKS) {
                    setState(State.NORMAL);
                    setMist(0f);
                    calmTicks = Math.max(calmTicks, 1200);
                    victimId = null;
                    this.m_6710_(null);
                }
            }
        }
    }

    private void tickNormal(ServerLevel level, @Nullable LivingEntity v) {
        // Forced to zero every tick, so any leftover mist from a load or interrupted revert is
        // cleared.
        setMist(0f);
        if (state() == State.PLAY) {
            this.m_21573_().m_26573_();
            if (playCd == 0) {
                sound(ModSounds.SQUID_CLARINET.get(), 1.0f, 1f);
                playCd = 100;
            }
            // The limit 260 plus a random offset is redrawn each tick, so PLAY ends somewhere
            // after tick 260.
            if (stateTicks > 260 + this.f_19796_.m_188503_(80)) setState(State.NORMAL);
        } else {
            // He wanders only when navigation has finished, on a random 1-in-90 roll, picking a
            // spot within 8 horizontal and 3 vertical blocks at speed 0.55.
            if (this.m_21573_().m_26571_() && this.f_19796_.m_188503_(90) == 0) {
                Vec3 p = DefaultRandomPos.m_148403_(this, 8, 3);
                if (p != null) this.m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, 0.55);
            }
            if (this.f_19796_.m_188503_(500) == 0) {
                setState(State.PLAY);
                this.m_21573_().m_26573_();
                playCd = 10;
            }
            // occasional sob
            if (sobCd == 0 && this.f_19796_.m_188503_(200) == 0) {
                level.m_7605_(this, EV_SOB);
                sound(ModSounds.SQUID_SOB.get(), 0.8f, 1f);
                sobCd = 300;
            }
        }
        if (v != null) {
            this.m_21563_().m_24960_(v, 8, 20);
            // A transformation starts only once calm has run out, he can see the victim, and the
            // victim is under 14 blocks away.
            if (calmTicks == 0 && m_142582_(v) && this.m_20270_(v) < 14f) startTransform(v);
        }
    }

    private void tickMist(ServerLevel level, @Nullable LivingEntity v) {
        setMist(1f);

        // the pump resolves after the shoot burst
        if (pumpAt >= 0 && stateTicks >= pumpAt) {
            pumpAt = -1;
            level.m_7605_(this, EV_PUMP);
            sound(ModSounds.SQUID_PUMP.get(), 1.0f, 1f);
        }

        if (v == null) {
            this.f_19804_.m_135381_(DATA_AIM, false);
            aimTicks = 0;
            this.m_6710_(null);
            // After 1800 ticks (90 seconds) without a victim he gives up and reverts.
            if (++lostTicks > 30 * 60) {
                startRevert(); // gives up after losing the victim for too long
                return;
            }
            // While memory is still searching he re-paths to the last known position every 15
            // ticks. Otherwise he wanders within 14 blocks.
            if (memory.searching(level.m_46467_(), 30 * 60)) {
                if (this.f_19797_ % 15 == 0) {
                    Vec3 known = memory.lastKnown();
                    this.m_21573_().m_26519_(known.f_82479_, known.f_82480_, known.f_82481_, 0.80);
                }
            } else if (this.m_21573_().m_26571_() && this.f_19796_.m_188503_(40) == 0) {
                Vec3 p = DefaultRandomPos.m_148403_(this, 14, 4);
                if (p != null) this.m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, 0.80);
            }
            // idle sounds
            if (this.f_19796_.m_188503_(260) == 0)
                sound(this.f_19796_.m_188499_() ? ModSounds.SQUID_GIGGLE.get() : ModSounds.SQUID_CLARINET_SOUR.get(),
                        1.0f, 0.9f);
            return;
        }

        lostTicks = 0;
        victimId = v.m_20148_();
        this.m_6710_(v);
        this.m_21563_().m_24960_(v, 40, 40);
        double d = this.m_20270_(v);
        boolean los = this.m_142582_(v);
        // watched uses the same 0.93 cosine cone as the rest of the file, plus p's own sight
        // check.
        boolean watched = lookedAtBy(v, 0.93);

        // teleport near the victim to a spot no player can see
        if (flickerCd == 0 && ((d > 22) || (!los && this.f_19796_.m_188503_(40) == 0)
                || (!watched && d > 7 && this.f_19796_.m_188503_(160) == 0))) {
            // A teleport is attempted when he is over 22 blocks away, on a 1-in-40 roll when out
            // of sight, or on a 1-in-160 roll when unwatched and beyond 7 blocks. If flicker finds
            // no spot, combat continues this tick.
            if (flicker(level, v)) return;
        }

        // stare back when watched from a distance
        if (watched && d > 9 && stareCd == 0 && this.f_19796_.m_188503_(60) == 0) {
            // Setting 200 freezes him while stareCd stays above 170. That is this tick plus the
            // next 29, because the counter drops at the start of each step.
            stareCd = 200;
            level.m_7605_(this, EV_STARE);
            sound(ModSounds.SQUID_GIGGLE.get(), 1.2f, 0.85f);
            this.m_21573_().m_26573_();
            aimTicks = 0;
        }
        if (stareCd > 170) {
            // frozen after the stare
            this.m_21573_().m_26573_();
            return;
        } else if (d < 2.6 && meleeCd == 0) {
            // Melee takes priority over shooting under 2.6 blocks. It is only attempted once
            // meleeCd is back to zero.
            bash(level, v);
        } else if (los && d < 15 && d > 2.6 && shootCd == 0) {
            // stand, aim, fire
            this.m_21573_().m_26573_();
            // Aiming must be held for 16 consecutive qualifying ticks before fire(). Leaving this
            // branch while shootCd is still positive throws the aim away.
            this.f_19804_.m_135381_(DATA_AIM, true);
            if (++aimTicks >= 16) {
                fire(level, v);
                aimTicks = 0;
                this.f_19804_.m_135381_(DATA_AIM, false);
            }
        } else {
            // Aim progress resets only while the gun is on cooldown, so a brief drop out of sight
            // during a ready shot keeps the aimTicks already built up.
            if (aimTicks > 0 && shootCd > 0) { aimTicks = 0; this.f_19804_.m_135381_(DATA_AIM, false); }
            if (this.f_19797_ % 10 == 0)
                this.m_21573_().m_5624_(v, d > 8 ? 1.35 : 1.0);
            // Raises the aim flag for clients once shootCd drops below 20, so the gun comes up
            // before a shot is ready.
            if (d < 15 && los) this.f_19804_.m_135381_(DATA_AIM, shootCd < 20);
        }

        if (this.f_19796_.m_188503_(300) == 0)
            sound(this.f_19796_.m_188499_() ? ModSounds.SQUID_SCREAM.get() : ModSounds.SQUID_CLARINET_SOUR.get(),
                    1.1f, 0.8f + this.f_19796_.m_188501_() * 0.3f);
    }

    private void bash(ServerLevel level, LivingEntity v) {
        // The reach check comes before the cooldown is set, so a blocked swing costs nothing.
        if (!CombatGuard.canHit(this, v, 2.6)) return;
        meleeCd = 24;
        level.m_7605_(this, EV_BASH);
        this.m_6674_(InteractionHandHelper.MAIN);
        if (this.m_7327_(v)) {
            // Pushes the victim horizontally away at 0.8, with a fixed 0.3 upward.
            Vec3 k = v.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(0.8);
            v.m_5997_(k.f_82479_, 0.3, k.f_82481_);
            v.f_19864_ = true;
        }
        sound(ModSounds.SQUID_MELEE.get(), 1.0f, 1f);
    }

    /** Only valid victims that are still within reach take the hit. */
    @Override
    public boolean m_7327_(Entity e) {
        // Every melee hit, including bash's, passes validVictim and a 3.0 reach check. The reach
        // is wider than bash's 2.6, so targets just beyond the trigger distance still connect.
        return e instanceof LivingEntity le && validVictim(le) && CombatGuard.canHit(this, le, 3.0)
                && super.m_7327_(e);
    }

    private void fire(ServerLevel level, LivingEntity v) {
        // A 42-tick cooldown between shots, with the pump event due 9 ticks after the blast.
        shootCd = 42;
        pumpAt = stateTicks + 9;
        level.m_7605_(this, EV_SHOOT);
        sound(ModSounds.SQUID_SHOTGUN.get(), 2.2f, 0.95f + this.f_19796_.m_188501_() * 0.1f);

        Vec3 eye = this.m_146892_();
        // Aims at 55% of the victim's height. The muzzle sits 1.1 blocks ahead of the eye along
        // the aim and 0.35 lower.
        Vec3 aimAt = v.m_20182_().m_82520_(0, v.m_20206_() * 0.55, 0);
        Vec3 dir = aimAt.m_82546_(eye).m_82541_();
        Vec3 muzzle = eye.m_82549_(dir.m_82490_(1.1)).m_82520_(0, -0.35, 0);
        level.m_8767_(ParticleTypes.f_123744_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 4, 0.05, 0.05, 0.05, 0.02);
        level.m_8767_(ParticleTypes.f_123755_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 3, 0.1, 0.1, 0.1, 0.01);

        // Seven pellets of 3.2 damage each give 22.4 at most before falloff, over a 24-block
        // range.
        firePellets(level, this, muzzle, dir, 7, 0.055, 3.2f, 24);
    }

    /** Fires hitscan pellets with tracers and impacts; returns how many pellets hurt something. */
    public static int firePellets(ServerLevel level, LivingEntity shooter, Vec3 from, Vec3 dir,
                                  int pellets, double spread, float dmg, double range) {
        int hits = 0;
        RandomSource rnd = shooter.m_217043_();
        for (int i = 0; i < pellets; i++) {
            // Each pellet direction is jittered on all three axes by a random draw times spread,
            // then renormalised.
            Vec3 d = dir.m_82520_(rnd.m_188583_() * spread, rnd.m_188583_() * spread, rnd.m_188583_() * spread).m_82541_();
            Vec3 end = from.m_82549_(d.m_82490_(range));
            // Blocks are traced first and the end point is pulled to the hit. The entity search
            // then only covers the open stretch, so nothing behind a wall is hit.
            HitResult block = level.m_45547_(new ClipContext(from, end, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, shooter));
            if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
            // The search box is the shooter's hitbox stretched along the shot and grown by 1. It
            // skips the shooter, dead entities and those failing m_5833_, but is not limited to
            // players.
            EntityHitResult eh = ProjectileUtil.m_37304_(level, shooter, from, end,
                    shooter.m_20191_().m_82369_(d.m_82490_(range)).m_82400_(1),
                    e -> e instanceof LivingEntity && e.m_6084_() && !e.m_5833_() && e != shooter);
            Vec3 at = eh != null ? eh.m_82450_() : end;

            // tracer
            for (double s = 1.5; s < at.m_82554_(from); s += 1.8)
                level.m_8767_(ParticleTypes.f_123762_, from.f_82479_ + d.f_82479_ * s, from.f_82480_ + d.f_82480_ * s,
                        from.f_82481_ + d.f_82481_ * s, 1, 0.0, 0.0, 0.0, 0.0);

            if (eh != null && eh.m_82443_() instanceof LivingEntity le) {
                // Falloff is 1 − distance/range, floored at 0.3. At 12 of 24 blocks a pellet does
                // 1.6 damage, and beyond 16.8 blocks 0.96.
                float fall = (float) Mth.m_14008_(1.0 - from.m_82554_(at) / range, 0.3, 1.0);
                le.f_19802_ = 0; // let every pellet of one blast land
                // Only pellets whose damage was accepted are counted in the return value.
                if (le.m_6469_(shooter.m_269291_().m_269333_(shooter), dmg * fall)) hits++;
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
                        at.f_82479_, at.f_82480_, at.f_82481_, 6, 0.1, 0.1, 0.1, 0.1);
            } else if (block.m_6662_() == HitResult.Type.BLOCK) {
                BlockState bs = level.m_8055_(BlockPos.m_274446_(end.m_82546_(d.m_82490_(0.05))));
                if (!bs.m_60795_())
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                            end.f_82479_, end.f_82480_, end.f_82481_, 3, 0.05, 0.05, 0.05, 0.05);
            }
        }
        return hits;
    }

    /** Teleports behind the victim to a spot no player can see; returns whether he moved. */
    private boolean flicker(ServerLevel level, LivingEntity v) {
        // The horizontal part of the victim's look gives base, which points opposite the way they
        // face. When they look straight up or down, base is a random angle instead.
        Vec3 look = v.m_20252_(1f).m_82542_(1, 0, 1);
        double base = look.m_82556_() < 1.0e-4 ? this.f_19796_.m_188500_() * Math.PI * 2
                : Math.atan2(look.f_82481_, look.f_82479_) + Math.PI;
        for (int i = 0; i < 16; i++) {
            // Up to 16 tries, each within ±60° of base and 5 to 9 blocks from the victim.
            double a = base + (this.f_19796_.m_188500_() - 0.5) * Math.toRadians(120);
            double r = 5 + this.f_19796_.m_188500_() * 4;
            Vec3 s = TeleportHelper.findSafeSpot(level, this, v.m_20185_() + Math.cos(a) * r, v.m_20186_(),
                    v.m_20189_() + Math.sin(a) * r, 6);
            if (s == null) continue;
            // A spot is rejected if any player within 128 blocks either lacks a loaded area along
            // the line from their eye to the spot's top, or can see the spot.
            if (level.m_6907_().stream().anyMatch(w -> !w.m_5833_() && w.m_20182_().m_82557_(s) < 128 * 128
                    && (!TeleportHelper.hasLoadedArea(level, new AABB(w.m_146892_(),
                            s.m_82520_(0, this.m_20206_(), 0)).m_82400_(1)) || SightHelper.canSeeAt(w, s, this.m_20206_()))))
                continue;
            level.m_7605_(this, EV_FLICKER);
            // Bursts are spawned both at the old position and, after the move, at the new one.
            mistBurst(level);
            sound(ModSounds.SQUID_TELEPORT.get(), 1.4f, 1.0f);
            this.m_6021_(s.f_82479_, s.f_82480_, s.f_82481_);
            this.m_21573_().m_26573_();
            mistBurst(level);
            sound(ModSounds.SQUID_TELEPORT.get(), 1.4f, 0.8f);
            if (this.f_19796_.m_188503_(3) == 0) sound(ModSounds.SQUID_WHISPER_NAME.get(), 1.1f, 1f);
            // After a successful teleport the next one waits 140 to 239 ticks. A shot waits at
            // least 12.
            flickerCd = 140 + this.f_19796_.m_188503_(100);
            shootCd = Math.max(shootCd, 12);
            return true;
        }
        // When all 16 tries fail, he retries after 40 ticks instead of the usual long delay.
        flickerCd = 40;
        return false;
    }

    private void mistBurst(ServerLevel level) {
        level.m_8767_(new DustParticleOptions(RED, 2.0f), this.m_20185_(), this.m_20186_() + 1.1, this.m_20189_(),
                40, 0.5, 1.0, 0.5, 0.02);
        level.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                8, 0.3, 0.6, 0.3, 0.01);
    }

    // ---- combat & death ----------------------------------------------------------------

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        State s = state();
        // tougher while transforming or reverting
        if (s == State.TRANSFORM) amount *= 0.5f;
        if (s == State.REVERT) amount *= 0.7f;
        boolean r = super.m_6469_(src, amount);
        // Only on the server, and only when the damage landed and came from a valid victim, which
        // rules out non-player attackers.
        if (r && !this.m_9236_().f_46443_ && src.m_7639_() instanceof LivingEntity le && validVictim(le)) {
            victimId = le.m_20148_();
            // being hurt ends his calm
            if (s == State.NORMAL || s == State.PLAY) {
                calmTicks = 0;
                startTransform(le);
            }
        }
        return r;
    }

    @Override
    public void m_6667_(DamageSource src) {
        super.m_6667_(src);
        // The award needs him to die in the Red Mist to a ServerPlayer.
        if (!this.m_9236_().f_46443_ && isMist() && src.m_7639_() instanceof ServerPlayer sp)
            HauntManager.award(sp, "squid_kill_mist");
    }

    // ---- client render state ---------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything after this line is client-side render state only.
        if (!this.m_9236_().f_46443_) return;

        // Last tick's values are saved before the update so blend(pt) can interpolate.
        System.arraycopy(w, 0, wo, 0, w.length);
        distO = dist;
        mistCO = mistC;

        // Horizontal speed is measured against f_19854_ and f_19856_; it feeds both dist and the
        // gait weights.
        double dx = this.m_20185_() - this.f_19854_, dz = this.m_20189_() - this.f_19856_;
        float sp = (float) Math.sqrt(dx * dx + dz * dz);
        dist += sp;
        State s = state();
        if (s != clientState) {
            clientState = s;
            clientStateTicks = 0;
        } else {
            clientStateTicks++;
        }
        float target = mistLevel();
        // The client mist eases 35% of the way toward the synced value each tick and snaps once
        // within 0.002. From 0 toward 1 it goes 0.35, then 0.5775.
        mistC += (target - mistC) * 0.35f;
        if (Math.abs(target - mistC) < 0.002f) mistC = target;

        // Walk weight reaches full strength at 0.03 per tick of movement.
        float moving = Mth.m_14036_(sp / 0.03f, 0f, 1f);
        // Targets are rebuilt from zero each tick, so any layer not set below fades out.
        float[] t = new float[w.length];

        // base pose per state
        switch (s) {
            case NORMAL, PLAY -> t[Layer.BASE_SAD.ordinal()] = 1f;
            case TRANSFORM -> t[Layer.TF.ordinal()] = 1f;
            case MIST -> t[Layer.BASE_MIST.ordinal()] = 1f;
            case REVERT -> t[Layer.REV.ordinal()] = 1f;
        }
        // gait — driven by horizontal movement
        switch (s) {
            case NORMAL -> t[Layer.WALK.ordinal()] = moving;
            case PLAY -> t[Layer.PLAY.ordinal()] = 1f;
            case MIST -> {
                // Above 0.2 per tick the Red Mist uses RUN; slower movement uses STALK.
                if (sp > 0.2f) t[Layer.RUN.ordinal()] = moving;
                else t[Layer.STALK.ordinal()] = moving;
                if (isAiming()) t[Layer.AIM.ordinal()] = 1f;
                t[Layer.TWITCH.ordinal()] = 0.7f;
            }
        }
        if (sobTicks > 0) { sobTicks--; t[Layer.SOB.ordinal()] = 1f; }
        // A stare damps the aim target to 30%, so the two poses do not fully overlap.
        if (stareTicks > 0) { stareTicks--; t[Layer.STARE.ordinal()] = 1f; t[Layer.AIM.ordinal()] *= 0.3f; }

        for (int i = 0; i < w.length; i++) {
            // RUN and AIM blend at 25% per tick so they respond quickly; every other layer uses
            // 12%.
            float rate = (i == Layer.RUN.ordinal() || i == Layer.AIM.ordinal()) ? 0.25f : 0.12f;
            w[i] += (t[i] - w[i]) * rate;
        }

        // client-only ambient particles
        if (s == State.TRANSFORM && mistC > 0.5f && this.f_19796_.m_188503_(3) == 0) {
            this.m_9236_().m_7106_(new DustParticleOptions(RED, 1.2f),
                    this.m_20208_(1.2), this.m_20187_(), this.m_20262_(1.2), 0, 0.01, 0);
        }
        if (s == State.MIST && this.f_19796_.m_188503_(6) == 0) {
            this.m_9236_().m_7106_(new DustParticleOptions(DARK, 0.8f),
                    this.m_20208_(0.8), this.m_20186_() + this.f_19796_.m_188500_() * 0.4, this.m_20262_(0.8), 0, 0.005, 0);
        }

        // Stops flickerAnim once m_216981_() exceeds 700 while it is running.
        if (flickerAnim.m_216984_() && flickerAnim.m_216981_() > 700)
            flickerAnim.m_216973_();
    }

    private static float lerp(float pt, float a, float b) { return a + (b - a) * pt; }

    public Blend blend(float pt) {
        float[] r = new float[w.length];
        for (int i = 0; i < w.length; i++) r[i] = lerp(pt, wo[i], w[i]);
        // stateSeconds converts client ticks plus the partial tick at 20 ticks per second.
        return new Blend(r, lerp(pt, distO, dist), lerp(pt, mistCO, mistC), (clientStateTicks + pt) / 20f);
    }

    public float mist(float pt) { return lerp(pt, mistCO, mistC); }

    @Override
    public void m_7822_(byte id) {
        // The client reaction to ids sent with m_7605_. Sob lasts 44 ticks and stare 60; the rest
        // start animation states.
        switch (id) {
            case EV_SHOOT -> shootAnim.m_216977_(this.f_19797_);
            case EV_PUMP -> pumpAnim.m_216977_(this.f_19797_);
            case EV_BASH -> bashAnim.m_216977_(this.f_19797_);
            case EV_FLICKER -> flickerAnim.m_216977_(this.f_19797_);
            case EV_SOB -> sobTicks = 44;
            case EV_STARE -> stareTicks = 60;
            default -> super.m_7822_(id);
        }
    }

    // ---- sounds & NBT ---------------------------------------------------------------------

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // silent while playing or transforming
        return switch (state()) {
            // Returning null here gives no ambient sound while playing or transforming; calm and
            // reverting use the sob.
            case PLAY, TRANSFORM -> null;
            case MIST -> ModSounds.SQUID_GIGGLE.get();
            default -> ModSounds.SQUID_SOB.get();
        };
    }

    @Override
    public int m_8100_() { return 240; }

    @Override
    protected SoundEvent m_7975_(DamageSource s) {
        return ModSounds.SQUID_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() { return ModSounds.SQUID_DEATH.get(); }

    @Override
    protected void m_7355_(BlockPos pos, BlockState st) {
        // Footsteps switch sound set with the Red Mist form.
        this.m_5496_(isMist() ? ModSounds.SQUID_STEP_MIST.get() : ModSounds.SQUID_STEP_SAD.get(), 0.45f, 1f);
    }

    /** No fall damage in the Red Mist form. */
    @Override
    public boolean m_142535_(float d, float m, DamageSource s) {
        return isMist() ? false : super.m_142535_(d, m, s);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        State s = state();
        // simple form flag; AiState takes precedence when read back
        tag.m_128359_("Form", s == State.MIST ? "mist" : "normal");
        // AiState is the authoritative value on reload. Form is written so that a load can still
        // enter the Red Mist through forceMist first.
        tag.m_128359_("AiState", s.name());
        tag.m_128405_("AiTicks", stateTicks);
        tag.m_128350_("MistProgress", mistLevel());
        tag.m_128405_("Calm", calmTicks);
        if (victimId != null) tag.m_128362_("Victim", victimId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // forceMist runs first, then AiState overrides state, clock and mist. An unknown name
        // falls back to NORMAL with no mist.
        if ("mist".equals(tag.m_128461_("Form"))) forceMist();
        calmTicks = tag.m_128451_("Calm");
        if (tag.m_128403_("Victim")) victimId = tag.m_128342_("Victim");
        if (tag.m_128441_("AiState")) {
            try {
                setState(State.valueOf(tag.m_128461_("AiState")));
                // The saved clock is clamped to 0 to 100000; setState has just reset it.
                stateTicks = Mth.m_14045_(tag.m_128451_("AiTicks"), 0, 100_000);
                setMist(Mth.m_14036_(tag.m_128457_("MistProgress"), 0f, 1f));
            } catch (IllegalArgumentException ignored) {
                setState(State.NORMAL);
                setMist(0f);
            }
        }
        // Cooldowns are re-armed and memory wiped after a load, so he cannot attack on his first
        // tick and re-acquires the victim from victimId.
        meleeCd = 30;
        shootCd = 30;
        flickerCd = 60;
        aimTicks = 0;
        pumpAt = -1;
        memory.forget();
        this.m_6710_(null);
    }

    /**
     * Holds the main-hand constant that bash passes to m_6674_.
     */
    private static final class InteractionHandHelper {
        static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    }
}
