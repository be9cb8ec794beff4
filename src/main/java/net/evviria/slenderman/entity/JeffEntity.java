/*
 * Drives a hostile mob that switches among three synced modes, with its server AI in the per-tick
 * step at m_8024_ and its client animation weights in m_8119_. Each AI tick first resolves a
 * victim through victim(), which pairs a stored player id with TargetMemory so that a lost player
 * is searched for before being dropped; with no victim the mob idles or walks to the last known
 * spot, and by day may retreat. The mode lives in synced entity data, so both sides read it
 * through mode(), while setMode() is the path that also swaps the speed modifier and clears the
 * path goal. A running JeffExecution takes over the AI tick, and removal or death cancels it.
 * Entity events carry animation cues from server to client.
 */
package net.evviria.slenderman.entity;

import java.util.UUID;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.jeff.JeffExecution;
import net.evviria.slenderman.item.jeff.JeffArmorItem;
import net.evviria.slenderman.item.jeff.JeffKnifeItem;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.SightHelper;
import net.evviria.slenderman.util.TargetMemory;
import net.evviria.slenderman.util.TurnLimitedMoveControl;
import net.minecraft.core.BlockPos;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

/**
 * Jeff the Killer: a knife-wielding stalker.
 *
 *   STALK      sneaks and creeps behind a player who isn't looking; freezes while
 *              watched; starts a whisper when close.
 *   NOTICED    full sprint, stab/slash combos, occasional lunge.
 *   WHISPER    stands still, then lands a boosted hit that inflicts Insomnia.
 */
public class JeffEntity extends Monster {

    /**
     * The ordinal is the byte stored in DATA_MODE and in the saved "Mode" tag, so reordering the
     * constants changes how synced and saved values read back.
     */
    public enum Mode { STALK, NOTICED, WHISPER }

    /**
     * The server writes the mode ordinal here in setMode, and clients read it through mode() for
     * sounds, footsteps and animation weights.
     */
    private static final EntityDataAccessor<Byte> DATA_MODE =
        SynchedEntityData.m_135353_(JeffEntity.class, EntityDataSerializers.f_135027_);

