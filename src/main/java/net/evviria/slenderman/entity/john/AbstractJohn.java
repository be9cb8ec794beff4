/*
 * Drives a hostile monster family's shared server behaviour and its client-side animation mixing.
 * Each server AI tick counts down the cooldowns and heals from nearby players' dread every 40
 * ticks. If a phase or emerge teleport is running, it only advances that; otherwise it resolves
 * the victim through TargetMemory and a throttled search, hands it to the subclass's think, and
 * walks toward the last known position while the memory lasts. State travels as one synced byte,
 * so the client sees the same State and eases per-layer weights and a fade alpha toward it each
 * tick, while event bytes broadcast by the server start one-shot clips. A grab pulls and bites its
 * target until time, distance, a collision or enough damage taken ends it. Only the victim UUID is
 * saved, and loading clears the transient combat state.
 */
package net.evviria.slenderman.entity.john;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.item.john.ImmortalBladeItem;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.SightHelper;
import net.evviria.slenderman.util.TargetMemory;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

/**
 * Shared base for the John variants. Subclasses implement {@link #think}; combat helpers,
 * persistence and animation plumbing live here.
 */
public abstract class AbstractJohn extends Monster {

    /**
     * Ordinals are what travel in DATA_STATE, so reordering or inserting constants changes which
     * state every stored byte names.
     */
    public enum State {ROAM, WATCH, STALK, HUNT, HOLD, PHASE, EMERGE, CONFUSED, CHARGE, PEACE, ROAR}

    /**
     * Holds the State ordinal as a byte; it is registered with 0 (ROAM) during synced-data setup,
     * and both server logic and the client animation tick read it through state().
     */
    private static final EntityDataAccessor<Byte> DATA_STATE =
            SynchedEntityData.m_135353_(AbstractJohn.class, EntityDataSerializers.f_135027_);

    /**
     * Event ids passed to the level's entity-event broadcast and matched in the client handler
     * near the end of the class; ids that match none of them fall through to the inherited
     * handler.
     */
    public static final byte EV_SWIPE = 80;
    public static final byte EV_GRAB = 81;
    public static final byte EV_PHASE = 82;
    public static final byte EV_EMERGE = 83;
    public static final byte EV_SLAM = 84;
    public static final byte EV_ROAR = 85;
    public static final byte EV_CRY = 86;
    public static final byte EV_STOMP = 87;
    public static final byte EV_SCREAM = 88;
    public static final byte EV_HURL = 89;
    public static final byte EV_RISE = 90;

    /**
     * Shared by both sides: the server teleports once stateTicks reaches 24, and the client fade
     * starts at 0.6 × 24 = 14.4 ticks and reaches zero at tick 24.
     */
    public static final int PHASE_TICKS = 24;
    /**
     * After 28 ticks in EMERGE the server switches to afterPhase.
     */
    public static final int EMERGE_TICKS = 28;

    /**
     * One-shot clips, each started by its event id at the current tick count; they are public so
     * code outside this class can read them.
     */
    public final AnimationState swipeAnim = new AnimationState();
    public final AnimationState grabAnim = new AnimationState();
    public final AnimationState phaseAnim = new AnimationState();
    public final AnimationState emergeAnim = new AnimationState();
    public final AnimationState slamAnim = new AnimationState();
    public final AnimationState roarAnim = new AnimationState();
    public final AnimationState stompAnim = new AnimationState();
    public final AnimationState screamAnim = new AnimationState();
    public final AnimationState hurlAnim = new AnimationState();
    public final AnimationState riseAnim = new AnimationState();

    /**
     * Client-side animation layers: each one carries its own weight, so several motions can
     * overlap instead of a single clip winning.
     */
    public enum Layer {WALK, CREEP, SPRINT, SCURRY, STARE, CRY, MAW, HUG, DEVOUR, CONFUSED}

    /**
     * w is indexed by Layer ordinal; blend() fills a fresh array for each call, so callers never
     * share the live weight arrays.
     */
    public record Blend(float[] w, float dist, float alpha) {
        public float get(Layer layer) {
            return w[layer.ordinal()];
        }
    }

    /**
     * Client-only blend state: weights are this tick's eased layer values and prevWeights last
     * tick's, kept so blend() can interpolate by partial tick.
     */
    private final float[] weights = new float[Layer.values().length];
    private final float[] prevWeights = new float[Layer.values().length];
    /**
     * dist is a running count of horizontal distance walked, divided by renderScale, used as the
     * locomotion phase.
     */
    private float dist, prevDist;
    private float alpha = 1.0F, prevAlpha = 1.0F;
    /**
     * Set to 50 by EV_CRY; while positive, the CRY layer target is forced to at least 1.
     */
    private int cryTicks;
    /**
     * The client's own count of how long the synced state has stayed unchanged, since stateTicks
     * is only advanced on the server; the alpha envelopes time themselves from it.
     */
    private int clientStateTicks;
    private State clientState = State.ROAM;