    /**
     * The fixed id lets applySpeed remove the sprint modifier by id before adding the wanted one.
     */
    private static final UUID SPRINT_ID = UUID.fromString("1c1e6f0a-9b1d-4d83-b26b-7f3a31b1e0a1");
    /**
     * MULTIPLY_TOTAL with 1.25 scales the total speed by 2.25, so with no other modifiers the 0.30
     * base becomes 0.675 while NOTICED.
     */
    private static final AttributeModifier SPRINT =
        new AttributeModifier(SPRINT_ID, "jeff sprint", 1.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * -0.55 scales the total speed by 0.45, so with no other modifiers the 0.30 base drops to
     * 0.135; applySpeed uses it in both STALK and WHISPER.
     */
    private static final AttributeModifier SNEAK =
        new AttributeModifier(UUID.fromString("1c1e6f0a-9b1d-4d83-b26b-7f3a31b1e0a2"), "jeff sneak", -0.55, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Attached only around the whisper hit: 1.0 doubles the total attack damage, 7 becoming 14
     * with no other modifiers, and the finally block removes it again even if the hit throws.
     */
    private static final AttributeModifier WHISPER_BONUS =
        new AttributeModifier(UUID.fromString("1c1e6f0a-9b1d-4d83-b26b-7f3a31b1e0a3"), "jeff whisper", 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * Entity event ids sent by the server and switched on in m_7822_; the whisper hit sends the
     * stab event as the literal 60.
     */
    public static final byte EV_STAB = 60, EV_SLASH = 61, EV_LUNGE = 62, EV_WHISPER = 63, EV_GIGGLE = 64;
    /**
     * Each state is restarted at the current tick count by its matching entity event on the
     * client.
     */
    public final AnimationState stabAnim = new AnimationState();
    public final AnimationState slashAnim = new AnimationState();
    public final AnimationState lungeAnim = new AnimationState();
    public final AnimationState whisperAnim = new AnimationState();

    // ---- client-side smoothed animation-blend state ----
    private float sneakW, sneakWO, runW, runWO, walkW, walkWO, stareW, stareWO, giggleW, giggleWO, dist, distO;
    /**
     * Set to 26 by EV_GIGGLE and counted down each client tick; giggleW eases toward 1 while it is
     * above zero.
     */
    private int giggleTicks;
    /**
     * Looked up in the level by victim() each AI tick, and saved as "Victim" so a reloaded mob
     * resumes the same chase.
     */
    @Nullable private UUID victimId;
    /** Remembers where the victim was last sensed; see {@link TargetMemory}. */
    private final TargetMemory memory = new TargetMemory();
    /**
     * The boosted hit at whisper tick 30 lands only if the current victim is still this player.
     */
    @Nullable private UUID whisperVictim;
    /**
     * whisperTicks is -1 when no whisper runs and counts up from 0 during one; watchedTicks builds
     * toward the notice threshold, lostTicks counts consecutive ticks without sight in NOTICED,
     * and comboStep picks stab or slash.
     */
    private int noticedTicks, watchedTicks, lostTicks, attackCooldown, comboStep, whisperTicks = -1, breathCd;
    /**
     * Starting at 100 makes a fresh mob wait at least 100 AI ticks before its first stalking
     * giggle.
     */
    private int giggleCd = 100;
    /**
     * pendingLunge is -1 when idle and 4 at the start of a wind-up; the leap fires on the tick it
     * is decremented to 0. doorTicks counts checks against doorPos.
     */
    private int lungeCd, soundCd, doorTicks, pendingLunge = -1;
    /**
     * Counts consecutive victimless AI ticks under open sky by day; reset whenever either
     * condition fails or the mob was summoned.
     */
    private int daylightTicks;
    /**
     * True for spawn-egg, command and dispenser spawns; tickDaylight skips these, and the flag is
     * saved as "Summoned".
     */
    private boolean summoned;
    /**
     * Goal of the current navigation, compared against new goals so the mob does not re-path each
     * tick; setMode clears it on every real mode change.
     */
    @Nullable private Vec3 pathGoal;
    /**
     * While non-null, the AI tick does nothing but drive it, m_7327_ refuses plain hits, and
     * removal or death cancels it.
     */
    @Nullable private JeffExecution execution;
    /**
     * execCd is set to 60 when an execution ends and blocks a new one until it reaches 0;
     * lungeWindow is set to 25 when a lunge leaps and is passed to tryStart as true while
     * positive. Both count down even during an execution.
     */
    private int execCd, lungeWindow;
    public final AnimationState execAnim = new AnimationState();
    public int clientScene = -1;

    // ====================================================================
    //                               SETUP
    // ====================================================================

    public JeffEntity(EntityType<? extends JeffEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 30;
        this.m_274367_(1.0F); // steps up full blocks
        // The move control reads its turn limit through turnRate each time, so it follows the
        // current mode without being rebuilt.
        this.f_21342_ = new TurnLimitedMoveControl(this, JeffEntity::turnRate);
        // knife in hand, rarely dropped
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.JEFF_KNIFE.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.06F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The 7.0 damage value is what WHISPER_BONUS doubles and what JeffExecution.eligible
        // receives; the 0.30 speed is what SPRINT and SNEAK scale.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 60.0)
            .m_22268_(Attributes.f_22279_, 0.30) // base speed; sneak/sprint modifiers apply on top
            .m_22268_(Attributes.f_22281_, 7.0)
            .m_22268_(Attributes.f_22277_, 48.0)
            .m_22268_(Attributes.f_22284_, 2.0)
            .m_22268_(Attributes.f_22278_, 0.35);
    }

    /** Turn speed: fast while chasing, slow otherwise. */
    static float turnRate(Mob m) {
        // Only the move control built in the constructor calls this, so the mob is always a
        // JeffEntity here; reading the synced mode works on both sides.
        return ((JeffEntity) m).mode() == Mode.NOTICED ? 24.0F : 9.0F;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        GroundPathNavigation nav = new GroundPathNavigation(this, level);
        nav.m_26477_(true);
        nav.m_148214_(true);
        return nav;
    }

    @Override
    protected void m_8099_() {
        // Only floating and door opening run as goals; stalking, chasing and attacking are all
        // done directly in the AI tick.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, false));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // 0 is the STALK ordinal, so every new mob starts stalking.
        this.f_19804_.m_135372_(DATA_MODE, (byte) 0);
    }

    /**
     * Clamping to 0..2 maps any out-of-range byte to a valid mode instead of throwing from the
     * array index.
     */
    public Mode mode() { return Mode.values()[Mth.m_14045_(this.f_19804_.m_135370_(DATA_MODE), 0, 2)]; }

    private void setMode(Mode mode) {
        boolean changed = this.mode() != mode;
        if (changed) pathGoal = null; // the old path goal belonged to the previous mode
        this.f_19804_.m_135381_(DATA_MODE, (byte) mode.ordinal());
        // Passing changed as force makes a real switch always reapply the modifier, while repeated
        // calls with the same mode only repair a missing one.
        applySpeed(mode, changed);
    }

    /**
     * Removes the sprint modifier by SPRINT_ID and the sneak modifier by its own id, then adds the
     * wanted one, so this method never leaves both attached; with force false and the wanted one
     * already present it returns untouched.
     */
    private void applySpeed(Mode mode, boolean force) {
        AttributeInstance a = this.m_21051_(Attributes.f_22279_);
        if (a == null) return;
        AttributeModifier want = mode == Mode.NOTICED ? SPRINT : SNEAK;
        // only touch the attribute when the wanted modifier isn't already in place
        if (!force && a.m_22109_(want)) return;
        a.m_22120_(SPRINT_ID);
        a.m_22120_(SNEAK.m_22209_());
        a.m_22118_(want);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance diff, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // The sneak modifier is put in place at spawn, before the first AI tick can call setMode.
        applySpeed(Mode.STALK, true);
        summoned = reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND || reason == MobSpawnType.DISPENSER;
        if (summoned) this.m_21530_();
        return super.m_6518_(level, diff, reason, data, tag);
    }

    /** Natural spawn rules: the usual monster rules, then one in three. */
    public static boolean checkJeffSpawnRules(EntityType<JeffEntity> t, ServerLevelAccessor level,
                                              MobSpawnType reason, BlockPos pos, RandomSource rnd) {
        return Monster.m_219013_(t, level, reason, pos, rnd) && rnd.m_188503_(3) == 0;
    }

    // ====================================================================
    //                               TARGETING
    // ====================================================================

    @Nullable
    private Player victim() {
        // A stored victim is kept while the level still finds it, it passes valid and the m_7307_
        // check, and it is within 48 blocks: memory.refresh returning true returns it, and a
        // memory still searching returns null but keeps the id. Anything else clears the id, the
        // memory and the target, then scans for the nearest player within 40 blocks that passes
        // the same checks and TargetMemory.canSense.
        Player p = victimId == null ? null : this.m_9236_().m_46003_(victimId);
        // 48 * 48 compares against a squared distance, so no square root is needed.
        if (p != null && valid(p) && !this.m_7307_(p) && p.m_20280_(this) < 48.0 * 48.0) {
            // last-seen memory: while it is still searching (up to 10 seconds),
            // keep the victim but report no target
            if (memory.refresh(this, p, 48.0)) return p;
            // 200 ticks is the ten-second search from the comment above; during it the id and
            // memory stay as they are.
            if (memory.searching(this.m_9236_().m_46467_(), 200)) return null;
        }
        victimId = null;
        memory.forget();
        this.m_6710_(null);
        // Adding the entity id staggers the scan across ticks, so each mob scans once every 10
        // ticks but different mobs rarely scan on the same tick.
        if ((f_19797_ + this.m_19879_()) % 10 != 0) return null;
        p = this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 40.0,
            e -> e instanceof Player pl && valid(pl) && !this.m_7307_(pl)
                && TargetMemory.canSense(this, pl, 40.0));
        // The id is stored before memory.refresh is checked, so a player found but not refreshed
        // goes through the first branch on the next tick.
        victimId = p == null ? null : p.m_20148_();
        return p != null && memory.refresh(this, p, 40.0) ? p : null;
    }

    /**
     * Shared by targeting and the m_7327_ override, so a player failing it is neither picked nor
     * hit here; wearing the full JeffArmorItem set is one way to fail it.
     */
    private static boolean valid(Player p) {
        return p.m_6084_() && !p.m_5833_() && !p.m_7500_() && !JeffArmorItem.hasFullSet(p);
    }

    // ====================================================================
    //                                 AI
    // ====================================================================

    @Override
    protected void m_8024_() {
        // Order matters: the execution countdowns tick first, a running execution returns early,
        // then the other cooldowns tick, the victim is resolved, and exactly one of the whisper,
        // STALK or NOTICED branches runs.
        super.m_8024_();
        ServerLevel sl = (ServerLevel) this.m_9236_();
        // these countdowns keep running while an execution is active
        if (execCd > 0) execCd--;
        if (lungeWindow > 0) lungeWindow--;
        if (execution != null) { // execution owns the slot: nothing else runs
            this.m_21573_().m_26573_();
            // tick returning false ends the execution; execCd 60 and attackCooldown 20 then delay
            // the next execution and the next melee hit.
            if (!execution.tick(sl, this)) { execution = null; execCd = 60; attackCooldown = 20; }
            return;
        }
        if (attackCooldown > 0) attackCooldown--;
        if (lungeCd > 0) lungeCd--;
        if (breathCd > 0) breathCd--;
        if (giggleCd > 0) giggleCd--;
        if (soundCd > 0) soundCd--;
        if (f_19797_ % 20 == 0) applySpeed(mode(), false); // re-assert the mode's speed modifier

        Player v = victim();
        if (v == null) {
            // Losing the victim also aborts any whisper and drops the mode back to STALK.
            whisperTicks = -1;
            whisperVictim = null;
            this.m_6710_(null);
            watchedTicks = 0;
            setMode(Mode.STALK);
            // no victim: while the memory is searching, walk to the last known
            // spot; otherwise stand still
            if (memory.searching(sl.m_46467_(), 200)) {
                // Re-pathing to the last known spot every 12 ticks at speed 0.8, rather than every
                // tick, keeps the search walk from restarting constantly.
                if (f_19797_ % 12 == 0) {
                    Vec3 known = memory.lastKnown();
                    this.m_21573_().m_26519_(known.f_82479_, known.f_82480_, known.f_82481_, 0.8);
                }
            } else {
                this.m_21573_().m_26573_();
            }
            // The daylight retreat is only checked on ticks with no victim.
            tickDaylight(sl);
            return;
        }
        this.m_6710_(v);
        double d = this.m_20270_(v);
        boolean seen = SightHelper.canSee(v, this);
        // lookedAt with 0.93 needs the victim's view within about 22 degrees of the line to the
        // mob's eyes, and only counts when SightHelper says the mob is visible.
        boolean facing = seen && lookedAt(v, 0.93);

        // -------- whisper: stand still, then a boosted hit --------
        if (whisperTicks >= 0) {
            this.m_21573_().m_26573_();
            this.m_21563_().m_24960_(v, 30.0F, 30.0F);
            // Tick 30 tries the hit and the first tick above 40 ends the whisper in NOTICED, so a
            // whisper started at 0 lasts 41 AI ticks.
            whisperTicks++;
            // The id check skips the hit if victim() switched players mid-whisper; the 3-block
            // reach is a little beyond the 2.2 that started it.
            if (whisperTicks == 30 && v.m_20148_().equals(whisperVictim)) {
                // still close: hit with doubled damage
                if (d < 3.0) {
                    AttributeInstance dmg = this.m_21051_(Attributes.f_22281_);
                    if (dmg != null) dmg.m_22118_(WHISPER_BONUS);
                    boolean hit;
                    // The hit goes through this class's m_7327_ override, so it may start an
                    // execution or add bleeding instead of just damaging.
                    try { hit = this.m_7327_(v); }
                    finally { if (dmg != null) dmg.m_22120_(WHISPER_BONUS.m_22209_()); }
                    if (hit) {
                        // landed: two minutes of insomnia
                        v.m_147207_(new MobEffectInstance(ModEffects.INSOMNIA.get(), 2400, 0), this);
                        sl.m_7605_(this, (byte) 60); // stab animation on clients
                    }
                }
            }
            // Ending the whisper also sets a 20-tick melee cooldown so the chase does not open
            // with an immediate second hit.
            if (whisperTicks > 40) { whisperTicks = -1; setMode(Mode.NOTICED); attackCooldown = 20; }
            return;
        }

        // -------- STALK --------
        if (mode() == Mode.STALK) {
            // in bright light a looser glance from nearby counts as watching
            boolean lit = sl.m_46803_(this.m_20183_()) >= 11;
            // 0.6 widens the watched cone to about 53 degrees, only within 10 blocks and only in
            // light.
            if (lit && seen && !facing && d < 10.0 && lookedAt(v, 0.6)) facing = true;
            // watch time builds while watched (faster in light) and drains when not
            watchedTicks = facing ? watchedTicks + (lit ? 2 : 1) : Math.max(0, watchedTicks - 2);
            if (facing) {
                this.m_21573_().m_26573_();
                this.m_21563_().m_24960_(v, 6.0F, 6.0F);
                int patience = sl.m_46791_() == Difficulty.HARD ? 18 : 30;
                // Being within 7 blocks while watched triggers notice at once, whatever the watch
                // time.
                if (watchedTicks > patience || d < 7.0) { notice(sl, v); }
            } else {
                creepBehind(sl, v, d);
                // A whisper starts only from behind, unwatched, within 2.2 blocks and with the
                // melee cooldown spent.
                if (d < 2.2 && attackCooldown <= 0) {
                    whisperTicks = 0;
                    whisperVictim = v.m_20148_();
                    setMode(Mode.WHISPER);
                    sl.m_7605_(this, EV_WHISPER);
                    sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        ModSounds.JEFF_GO_TO_SLEEP.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                }
            }
            // ambience while stalking
            if (breathCd <= 0 && d < 14.0) {
                // Volume rises from 0.25 at 14 blocks to 0.85 at contact; the next breath waits 80
                // to 119 AI ticks.
                this.m_5496_(ModSounds.JEFF_BREATH.get(), 0.25F + (float) (1.0 - d / 14.0) * 0.6F,
                    0.95F + f_19796_.m_188501_() * 0.1F);
                breathCd = 80 + f_19796_.m_188503_(40);
            }
            // Once the 400-tick cooldown is spent, each tick within 24 blocks has a 1 in 200
            // chance to giggle.
            if (giggleCd <= 0 && d < 24.0 && f_19796_.m_188503_(200) == 0) {
                this.m_5496_(ModSounds.JEFF_GIGGLE.get(), 0.5F, 0.8F);
                sl.m_7605_(this, EV_GIGGLE);
                giggleCd = 400;
            }
            return;
        }

        // -------- NOTICED --------
        this.m_21563_().m_24960_(v, 30.0F, 30.0F);
        // give up the chase after 10 seconds without line of sight
        if (this.m_142582_(v)) lostTicks = 0; else lostTicks++;
        // More than 200 ticks, the ten seconds of the comment, drops back to STALK with a giggle
        // sound and animation.
        if (lostTicks > 200) { setMode(Mode.STALK); this.m_5496_(ModSounds.JEFF_GIGGLE.get(), 0.8F, 0.9F); sl.m_7605_(this, EV_GIGGLE); return; }

        // close, in sight and on the same level: steer straight at the victim;
        // otherwise pathfind, re-pathing when the path is done, the victim has
        // moved, or once a second
        boolean los = this.m_142582_(v);
        double dy = Math.abs(v.m_20186_() - this.m_20186_());
        // dy under 1.1 keeps direct steering to the same level; between 1.6 and 6 blocks the move
        // control is aimed at the victim, closer than that he only turns.
        if (los && d < 6.0 && dy < 1.1) {
            this.m_21573_().m_26573_();
            pathGoal = null;
            if (d > 1.6) {
                this.m_21566_().m_6849_(v.m_20185_(), v.m_20186_(), v.m_20189_(), 1.0);
            } else {
                faceTowards(v, 24.0F); // close enough to knife: hold ground and turn
            }
        } else if (pathGoal == null || this.m_21573_().m_26571_()
                || pathGoal.m_82557_(v.m_20182_()) > 1.5 * 1.5 || f_19797_ % 20 == 0) {
            // pathGoal is set only when a path was created, so a failed attempt is retried on the
            // next tick.
            if (this.m_21573_().m_5624_(v, 1.0)) pathGoal = v.m_20182_(); // sprint
        }
        // The run sound repeats at most every 30 AI ticks and only while moving fast enough to
        // count as sprinting.
        if (soundCd <= 0 && isSprintingNow()) { this.m_5496_(ModSounds.JEFF_RUN.get(), 0.6F, 1.0F); soundCd = 30; }

        // hack through wooden doors in the way
        breakDoors(sl);

        // lunge execution (if one started a tick ago)
        if (pendingLunge >= 0) {
            faceTowards(v, 30.0F);
            // The leap needs ground contact and line of sight on the tick the counter reaches 0;
            // if either fails the wind-up is spent, and the next tick takes the counter to -1,
            // ending this branch.
            if (--pendingLunge == 0 && this.m_20096_() && los) {
                // Only the horizontal direction is kept and normalised, so the leap is 0.62 along
                // it with a fixed 0.36 upward.
                Vec3 dir = v.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();
                this.m_20334_(dir.f_82479_ * 0.62, 0.36, dir.f_82481_ * 0.62);
                this.f_19864_ = true;
                this.m_5496_(ModSounds.JEFF_SCREAM.get(), 0.9F, 1.1F);
                lungeWindow = 25; // passed to JeffExecution.tryStart as the lunge flag
            }
        } else if (d > 3.6 && d < 6.5 && lungeCd <= 0 && this.m_20096_() && los
                && facing(v, 25.0F) && f_19796_.m_188503_(4) == 0) {
            // A lunge starts 3.6 to 6.5 blocks out, on ground, in sight and within 25 degrees of
            // facing, with a 1 in 4 chance per tick; the next one waits 90 to 139 ticks.
            pendingLunge = 4; // wind-up
            lungeCd = 90 + f_19796_.m_188503_(50);
            this.m_21573_().m_26573_();
            sl.m_7605_(this, EV_LUNGE);
        }

        // melee combo
        if (d < 2.4 && attackCooldown <= 0 && pendingLunge < 0 && facing(v, 50.0F)) {
            // comboStep values 0, 1, 2, 3, 4, 5 give stab, slash, stab, stab, slash, stab, so
            // every third swing is a slash with a shorter 14-tick cooldown.
            boolean stab = (comboStep++ % 3) != 1;
            sl.m_7605_(this, stab ? EV_STAB : EV_SLASH);
            // The cooldown is set whether or not the hit landed.
            m_7327_(v);
            attackCooldown = stab ? 18 : 14;
        }
    }

    private boolean facing(Entity e, float maxDeg) {
        double dx = e.m_20185_() - this.m_20185_(), dz = e.m_20189_() - this.m_20189_();
        // 57.295776 converts the arctangent to degrees and the 90-degree offset matches the yaw
        // convention used by m_146908_; the difference is wrapped before comparing.
        float want = (float) (Mth.m_14136_(dz, dx) * 57.295776F) - 90.0F;
        return Math.abs(Mth.m_14177_(want - this.m_146908_())) <= maxDeg;
    }

    private void faceTowards(Entity e, float max) {
        double dx = e.m_20185_() - this.m_20185_(), dz = e.m_20189_() - this.m_20189_();
        float want = (float) (Mth.m_14136_(dz, dx) * 57.295776F) - 90.0F;
        float cur = this.m_146908_();
        // The turn is clamped to max per call: current yaw 0, wanted 90 and max 24 turn to 24; the
        // same yaw is copied to f_20883_.
        this.m_146922_(cur + Mth.m_14036_(Mth.m_14177_(want - cur), -max, max));
        this.f_20883_ = this.m_146908_();
    }

    /**
     * Daylight retreat: after 30 seconds under open sky by day, he vanishes,
     * but not while any player within 96 blocks can see him. Summoned Jeffs
     * are exempt.
     */
    private void tickDaylight(ServerLevel sl) {
        if (summoned || !sl.m_46461_() || !sl.m_45527_(this.m_20183_())) {
            daylightTicks = 0;
            return;
        }
        // 600 ticks is the 30 seconds; the mob must also have existed 1200 ticks, and players are
        // checked only every 20 ticks.
        if (++daylightTicks < 600 || f_19797_ < 1200 || f_19797_ % 20 != 0) return;
        // Any non-spectator within 96 blocks who can see him postpones the retreat to the next
        // check.
        for (Player p : sl.m_6907_()) {
            if (!p.m_5833_() && p.m_20280_(this) < 96.0 * 96.0
                    && SightHelper.canSee(p, this)) return;
        }
        retreat(sl);
    }

    private boolean isSprintingNow() {
        // A squared horizontal speed of 0.02 is about 0.14 blocks per tick.
        return this.m_20184_().m_165925_() > 0.02;
    }

    private void notice(ServerLevel sl, Player v) {
        setMode(Mode.NOTICED);
        noticedTicks = 0;
        this.m_5496_(ModSounds.JEFF_SCREAM.get(), 1.4F, 0.95F + f_19796_.m_188501_() * 0.1F);
        if (v instanceof ServerPlayer sp) {
            // The heartbeat plays only to the noticed player, while the scream and knife draw are
            // heard by everyone nearby.
            sp.m_6330_(ModSounds.JEFF_HEARTBEAT.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        sl.m_7605_(this, EV_GIGGLE); // giggle animation on clients
        this.m_5496_(ModSounds.JEFF_KNIFE_DRAW.get(), 0.9F, 1.0F);
    }

    // ====================================================================
    //                               HELPERS
    // ====================================================================

    private boolean lookedAt(Player p, double cos) {
        // Both vectors are unit length, so their dot product is the cosine of the angle between
        // the victim's view and the line to the mob's eyes.
        Vec3 look = p.m_20252_(1.0F).m_82541_();
        Vec3 to = this.m_146892_().m_82546_(p.m_146892_()).m_82541_();
        return look.m_82526_(to) > cos;
    }

    /** Creeps toward a spot close to the victim, favouring their back. */
    private void creepBehind(ServerLevel sl, Player v, double d) {
        // Re-plans only every 10 ticks or once the current path is done.
        if (f_19797_ % 10 != 0 && !this.m_21573_().m_26571_()) return;
        Vec3 toJeff = this.m_20182_().m_82546_(v.m_20182_()).m_82542_(1, 0, 1);
        Vec3 back = v.m_20252_(1.0F).m_82542_(1, 0, 1).m_82541_().m_82490_(-1);
        Vec3 goal;
        // back points opposite the victim's view; a dot above -0.2 with the direction to the mob
        // means he is not in front of the victim.
        if (toJeff.m_82556_() > 1e-4 && back.m_82526_(toJeff.m_82541_()) > -0.2) {
            // roughly behind already: aim between his side and the victim's back
            Vec3 side = back.m_82490_(Math.min(2.0, d * 0.3));
            // Example: at d = 5 the back offset is 1.5, and the goal is the victim's position plus
            // half the sum of that offset and 1.2 blocks toward the mob, a point behind and
            // slightly to his side.
            goal = v.m_20182_().m_82549_(side.m_82549_(toJeff.m_82541_().m_82490_(1.2)).m_82490_(0.5));
        } else {
            // otherwise close in from the side he is on
            goal = v.m_20182_().m_82549_(toJeff.m_82541_().m_82490_(1.4));
        }
        // keep the current walk while the goal has barely moved
        if (pathGoal != null && pathGoal.m_82557_(goal) < 1.0 && !this.m_21573_().m_26571_()) return;
        if (this.m_21573_().m_26519_(goal.f_82479_, goal.f_82480_, goal.f_82481_, 1.0)) { // walking, not lunging
            pathGoal = goal;
        }
        // The knife scrape shares soundCd with the run sound and sets it to 120.
        if (f_19796_.m_188503_(160) == 0 && soundCd <= 0) {
            this.m_5496_(ModSounds.JEFF_KNIFE_SCRAPE.get(), 0.35F, 1.0F);
            soundCd = 120;
        }
    }

    /**
     * Hacks at a wooden door in front of him; after enough blows the door
     * breaks, if mob griefing allows it.
     */
    private void breakDoors(ServerLevel sl) {
        // Checks every tick while the navigation's m_26577_ is true, otherwise every 10 ticks.
        if (!this.m_21573_().m_26577_() && f_19797_ % 10 != 0) return;
        // the block in front of him and the one above it
        BlockPos front = this.m_20183_().m_121945_(this.m_6350_());
        for (BlockPos p : new BlockPos[]{front, front.m_7494_()}) {
            BlockState s = sl.m_8055_(p);
            // Only blocks that are both DoorBlock and in the f_13095_ tag are hacked.
            if (!(s.m_60734_() instanceof DoorBlock) || !s.m_204336_(BlockTags.f_13095_)) continue;
            // Moving to a different door restarts the count, so blows never carry over between
            // doors.
            if (!p.equals(doorPos)) { doorPos = p; doorTicks = 0; }
            doorTicks++;
            if (doorTicks % 4 == 0) sl.m_46796_(1019, p, 0); // wood-hit thunk
            // More than 24 counts are needed: 25 ticks when checked every tick, about 250 when
            // checked every 10; without mob griefing it keeps hacking without breaking.
            if (doorTicks > 24 && ForgeEventFactory.getMobGriefingEvent(sl, this)) {
                sl.m_46953_(p, false, this);
                sl.m_46796_(1021, p, 0); // door break sound
                // Clearing doorPos makes the next door start its count from 0.
                doorPos = null;
            }
            // Only the first door found is handled per check.
            return;
        }
    }

    @Nullable private BlockPos doorPos;

    // ---- JeffExecution host surface ----
    public boolean executing() { return execution != null; }
    @Nullable public JeffExecution execution() { return execution; }
    /**
     * False whenever no execution runs; otherwise the execution decides which entity it protects.
     */
    public boolean protectsVictim(LivingEntity v) {
        return execution != null && execution.protects(v);
    }

    /** Removal cancels a running execution and releases the victim. */
    @Override
    public void m_142687_(RemovalReason reason) {
        // The victim is found by id and may already be gone, in which case cancel receives null.
        if (execution != null && this.m_9236_() instanceof ServerLevel sl) {
            Entity v = sl.m_8791_(execution.victimId());
            execution.cancel(sl, this, v instanceof LivingEntity le ? le : null);
            execution = null;
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_6667_(DamageSource src) {
        // Death cancels the execution the same way as removal, before the base death handling
        // runs.
        if (execution != null && this.m_9236_() instanceof ServerLevel sl) {
            Entity v = sl.m_8791_(execution.victimId());
            execution.cancel(sl, this, v instanceof LivingEntity le ? le : null);
            execution = null;
        }
        super.m_6667_(src);
    }

    /** Vanishes in a puff of smoke with a giggle. */
    private void retreat(ServerLevel sl) {
        sl.m_8767_(ParticleTypes.f_123755_,
            this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 15, 0.3, 0.6, 0.3, 0.01);
        this.m_5496_(ModSounds.JEFF_GIGGLE.get(), 0.6F, 0.7F);
        // The particles and giggle come first because m_146870_ is the last step.
        this.m_146870_();
    }

    // ====================================================================
    //                           DAMAGE / SOUNDS
    // ====================================================================

    @Override
    public boolean m_7327_(Entity target) {
        // Players must pass valid; other living entities always reach the guard below.
        if (target instanceof LivingEntity living && (!(living instanceof Player p) || valid(p))) {
            if (!CombatGuard.canHit(this, living, 3.0)) return false;
            // No new hit of any kind while an execution runs.
            if (execution != null) return false;
            // try an execution before a plain hit
            if (this.m_9236_() instanceof ServerLevel esl
                    && execCd <= 0 && SlenderConfig.COMMON.jeffExecutions.get()
                    && JeffExecution.eligible(
                    this, living, (float) this.m_21133_(Attributes.f_22281_))) {
                // A positive lungeWindow, the 25 ticks after a lunge leap, tells tryStart the hit
                // follows a lunge.
                execution = JeffExecution.tryStart(esl, this, living, lungeWindow > 0);
                if (execution != null) {
                    // A started execution ends any whisper and pending lunge, so neither resumes
                    // after it.
                    whisperTicks = -1;
                    if (mode() == Mode.WHISPER) setMode(Mode.NOTICED);
                    pendingLunge = -1;
                    return true;
                }
            }
            boolean r = super.m_7327_(target);
            if (r && target instanceof LivingEntity le) {
                boolean back = JeffKnifeItem.isBehind(le, this);
                // Hitting from behind doubles the bleed: 140 ticks at amplifier 1 instead of 80
                // ticks at amplifier 0.
                le.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), back ? 140 : 80, back ? 1 : 0), this);
                this.m_5496_(ModSounds.JEFF_STAB.get(), 1.0F, 0.9F + f_19796_.m_188501_() * 0.2F);
                if (f_19796_.m_188503_(4) == 0) this.m_5496_(ModSounds.JEFF_GIGGLE.get(), 0.7F, 1.1F);
            }
            return r;
        }
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        boolean r = super.m_6469_(src, amount);
        if (r && execution != null) {
            // Only damage that was actually taken is reported to a running execution.
            execution.onJeffHurt(amount);
        }
        // Hurting him while he stalks makes the attacker his victim and starts the chase at once;
        // clients skip this.
        if (r && !this.m_9236_().f_46443_ && src.m_7639_() instanceof Player p && mode() == Mode.STALK) {
            victimId = p.m_20148_();
            notice((ServerLevel) this.m_9236_(), p);
        }
        return r;
    }

    /**
     * Silent while stalking; the giggle ambient plays in the other modes.
     */
    @Nullable @Override protected SoundEvent m_7515_() { return mode() == Mode.STALK ? null : ModSounds.JEFF_GIGGLE.get(); }
    @Override public int m_8100_() { return 240; }
    @Override protected SoundEvent m_7975_(DamageSource s) { return ModSounds.JEFF_HURT.get(); }
    @Override protected SoundEvent m_5592_() { return ModSounds.JEFF_DEATH.get(); }
    /**
     * No footstep sounds while stalking.
     */
    @Override protected void m_7355_(BlockPos pos, BlockState state) { if (mode() != Mode.STALK) super.m_7355_(pos, state); }
    /** Despawns only when the nearest player is more than 128 blocks away. */
    @Override public boolean m_6785_(double d) { return d > 128.0 * 128.0; }

    // ====================================================================
    //                              ANIMATION
    // ====================================================================

    @Override
    public void m_8119_() {
        // All weights ease toward their targets each client tick, and the previous values are
        // saved first so blend() can interpolate between frames.
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            sneakWO = sneakW; runWO = runW; walkWO = walkW; stareWO = stareW;
            giggleWO = giggleW; distO = dist;
            double dx = this.m_20185_() - this.f_19854_, dz = this.m_20189_() - this.f_19856_;
            float sp = (float) Math.sqrt(dx * dx + dz * dz);
            dist += sp;
            boolean notic = mode() == JeffEntity.Mode.NOTICED;
            boolean stalk = mode() == JeffEntity.Mode.STALK;
            // Horizontal movement per tick: 0.04 or more counts as fully moving.
            float moving = Mth.m_14036_(sp / 0.04F, 0.0F, 1.0F);
            // --- walking / sneaking ---
            sneakW = approach(sneakW, stalk ? 1.0F : 0.0F, 0.12F);
            // Example: at 0.09 per tick runW targets 0.5 and walkW targets 1 × (1 − 0.5) = 0.5; at
            // 0.18 or more the walk target falls to 0.
            runW   = approach(runW,   notic  ? Mth.m_14036_(sp / 0.18F, 0.0F, 1.0F) : 0.0F, 0.2F);
            walkW  = approach(walkW,  notic  ? moving * (1.0F - Mth.m_14036_(sp / 0.18F, 0.0F, 1.0F)) : 0.0F, 0.2F);
            // --- stare: fades in while standing still in STALK ---
            stareW = approach(stareW, stalk && sp < 0.01F ? 1.0F : 0.0F, 0.05F);
            // --- giggle: timer set by the giggle entity event ---
            if (giggleTicks > 0) giggleTicks--;
            giggleW = approach(giggleW, giggleTicks > 0 ? 1.0F : 0.0F, 0.2F);
        }
    }

    /**
     * Moves a fraction r of the remaining gap each call: from 0 toward 1 at 0.2 it reads 0.2,
     * 0.36, 0.488.
     */
    private static float approach(float c, float t, float r) { return c + (t - c) * r; }

    public record Blend(float sneak, float walk, float run, float stare, float giggle, float dist) {}

    public Blend blend(float pt) {
        // Each weight is interpolated between its previous and current tick value by the partial
        // tick pt.
        return new Blend(Mth.m_14179_(pt, sneakWO, sneakW), Mth.m_14179_(pt, walkWO, walkW),
            Mth.m_14179_(pt, runWO, runW), Mth.m_14179_(pt, stareWO, stareW),
            Mth.m_14179_(pt, giggleWO, giggleW), Mth.m_14179_(pt, distO, dist));
    }

    @Override
    public void m_7822_(byte id) {
        // Unknown event ids fall through to the base handler.
        switch (id) {
            case EV_STAB -> stabAnim.m_216977_(this.f_19797_);
            case EV_SLASH -> slashAnim.m_216977_(this.f_19797_);
            case EV_LUNGE -> lungeAnim.m_216977_(this.f_19797_);
            case EV_WHISPER -> whisperAnim.m_216977_(this.f_19797_);
            case EV_GIGGLE -> giggleTicks = 26;
            default -> super.m_7822_(id);
        }
    }

    // ====================================================================
    //                                 NBT
    // ====================================================================

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (victimId != null) tag.m_128362_("Victim", victimId);
        tag.m_128344_("Mode", this.f_19804_.m_135370_(DATA_MODE));
        tag.m_128379_("Summoned", summoned);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Victim")) victimId = tag.m_128342_("Victim");
        summoned = tag.m_128471_("Summoned");
        // Clamping to 0..1 loads a saved WHISPER as NOTICED, since whisperTicks is not saved;
        // setMode also reapplies the speed modifier.
        setMode(Mode.values()[Mth.m_14045_(tag.m_128445_("Mode"), 0, 1)]); // re-apply speeds
    }
}