    /**
     * UUID of the current prey, looked up again on every call to victim(); it is the only field
     * written on save, under "Victim".
     */
    @Nullable protected UUID victimId;
    /** Memory of the current victim; lets the John follow prey it has lost sight of. */
    protected final TargetMemory memory = new TargetMemory();
    /**
     * canLandAttack requires the target's UUID to equal this, so a committed blow cannot land on
     * another entity; it is cleared when the victim is lost, when a phase starts and on load.
     */
    @Nullable protected UUID pendingAttackVictim;
    /**
     * Victim recorded when the phase began; tickPhase moves the John only if that entity is still
     * the current victim, or if this is null.
     */
    @Nullable protected UUID phaseVictim;
    /**
     * Reset to 0 by setState only on an actual change and incremented every server AI tick.
     */
    protected int stateTicks;
    /**
     * Cooldowns fall by one per server AI tick down to zero; the non-zero starting values make a
     * fresh John wait 160 ticks before phasing, 80 before crying and 40 before sobbing.
     */
    protected int attackCd;
    protected int phaseCd = 160;
    protected int cryCd = 80;
    protected int sobCd = 40;
    /**
     * Reset by startHold; holdDamage sums damage taken while in HOLD, and tickHold breaks the grip
     * once it reaches holdBreakDamage().
     */
    protected int holdTicks;
    protected int holdBites;
    protected float holdDamage;
    /**
     * Entity currently gripped; while non-null the far-away removal check refuses removal, and it
     * is nulled on release, load and removal.
     */
    @Nullable protected LivingEntity holding;
    /**
     * Target position for the running phase; it is consumed and nulled once PHASE_TICKS elapse,
     * whether or not the move happens.
     */
    @Nullable protected Vec3 phaseDest;
    protected State afterPhase = State.WATCH;

    /**
     * Door currently being chipped; a different door position restarts doorTicks at zero.
     */
    private BlockPos doorPos;
    private int doorTicks;

    protected AbstractJohn(EntityType<? extends AbstractJohn> type, Level level) {
        super(type, level);
        // Replaces the inherited move control, so every movement turn is capped by turnRate().
        this.f_21342_ = new SlowTurnMoveControl(this);
        this.m_274367_(1.0F);
    }

    /** Per-tick turn cap in degrees. */
    protected float turnRate() {
        // CHARGE may turn 16 degrees per tick; every other state turns 6.
        return state() == State.CHARGE ? 16.0F : 6.0F;
    }

    /**
     * Lets the inherited move control update the yaw, then clamps that change. Example: yaw 10
     * turned to 40 gives delta 30; with a cap of 6 the yaw is reset to 16. The cast assumes the
     * mob is an AbstractJohn, which holds because only the AbstractJohn constructor creates one.
     */
    static final class SlowTurnMoveControl extends MoveControl {
        SlowTurnMoveControl(Mob mob) {
            super(mob);
        }

        @Override
        public void m_8126_() {
            float before = this.f_24974_.m_146908_();
            super.m_8126_();
            float delta = Mth.m_14177_(this.f_24974_.m_146908_() - before);
            float cap = ((AbstractJohn) this.f_24974_).turnRate();
            if (Math.abs(delta) > cap) {
                this.f_24974_.m_146922_(before + Math.signum(delta) * cap);
            }
        }
    }

    /** Relative render scale, also used to scale ranges, volumes and particles. */
    public abstract float renderScale();

    /** Does this John stalk/attack villagers too? */
    protected boolean attacksVillagers() {
        // Read by validVictim and by the villager fallback search in victim().
        return true;
    }

    /** Detection radius. */
    protected double detectRange() {
        // victim() compares squared distances against this, so 36 blocks means 1296.
        return 36.0D;
    }

    /**
     * One brain tick. {@code target} is the current victim (null when there is none). Subclasses
     * set state, movement and emit events here.
     */
    protected abstract void think(ServerLevel level, @Nullable LivingEntity target);

    @Override
    protected PathNavigation m_6037_(Level level) {
        GroundPathNavigation nav = new GroundPathNavigation(this, level);
        nav.m_26477_(false);
        return nav;
    }

    @Override
    protected void m_8099_() {
        // base keeps only a float goal
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, (byte) 0);
    }

    /**
     * Clamps the synced byte into range, so a stray value maps to the last state instead of
     * throwing. Example: byte 20 clamps to 10, which is ROAR.
     */
    public State state() {
        return State.values()[Mth.m_14045_(this.f_19804_.m_135370_(DATA_STATE), 0, State.values().length - 1)];
    }

    /**
     * Re-setting the current state keeps stateTicks running, so timers such as PHASE_TICKS are not
     * restarted by repeated calls.
     */
    protected void setState(State s) {
        if (state() != s) {
            stateTicks = 0;
        }
        this.f_19804_.m_135381_(DATA_STATE, (byte) s.ordinal());
    }

    // ---- damage rules ----

    @Override
    public boolean m_142535_(float dist, float mult, DamageSource source) {
        return false; // immune to fall damage
    }

    @Override
    protected int m_5639_(float dist, float mult) {
        // Second half of fall immunity: the fall damage amount computed here is also zero.
        return 0;
    }

    @Override
    public boolean m_6785_(double dist2) {
        // 16384 is 128 squared, so removal is allowed only beyond 128 blocks and never while
        // something is held.
        return dist2 > 16384.0D && holding == null;
    }

    /**
     * Rejects dead entities, other levels, other Johns and anything either inherited relation
     * check refuses. A player qualifies unless either of the two player flags checked is set; of
     * the rest, only villagers qualify, and only when attacksVillagers() allows it.
     */
    protected boolean validVictim(LivingEntity e) {
        if (!e.m_6084_() || e.m_9236_() != this.m_9236_()) return false;
        if (e instanceof AbstractJohn) return false;
        if (m_7307_(e)) return false;
        if (!m_6779_(e)) return false;
        if (e instanceof Player p) return !p.m_5833_() && !p.m_7500_();
        return attacksVillagers() && e instanceof AbstractVillager;
    }

    // ---- perception ----

    @Nullable
    protected LivingEntity victim() {
        if (victimId != null && this.m_9236_() instanceof ServerLevel sl) {
            Entity e = sl.m_8791_(victimId);
            if (e instanceof LivingEntity le && validVictim(le) && le.m_20280_(this) < detectRange() * detectRange()) {
                if (memory.refresh(this, le, detectRange())) {
                    return le;
                }
                if (memory.searching(this.m_9236_().m_46467_(), memoryTicks())) {
                    return null; // remembered, still tracking the scent
                }
            }
            clearVictim();
        }
        // Scans only one tick in ten, offset by entity id so Johns spread their searches. Example:
        // id 7 scans at tick counts 3, 13, 23.
        if ((f_19797_ + m_19879_()) % 10 != 0) return null;
        LivingEntity found = this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                detectRange(),
                e -> e instanceof Player p && validVictim(p) && TargetMemory.canSense(this, p, detectRange()));
        // Fallback only when no player qualified: the nearest visible villager within 16 blocks of
        // the bounding box.
        if (found == null && attacksVillagers()) {
            List<AbstractVillager> villagers = this.m_9236_().m_6443_(
                    AbstractVillager.class, this.m_20191_().m_82400_(16.0D),
                    v -> validVictim(v) && TargetMemory.visible(this, v, 16.0D));
            found = villagers.stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
        }
        this.victimId = found == null ? null : found.m_20148_();
        return found != null && memory.refresh(this, found, detectRange()) ? found : null;
    }

    /** How long the John keeps a scent trail before giving up. */
    protected int memoryTicks() {
        // MegaJohnEntity keeps a trail for 600 ticks, SprintingJohnEntity for 100, and every other
        // John for 200.
        return this instanceof MegaJohnEntity ? 600 : (this instanceof SprintingJohnEntity ? 100 : 200);
    }

    /**
     * Also drops any pending blow, clears the combat target and stops navigation, so nothing keeps
     * steering toward the old prey.
     */
    protected void clearVictim() {
        victimId = null;
        memory.forget();
        pendingAttackVictim = null;
        this.m_6710_(null);
        m_21573_().m_26573_();
    }

    /** Hook: drop any delayed blows already committed to. */
    protected void cancelPendingAttacks() {
    }

    /**
     * All three checks must pass: a target exists, it is the one the blow was committed to, and
     * CombatGuard allows a hit within hitRange.
     */
    protected boolean canLandAttack(@Nullable LivingEntity target, double hitRange) {
        return target != null
                && target.m_20148_().equals(pendingAttackVictim)
                && CombatGuard.canHit(this, target, hitRange);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Before the inherited melee hit, the target must be a valid victim and within CombatGuard
        // reach: 7 blocks for MegaJohnEntity, 4 for the others.
        if (!(entity instanceof LivingEntity le) || !validVictim(le)) return false;
        double reach = this instanceof MegaJohnEntity ? 7.0D : 4.0D;
        if (!CombatGuard.canHit(this, le, reach)) {
            return false;
        }
        return super.m_7327_(entity);
    }

    /**
     * Stacks DREAD on players only and ignores amplifiers of zero or less. With no effect,
     * amplifier 2 gives level 1; with level 1 present, adding 2 gives min(4, 3) = 3. Level is
     * capped at 4, and the duration keeps the longer of the new value and the time remaining.
     */
    public static void addDread(LivingEntity entity, int amplifier, int duration) {
        if (amplifier <= 0 || !(entity instanceof Player)) return;
        MobEffectInstance current = entity.m_21124_(ModEffects.DREAD.get());
        int amp = current == null ? amplifier - 1 : Math.min(4, current.m_19564_() + amplifier);
        entity.m_7292_(new MobEffectInstance(ModEffects.DREAD.get(),
                Math.max(duration, current == null ? 0 : current.m_19557_()), Math.min(4, amp)));
    }

    /**
     * Returns the DREAD level plus one, or 0 without the effect, so the result runs from 0 to 5.
     */
    public static int dread(LivingEntity entity) {
        MobEffectInstance current = entity.m_21124_(ModEffects.DREAD.get());
        return current == null ? 0 : current.m_19564_() + 1;
    }

    /**
     * Runs every 40 ticks from the AI step. The radius is 24 × max(1, scale/2), so scale 4 reaches
     * 48 blocks; every player in that box adds their dread(), and the John heals by the sum only
     * when below max health, with the particle count capped at 8.
     */
    private void feedOnFear(ServerLevel level) {
        float fed = 0.0F;
        double radius = 24.0D * Math.max(1.0D, renderScale() * 0.5D);
        for (Player p : level.m_45976_(Player.class, this.m_20191_().m_82400_(radius))) {
            fed += dread(p);
        }
        if (fed > 0.0F && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(fed);
            level.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.55D,
                    this.m_20189_(), (int) Math.min(8.0F, fed), 0.3D, 0.3D, 0.3D, 0.01D);
        }
    }

    /**
     * Broadcasts EV_CRY so clients hold the CRY layer for 50 ticks, plays a sound at volume 1.6 ×
     * max(1, scale), and gives valid players within 16 × max(1, 0.6 × scale) blocks dread for 400
     * ticks. cryCd is then reset to a random 200 to 399.
     */
    protected void cry(ServerLevel level, int dreadAmp) {
        level.m_7605_(this, EV_CRY);
        SoundEvent sound = cryingSound();
        float volume = 1.6F * Math.max(1.0F, renderScale());
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                sound, SoundSource.HOSTILE, volume, this.m_6100_());
        double rr = 16.0F * Math.max(1.0F, renderScale() * 0.6F);
        for (Player p : level.m_6443_(Player.class, this.m_20191_().m_82400_(rr), this::validVictim)) {
            addDread(p, dreadAmp, 400);
        }
        cryCd = 200 + this.f_19796_.m_188503_(200);
    }

    protected SoundEvent cryingSound() {
        return ModSounds.JOHN_CRY.get();
    }

    // ---- line of sight & spots ----

    protected boolean visibleFrom(LivingEntity watcher, Vec3 at) {
        Vec3 eye = watcher.m_146892_();
        Vec3 target = at.m_82520_(0.0D, this.m_20206_() * 0.6D, 0.0D);
        Vec3 d = target.m_82546_(eye);
        if (d.m_82556_() < 1.0E-4D) return true;
        double dot = watcher.m_20252_(1.0F).m_82526_(d.m_82541_());
        if (dot < 0.26D) return false;
        return this.m_9236_().m_45547_(new ClipContext(eye, target,
                ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, watcher)).m_6662_() == HitResult.Type.MISS;
    }

    protected boolean seenBy(LivingEntity watcher) {
        return visibleFrom(watcher, this.m_20182_());
    }

    /** Is our face being looked at? */
    protected boolean staredAt(LivingEntity watcher) {
        Vec3 face = new Vec3(this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.9D, this.m_20189_());
        Vec3 d = face.m_82546_(watcher.m_146892_());
        double len = d.m_82553_();
        if (len <= 0.1D) return false;
        double dot = watcher.m_20252_(1.0F).m_82526_(d.m_82490_(1.0D / len));
        return dot > 1.0D - 0.1D / Math.max(1.0D, len * 0.35D) && seenBy(watcher);
    }

    /** A safe spot near the target that neither the target nor any nearby player can see. */
    @Nullable
    protected Vec3 findSpot(ServerLevel level, LivingEntity target, double rMin, double rMax, boolean behind) {
        Vec3 dir = target.m_20252_(1.0F).m_82542_(1.0, 0.0, 1.0);
        double targetYaw = dir.m_82556_() < 1.0E-4D
                ? this.f_19796_.m_188500_() * Math.PI * 2.0
                : Math.atan2(dir.f_82481_, dir.f_82479_) + Math.PI; // behind them
        for (int attempt = 0; attempt < 20; attempt++) {
            double ang = behind
                    ? targetYaw + (this.f_19796_.m_188500_() - 0.5) * Math.toRadians(110.0)
                    : this.f_19796_.m_188500_() * Math.PI * 2.0;
            double r = rMin + this.f_19796_.m_188500_() * (rMax - rMin);
            Vec3 cand = TeleportHelper.findSafeSpot(level, this,
                    target.m_20185_() + Math.cos(ang) * r, target.m_20186_(),
                    target.m_20189_() + Math.sin(ang) * r, 8);
            if (cand != null && hiddenFromWatchers(level, target, cand)) return cand;
        }
        return null;
    }

    /**
     * Returns false unless the region from the target's eye to the candidate's top, grown by 1, is
     * loaded, and false if the target could see the John there. Each player within 128 blocks of
     * the candidate who fails the flag check also blocks the spot if that player's region is not
     * loaded or SightHelper says they can see it.
     */
    private boolean hiddenFromWatchers(ServerLevel level, LivingEntity target, Vec3 cand) {
        if (!TeleportHelper.hasLoadedArea(level, new AABB(target.m_146892_(),
                cand.m_82520_(0.0D, this.m_20206_(), 0.0D)).m_82400_(1.0D))) return false;
        if (visibleFrom(target, cand)) {
            return false;
        }
        for (ServerPlayer p : level.m_6907_()) {
            if (!p.m_5833_() && p.m_20238_(cand) <= 16384.0D
                    && (!TeleportHelper.hasLoadedArea(level, new AABB(p.m_146892_(),
                    cand.m_82520_(0.0D, this.m_20206_(), 0.0D)).m_82400_(1.0D))
                    || SightHelper.canSeeAt(p, cand, this.m_20206_()))) {
                return false;
            }
        }
        return true;
    }

    // ---- phasing ----

    protected boolean isPhasing() {
        State s = state();
        return s == State.PHASE || s == State.EMERGE;
    }

    /** Fade out, then emerge at {@code dest} once the phase completes. */
    protected void phaseTo(ServerLevel level, Vec3 dest, State then) {
        phaseDest = dest;
        afterPhase = then;
        phaseVictim = dest.m_82557_(this.m_20182_()) < 0.01D ? null : victimId;
        cancelPendingAttacks();
        pendingAttackVictim = null;
        m_21573_().m_26573_();
        setState(State.PHASE);
        level.m_7605_(this, EV_PHASE);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.JOHN_PHASE.get(), SoundSource.HOSTILE, 1.0F * Math.max(1.0F, renderScale() * 0.5F), this.m_6100_());
        phaseCd = 140 + this.f_19796_.m_188503_(80);
    }

    /**
     * In PHASE, ground particles fall every third tick. At PHASE_TICKS, the move happens only if
     * the recorded victim is still valid, still the current victim and still unable to see the
     * spot, and TeleportHelper accepts the destination. If any check fails the John emerges where
     * it stands. EMERGE throws particles at ticks 0, 3, 6, 9, 12 and 15, then hands over to
     * afterPhase at tick 28.
     */
    private void tickPhase(ServerLevel level) {
        State s = state();
        if (s == State.PHASE) {
            if (stateTicks % 3 == 0) {
                groundParticles(level, 6);
            }
            if (stateTicks >= PHASE_TICKS) {
                Entity expectedEntity = phaseVictim == null ? null : level.m_8791_(phaseVictim);
                boolean authorized = phaseVictim == null || expectedEntity instanceof LivingEntity expectedLiving
                        && validVictim(expectedLiving)
                        && phaseVictim.equals(victimId)
                        && hiddenFromWatchers(level, expectedLiving, phaseDest);
                if (phaseDest != null && authorized
                        && TeleportHelper.isSafeDestination(level, this, phaseDest)) {
                    this.m_6021_(phaseDest.f_82479_, phaseDest.f_82480_, phaseDest.f_82481_);
                    // Motion and the accumulated fall value are cleared so the arrival keeps no
                    // carried velocity.
                    this.m_20256_(Vec3.f_82478_);
                    this.f_19789_ = 0.0F;
                }
                phaseDest = null;
                phaseVictim = null;
                setState(State.EMERGE);
                level.m_7605_(this, EV_EMERGE);
                level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        ModSounds.JOHN_EMERGE.get(), SoundSource.HOSTILE, 1.0F * Math.max(1.0F, renderScale() * 0.5F), this.m_6100_());
                onEmerged(level);
            }
        } else if (s == State.EMERGE) {
            if (stateTicks % 3 == 0 && stateTicks < 16) {
                groundParticles(level, 6);
            }
            if (stateTicks >= EMERGE_TICKS) {
                setState(afterPhase);
            }
        }
    }

    /** Hook: first moments after arriving. */
    protected void onEmerged(ServerLevel level) {
    }

    /**
     * Uses the block underneath, or a fixed fallback block when that is air. The count multiplier
     * is the int of max(1, scale) taken after the max, so scale 2.7 doubles it; a second burst of
     * count/2 uses another fixed block in a tighter spread.
     */
    protected void groundParticles(ServerLevel level, int count) {
        BlockState below = level.m_8055_(this.m_20183_().m_7495_());
        if (below.m_60795_()) below = Blocks.f_50493_.m_49966_();
        double r = this.m_20205_() * 0.8D;
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, below),
                this.m_20185_(), this.m_20186_() + 0.1D, this.m_20189_(),
                count * (int) Math.max(1.0F, renderScale()), r, 0.1D, r, 0.1D);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
                this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(), count / 2,
                r * 0.6D, 0.1D, r * 0.6D, 0.05D);
    }

    // ---- the hold ----

    protected void startHold(ServerLevel level, LivingEntity target) {
        // Preconditions: the target is alive, in this level and passes the inherited visibility
        // check. Grab reach is squared distance 49 for MegaJohnEntity and 16 (4 blocks) for the
        // others.
        if (target == null || !target.m_6084_() || target.m_9236_() != level
                || !m_142582_(target)) return;
        // only grab within close reach
        if (this.m_20280_(target) > (this instanceof MegaJohnEntity ? 7 * 7 : 16)) return;
        this.holding = target;
        this.holdTicks = 0;
        this.holdBites = 0;
        this.holdDamage = 0.0F;
        m_21573_().m_26573_();
        setState(State.HOLD);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.JOHN_MAW_OPEN.get(), SoundSource.HOSTILE, 1.2F, this.m_6100_());
    }

    /**
     * Drag and gnaw the held target.
     *
     * @return true while still holding
     */
    protected boolean tickHold(ServerLevel level, int duration, int biteInterval, float biteDamage,
                               double holdDistance, double targetFlap) {
        LivingEntity t = this.holding;
        double holdLimit = Math.max(6.0D, targetFlap + 3.0D);
        if (t == null || !t.m_6084_() || t.m_213877_() || t.m_9236_() != level
                || t.m_20280_(this) > holdLimit * holdLimit
                || t instanceof Player p && p.m_5833_()
                || !m_142582_(t)) {
            releaseHold(level, false);
            return false;
        }
        faceTowards(t, 30.0F);
        Vec3 want = this.m_20182_().m_82549_(Vec3.m_82498_(0.0F, this.m_146908_()).m_82490_(holdDistance))
                .m_82520_(0.0D, targetFlap, 0.0D);
        Vec3 pull = want.m_82546_(t.m_20182_());
        AABB nextBox = t.m_20191_().m_82383_(pull.m_82490_(0.45D));
        if (!TeleportHelper.hasLoadedArea(level, nextBox.m_82400_(1.0D))
                || level.m_186434_(t, nextBox).iterator().hasNext()) {
            releaseHold(level, false);
            return false;
        }
        t.m_20256_(pull.m_82490_(0.45D));
        // Marks the new motion for sending and clears the target's fall value so a lift cannot
        // hurt it on release; the effect applied lasts 10 ticks at amplifier 5 with no particles.
        t.f_19864_ = true;
        t.f_19789_ = 0.0F;
        t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 5, false, false));
        holdTicks++;
        if (biteDamage > 0.0F && holdTicks % biteInterval == biteInterval / 2) {
            // Healing and holdBites count only a bite that landed; the two sounds play either way.
            if (t.m_6469_(this.m_269291_().m_269333_(this), biteDamage)) {
                this.m_5634_(biteDamage); // a landed bite heals
                holdBites++;
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
                        t.m_20185_(), t.m_20186_() + t.m_20206_() * 0.6D, t.m_20189_(), 18, 0.25D, 0.3D, 0.25D, 0.1D);
            }
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.JOHN_DEVOUR.get(), SoundSource.HOSTILE, 1.0F, this.m_6100_());
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.JOHN_MAW_BITE.get(), SoundSource.HOSTILE, 1.0F, this.m_6100_());
        }
        // The damage check comes before the timeout, so a grip broken on its final tick still
        // counts as broken.
        if (holdDamage >= holdBreakDamage()) {
            releaseHold(level, true);
            return false;
        }
        if (holdTicks >= duration) {
            releaseHold(level, false);
            return false;
        }
        return true;
    }

    /** Damage taken while holding that breaks the grip. */
    protected float holdBreakDamage() {
        return 10.0F;
    }

    /**
     * holding is cleared first, so callbacks see no grip. A living target is pushed horizontally
     * away at 0.9 when broken or 0.5 otherwise, with 0.35 upward; only a broken grip awards a
     * player "john_escape". attackCd becomes 60 or 30, and onReleased gets the target even if it
     * has died.
     */
    protected void releaseHold(ServerLevel level, boolean broken) {
        LivingEntity t = this.holding;
        this.holding = null;
        if (t != null && t.m_6084_()) {
            Vec3 away = t.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0.0, 1.0).m_82541_()
                    .m_82490_(broken ? 0.9D : 0.5D);
            t.m_20334_(away.f_82479_, 0.35D, away.f_82481_);
            t.f_19864_ = true;
            if (broken && t instanceof ServerPlayer sp) {
                HauntManager.award(sp, "john_escape");
            }
        }
        attackCd = broken ? 60 : 30;
        // only a broken grip makes it cry out
        if (broken) {
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.JOHN_HURT.get(), SoundSource.HOSTILE, 1.2F, this.m_6100_() * 0.8F);
        }
        onReleased(level, t, broken);
    }

    /** Hook: what the brain does on release (default: back to the hunt). */
    protected void onReleased(ServerLevel level, @Nullable LivingEntity target, boolean broken) {
        setState(State.HUNT);
    }

    // ---- shared movement plumbing ----

    protected void faceTowards(Entity target, float maxDeg) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        float want = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
        float cur = this.m_146908_();
        float d = Mth.m_14036_(Mth.m_14177_(want - cur), -maxDeg, maxDeg);
        this.m_146922_(cur + d);
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
    }

    /** Chip away at wooden doors in the way of pursuit. */
    protected void breakDoors(ServerLevel level) {
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return;
        }
        // Runs every tick while the inherited navigation check is false, otherwise only every 10th
        // tick; doorTicks counts calls, not ticks.
        if (!m_21573_().m_26577_() && f_19797_ % 10 != 0) {
            return;
        }
        BlockPos pos = this.m_20183_().m_121945_(this.m_6350_());
        for (BlockPos p : new BlockPos[]{pos, pos.m_7494_()}) {
            BlockState bs = level.m_8055_(p);
            // Checks the blocks in front at feet and head height and acts only on doors carrying
            // the wooden tag. Every 5th call rattles; after more than 40 calls, if mob griefing is
            // allowed, the door is destroyed without drops.
            if (bs.m_60734_() instanceof DoorBlock && bs.m_204336_(BlockTags.f_13095_)) {
                if (!p.equals(doorPos)) {
                    doorPos = p;
                    doorTicks = 0;
                }
                if (++doorTicks % 5 == 0) {
                    level.m_46796_(1019, p, 0); // door rattle
                }
                if (doorTicks > 40 && ForgeEventFactory.getMobGriefingEvent(level, this)) {
                    level.m_46953_(p, false, this);
                    level.m_46796_(1021, p, 0);
                    doorPos = null;
                }
                return;
            }
        }
    }

    // ---- ticking ----

    @Override
    protected void m_8024_() {
        super.m_8024_();
        ServerLevel level = (ServerLevel) this.m_9236_();
        stateTicks++;
        if (attackCd > 0) attackCd--;
        if (phaseCd > 0) phaseCd--;
        if (cryCd > 0) cryCd--;
        if (sobCd > 0) sobCd--;

        if (f_19797_ % 40 == 0) {
            feedOnFear(level);
        }

        if (isPhasing()) {
            tickPhase(level);
            return;
        }

        LivingEntity t = victim();
        if (t == null) {
            this.m_6710_(null);
            cancelPendingAttacks();
            pendingAttackVictim = null;
        }
        if (t != null && state() != State.HOLD && state() != State.PEACE) {
            this.m_6710_(t);
        }
        think(level, t);

        // Head for the last known position while the memory still holds (not for sprinters,
        // nor while holding or at peace).
        if (t == null && state() != State.HOLD && state() != State.PEACE
                && !(this instanceof SprintingJohnEntity)
                && memory.searching(level.m_46467_(), memoryTicks())
                && f_19797_ % 12 == 0) {
            Vec3 last = memory.lastKnown();
            m_21573_().m_26519_(last.f_82479_, last.f_82480_, last.f_82481_, 0.85);
        }
    }

    // ---- combat plumbing ----

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The blade check looks at the attacker's main-hand item. Unbladed hits while phasing are
        // scaled to 20%, so 10 becomes 2, and holdDamage later adds this reduced amount.
        boolean bladed = source.m_7639_() instanceof LivingEntity a
                && ImmortalBladeItem.isBlade(a.m_21205_());
        if (isPhasing() && !bladed) {
            amount *= 0.2F; // mostly out of phase — short of the blade
        }
        boolean hurt = super.m_6469_(source, amount);
        // Only hits that landed, and only on the server, count toward breaking a hold or trigger
        // onHurtBy.
        if (hurt && !this.m_9236_().f_46443_) {
            if (state() == State.HOLD) {
                holdDamage += amount;
            }
            onHurtBy(source, amount);
        }
        return hurt;
    }

    /**
     * Hook: react to a hit.
     */
    protected void onHurtBy(DamageSource source, float amount) {
        // Any valid attacker becomes the victim at once, replacing the current one.
        if (source.m_7639_() instanceof LivingEntity a && validVictim(a)) {
            this.victimId = a.m_20148_(); // take a swing, get a grudge
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Drops the held reference before removal so no stale entity stays attached.
        this.holding = null;
        super.m_142687_(reason);
    }

    // ---- client animation ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) return;
        // shuffle last frame's weights before anything writes the new ones
        System.arraycopy(weights, 0, prevWeights, 0, weights.length);
        this.prevDist = this.dist;
        this.prevAlpha = this.alpha;

        double mx = this.m_20185_() - this.f_19854_;
        double mz = this.m_20189_() - this.f_19856_;
        float spd = (float) Math.sqrt(mx * mx + mz * mz);
        this.dist += spd / Math.max(0.3F, renderScale());

        // track how long the synced state has lasted on this side
        State cur = state();
        if (cur != clientState) {
            clientState = cur;
            clientStateTicks = 0;
        } else {
            clientStateTicks++;
        }
        float move = Mth.m_14036_(spd / (0.03F * Math.max(1.0F, renderScale() * 0.6F)), 0.0F, 1.0F);
        float[] want = new float[weights.length];
        clientTargets(cur, move, want);
        if (cryTicks > 0) {
            cryTicks--;
            want[Layer.CRY.ordinal()] = Math.max(want[Layer.CRY.ordinal()], 1.0F);
        }
        // ease into the targets — poses melt instead of popping
        for (int i = 0; i < weights.length; i++) {
            float step = i == Layer.SPRINT.ordinal() ? 0.2F : 0.1F; // sprint eases in faster
            weights[i] += (want[i] - weights[i]) * step;
        }

        // phase/emerge/peace alpha envelopes
        float wantAlpha = switch (cur) {
            case PHASE -> 1.0F - Mth.m_14036_((clientStateTicks - PHASE_TICKS * 0.6F) / (PHASE_TICKS * 0.4F), 0.0F, 1.0F);
            case EMERGE -> Mth.m_14036_(0.35F + clientStateTicks / 8.0F, 0.0F, 1.0F);
            case PEACE -> 1.0F - Mth.m_14036_(clientStateTicks / 40.0F, 0.0F, 1.0F);
            default -> 1.0F;
        };
        alpha += (wantAlpha - alpha) * 0.5F;

        // stop one-shot clips that have run their course
        if (emergeAnim.m_216984_() && emergeAnim.m_216981_() > 1500L) emergeAnim.m_216973_();
        if (cur != State.PHASE && phaseAnim.m_216984_() && cur != State.EMERGE) phaseAnim.m_216973_();
    }

    /**
     * The state's resting layer mix; subclasses may extend it. The client tick eases towards
     * these, so a one-shot attack clip still reads on top of a state.
     */
    protected void clientTargets(State s, float move, float[] w) {
        switch (s) {
            case CHARGE -> w[Layer.SPRINT.ordinal()] = move;
            case STALK -> w[Layer.CREEP.ordinal()] = move;
            case ROAM, HUNT -> w[Layer.WALK.ordinal()] = move;
            default -> {
            }
        }
        if (s == State.WATCH || s == State.STALK && move < 0.3F) {
            w[Layer.STARE.ordinal()] = 1.0F - move;
        }
        if (s == State.HUNT || s == State.STALK) {
            w[Layer.MAW.ordinal()] = s == State.HUNT ? 0.8F : 0.4F;
        }
        if (s == State.HOLD) {
            w[Layer.DEVOUR.ordinal()] = 1.0F;
            w[Layer.MAW.ordinal()] = 0.3F;
        }
        if (s == State.CONFUSED) {
            w[Layer.CONFUSED.ordinal()] = 1.0F;
        }
    }

    private static float lerp(float pt, float a, float b) {
        return a + (b - a) * pt;
    }

    /** Partial-tick-blended layer weights + locomotion phase (renderer poses with these). */
    public Blend blend(float pt) {
        float[] out = new float[weights.length];
        for (int i = 0; i < weights.length; i++) {
            out[i] = lerp(pt, prevWeights[i], weights[i]);
        }
        return new Blend(out, lerp(pt, prevDist, this.dist), lerp(pt, prevAlpha, this.alpha));
    }

    public float alpha(float pt) {
        return lerp(pt, prevAlpha, this.alpha);
    }

    /**
     * PHASE and EMERGE each stop the other clip so they never overlap. EMERGE and RISE set both
     * alpha fields directly so interpolation does not sweep in from a stale value; 0.35 matches
     * where the EMERGE envelope starts. EV_CRY starts a countdown instead of a clip.
     */
    @Override
    public void m_7822_(byte id) {
        switch (id) {
            case EV_SWIPE -> swipeAnim.m_216977_(f_19797_);
            case EV_GRAB -> grabAnim.m_216977_(f_19797_);
            case EV_PHASE -> {
                emergeAnim.m_216973_();
                phaseAnim.m_216977_(f_19797_);
            }
            case EV_EMERGE -> {
                phaseAnim.m_216973_();
                emergeAnim.m_216977_(f_19797_);
                prevAlpha = alpha = 0.35F; // arrive partly faded in
            }
            case EV_SLAM -> slamAnim.m_216977_(f_19797_);
            case EV_ROAR -> roarAnim.m_216977_(f_19797_);
            case EV_CRY -> cryTicks = 50;
            case EV_STOMP -> stompAnim.m_216977_(f_19797_);
            case EV_SCREAM -> screamAnim.m_216977_(f_19797_);
            case EV_HURL -> hurlAnim.m_216977_(f_19797_);
            case EV_RISE -> {
                phaseAnim.m_216973_();
                emergeAnim.m_216973_();
                riseAnim.m_216977_(f_19797_);
                prevAlpha = alpha = 1.0F;
            }
            default -> super.m_7822_(id);
        }
    }

    /**
     * These sound hooks each return one fixed registered sound; the hurt hook ignores the damage
     * source.
     */
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.JOHN_SOB.get();
    }

    @Override
    public int m_8100_() {
        return 200;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.JOHN_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.JOHN_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Footsteps are silent during PHASE and EMERGE.
        if (!isPhasing()) {
            this.m_5496_(ModSounds.JOHN_STEP.get(), 0.5F, this.m_6100_());
        }
    }

    @Override
    protected float m_6059_() {
        // Adds 1.4 × renderScale to the inherited distance field, so larger Johns space their
        // steps further apart; scale 2 adds 2.8.
        return this.f_19788_ + 1.4F * renderScale();
    }

    // ---- persistence ----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the victim UUID is written; cooldowns, hold and phase data are not saved.
        if (victimId != null) {
            tag.m_128362_("Victim", victimId);
        }
    }

    /**
     * Clears all transient combat state, so nothing is held, phasing or queued after a load. The
     * restored victim must still pass the memory check in victim() with cleared memory. Cooldowns
     * are raised to at least 30 ticks for attacks and 60 for phasing.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Victim")) {
            this.victimId = tag.m_128342_("Victim");
        }
        memory.forget();
        phaseDest = null;
        phaseVictim = null;
        pendingAttackVictim = null;
        holding = null;
        cancelPendingAttacks();
        attackCd = Math.max(attackCd, 30); // re-materialise composed, not mid-frenzy
        phaseCd = Math.max(phaseCd, 60);
    }
}
