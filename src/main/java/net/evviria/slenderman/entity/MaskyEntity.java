/*
 * Defines a hostile mob whose server-side tick layers three special moves over standard melee AI.
 * A random twitch halts its movement. A mid-range watch freezes it and later applies the haunted
 * effect to the watched player. A close-range lunge leaps after an eight-tick wind-up. Each move
 * is gated by its own countdown field and a random roll, and the tick method returns early so a
 * running watch blocks the lunge. Clients learn of each move through byte events, which the event
 * handler turns into animation starts. Subclasses can suppress all moves, melee included, through
 * holdsBack and get observe calls instead, and can drive watches through startWatch, watching and
 * tickWatch.
 */
package net.evviria.slenderman.entity;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.item.SlenderArmorItem;
import net.evviria.slenderman.item.SlenderPageItem;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * MASKY — a hostile humanoid that twitches and lunges at close range, and now and then
 * stops still to watch a player from a distance.
 */
public class MaskyEntity extends Monster {

    public final AnimationState idleAnimation = new AnimationState();
    public final AnimationState attackAnimation = new AnimationState();
    /** One-shot animations for the twitch and lunge events. */
    public final AnimationState twitchAnimation = new AnimationState();
    public final AnimationState lungeAnimation = new AnimationState();
    /** Brief stagger reaction to a hit. */
    public final AnimationState staggerAnimation = new AnimationState();
    public final AnimationState watchAnimation = new AnimationState();
    public final AnimationState flinchAnimation = new AnimationState();

    /**
     * Event ids broadcast by the server and matched in m_7822_. They sit apart from id 4, which
     * carries the attack swing, and any other id falls through to the superclass handler.
     */
    private static final byte EV_TWITCH = 40;
    private static final byte EV_LUNGE = 41;
    private static final byte EV_STAGGER = 42;
    private static final byte EV_WATCH = 43;
    private static final byte EV_FLINCH = 44;

    /**
     * Tick countdowns are decremented once per server tick while positive, and a move may start
     * only once its counter is zero. twitchCooldown starts at 100, so no twitch can happen in the
     * first 100 ticks.
     */
    private int lungeCooldown;
    private int twitchCooldown = 100;
    /**
     * -1 means no lunge is pending. 0 or more is the number of ticks left in the wind-up before
     * the leap.
     */
    private int lungeWindup = -1;
    private int staggerCd;
    /** Remaining ticks of the current watch, and the delay before the next one may start. */
    private int watchTicks;
    /**
     * Starts at 200, so the first watch cannot begin before 200 ticks. It is decremented only
     * after the holdsBack check, so it stays paused while a subclass holds back.
     */
    private int watchCooldown = 200;

    public MaskyEntity(EntityType<? extends MaskyEntity> type, Level level) {
        super(type, level);
        this.m_274367_(1.0F); // steps up full blocks
        this.f_21364_ = 10;
        // Only a ground-based navigation is adjusted; any other navigation type is left as it is.
        if (this.m_21573_() instanceof GroundPathNavigation ground) {
            ground.m_26477_(true);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster defaults and overrides five attributes with this mob's values.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22284_, 2.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new BreakDoorGoal(this, d -> d != Difficulty.PEACEFUL));
        // Gating both the start and the continue checks means the running melee attack stops at
        // once when holdsBack turns true mid-fight, not just new attacks.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.15, false) {
            @Override public boolean m_8036_() { return !holdsBack() && super.m_8036_(); }
            @Override public boolean m_8045_() { return !holdsBack() && super.m_8045_(); }
        });
        this.f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.9));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Players in the full set are filtered both here and in m_7327_, so a player who puts the
        // set on after being targeted is still never struck.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                entity -> !SlenderArmorItem.hasFullSet(entity))); // wearers of the full set are ignored
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The client side only advances the idle animation; every timer and move below runs on the
        // server.
        if (this.m_9236_().f_46443_) {
            this.idleAnimation.m_216982_(this.f_19797_);
            return;
        }
        // The twitch, lunge and stagger counters keep counting down while holding back, unlike the
        // watch counter further down.
        if (lungeCooldown > 0) lungeCooldown--;
        if (twitchCooldown > 0) twitchCooldown--;
        if (staggerCd > 0) staggerCd--;
        LivingEntity t = this.m_5448_();
        if (holdsBack()) {
            observe(t); // held back: no twitch, watch or lunge
            return;
        }

        // The twitch — at close range with line of sight, now and then jerk and stop moving.
        if (twitchCooldown <= 0 && t != null && this.m_20280_(t) < 20.0 * 20.0
                && this.m_142582_(t) && this.f_19796_.m_188503_(60) == 0) {
            // The condition compares a squared distance with 20 squared, so the target must be
            // within 20 blocks and in sight, and then a 1-in-60 roll must pass. Once fired, the
            // twitch stops navigation and sets a cooldown of 200 to 399 ticks.
            this.m_9236_().m_7605_(this, EV_TWITCH);
            this.m_5496_(ModSounds.SLENDER_STATIC.get(), 0.7F, 1.4F);
            this.m_21573_().m_26573_();
            twitchCooldown = 200 + this.f_19796_.m_188503_(200);
        }

        if (watchCooldown > 0) watchCooldown--;
        // Watching: stand still and stare at the target until it comes close or strikes.
        if (watchTicks > 0) {
            // tickWatch runs before the exit test, so the tick on which the target comes within 8
            // blocks (squared 64) still keeps the mob frozen. The return skips the lunge logic for
            // the whole watch.
            tickWatch(t);
            // The hit test ends the watch when the target is the last attacker and that attack was
            // recorded less than 20 ticks ago.
            if (t == null || this.m_20280_(t) < 64.0
                    || (this.m_21188_() == t && this.m_21213_() > this.f_19797_ - 20)) {
                watchTicks = 0; // target lost, approached, or just hit us
            }
            return;
        }
        // Start a watch on a player at mid range, with its own cooldown.
        if (t instanceof Player && watchCooldown <= 0 && lungeWindup < 0 && this.m_20096_()
                && this.f_19796_.m_188503_(40) == 0) {
            // The squared bounds 144 and 784 limit the start to targets between 12 and 28 blocks
            // away. No watch starts while a lunge wind-up is pending, and each tick it must also
            // pass a 1-in-40 roll.
            double dw = this.m_20280_(t);
            if (dw > 144.0 && dw < 784.0 && this.m_142582_(t)) {
                this.startWatch(64);
                // startWatch clears the cooldown, so the cooldown must be set after that call. The
                // result is a wait of 600 to 999 ticks, counted from the start of the watch.
                this.watchCooldown = 600 + this.f_19796_.m_188503_(400);
                this.m_5496_(ModSounds.SLENDER_STATIC.get(), 0.45F, 0.6F);
                return;
            }
        }

        if (lungeWindup >= 0) {
            // Telegraphed wind-up, then the leap at the target.
            this.m_21573_().m_26573_();
            // Trace with the target lost: at 1 the decrement gives 0 and the leap is skipped. On
            // the next tick the decrement gives -1, which ends the wind-up with no leap after one
            // more stalled tick.
            if (--lungeWindup == 0 && t != null) {
                // The direction is normalized in three dimensions before its vertical part is
                // replaced with 0.36. A target well above or below therefore gets a horizontal
                // push under 0.85.
                Vec3 dir = t.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(dir.f_82479_ * 0.85, 0.36, dir.f_82481_ * 0.85);
                this.m_5496_(SoundEvents.f_12317_, 0.8F, 0.55F);
                lungeWindup = -1;
            }
        } else if (t != null && lungeCooldown <= 0 && this.m_20096_()) {
            double d = this.m_20280_(t);
            // The squared bounds 9 and 49 mean 3 to 7 blocks. The cooldown of 80 to 119 ticks
            // starts counting at the wind-up, so 8 of those ticks pass while winding up.
            if (d > 9.0 && d < 49.0 && this.m_142582_(t)) {
                this.m_9236_().m_7605_(this, EV_LUNGE);
                lungeWindup = 8;
                lungeCooldown = 80 + this.f_19796_.m_188503_(40);
                this.m_5496_(SoundEvents.f_12598_, 0.6F, 0.5F);
            }
        }
    }

    /** Subclasses return true to suppress melee and the twitch, watch and lunge moves. */
    protected boolean holdsBack() {
        // Checked on every tick and by both melee checks, so the answer may change over time.
        // While it is true, the watch cooldown does not count down.
        return false;
    }

    /** Called each tick while holding back; does nothing by default. */
    protected void observe(@Nullable LivingEntity t) {
    }

    /** Starts a watch of the given length and clears the watch cooldown. */
    protected void startWatch(int ticks) {
        // A running watch is replaced, not extended. Clearing the cooldown leaves the next wait to
        // the caller; m_8107_ overwrites it right after this call.
        this.watchTicks = ticks;
        this.watchCooldown = 0;
        this.m_9236_().m_7605_(this, EV_WATCH);
    }

    /** Whether a watch is in progress. */
    protected boolean watching() {
        return this.watchTicks > 0;
    }

    /** The watch: motionless, staring at the target; halfway through, a seen nearby player is haunted. */
    protected void tickWatch(@Nullable LivingEntity t) {
        if (this.watchTicks <= 0) {
            return;
        }
        this.m_21573_().m_26573_(); // motionless, staring
        if (t != null) this.m_21563_().m_24960_(t, 10.0F, 10.0F);
        // The effect fires only on the tick the counter drops from 33 to 32, so a watch of 32
        // ticks or fewer never applies it; with the default 64 it fires on the 32nd tick. The
        // player must be in sight and within 30 blocks (squared 900), and gets 50 ticks of the
        // effect.
        if (--this.watchTicks == 32 && t instanceof Player p
                && this.m_142582_(p) && this.m_20280_(p) < 900.0) {
            p.m_147207_(new net.minecraft.world.effect.MobEffectInstance(ModEffects.HAUNTED.get(),
                    50, 0, false, false, true), this);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Every refusal returns false before the swing event is sent, so a blocked attack plays no
        // animation.
        if (!(target instanceof LivingEntity living) || !living.m_6084_() || living.m_9236_() != this.m_9236_()
                || !CombatGuard.canHit(this, living, 3.0)
                || (target instanceof Player p && (p.m_7500_() || p.m_5833_() || SlenderArmorItem.hasFullSet(p)))) {
            return false;
        }
        this.m_9236_().m_7605_(this, (byte) 4); // attack swing animation
        boolean hit = super.m_7327_(target);
        // When the hit lands while this mob is burning, the chance is 0.3 times the local
        // difficulty value, and the duration is twice its whole part. For example, a value of 2.0
        // gives a 60% chance and 4 seconds.
        if (hit && this.m_6060_() && this.f_19796_.m_188501_() < this.m_9236_().m_6436_(this.m_20183_()).m_19056_() * 0.3F) {
            target.m_20254_(2 * (int) this.m_9236_().m_6436_(this.m_20183_()).m_19056_());
        }
        return hit;
    }

    @Override
    public void m_7822_(byte id) {
        switch (id) {
            case 4 -> this.attackAnimation.m_216977_(this.f_19797_);
            case EV_TWITCH -> this.twitchAnimation.m_216977_(this.f_19797_);
            case EV_LUNGE -> this.lungeAnimation.m_216977_(this.f_19797_);
            case EV_STAGGER -> this.staggerAnimation.m_216977_(this.f_19797_);
            case EV_WATCH -> {
                this.watchAnimation.m_216977_(this.f_19797_);
                // Starting a watch stops the idle loop so the two do not play at once; the client
                // tick starts the idle loop again.
                this.idleAnimation.m_216973_();
            }
            case EV_FLINCH -> {
                this.flinchAnimation.m_216977_(this.f_19797_);
                // A flinch cuts off the attack and lunge animations so they do not play over it.
                this.attackAnimation.m_216973_();
                this.lungeAnimation.m_216973_();
            }
            default -> super.m_7822_(id);
        }
    }

    /** Recoils from the given entity: slowed, weakened, knocked away and the lunge cancelled. */
    public void flinch(LivingEntity from) {
        // Runs on the server only. The effects and motion change happen there, and the event
        // carries the animation to clients.
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.m_9236_().m_7605_(this, EV_FLINCH);
        // Slowness-type effect for 30 ticks at amplifier 3, then a second effect for 60 ticks at
        // amplifier 1, both with the ambient and visible flags off.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 3, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1, false, false));
        Vec3 away = this.m_20182_().m_82546_(from.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        // A squared horizontal distance of 1.0E-4 or less (sources within 0.01 blocks) gives no
        // usable direction. The push is then skipped, but the effects and the lunge cancel still
        // apply.
        if (away.m_82556_() > 1.0E-4) {
            away = away.m_82541_().m_82490_(0.45);
            this.m_20256_(this.m_20184_().m_82520_(away.f_82479_, 0.15, away.f_82481_));
            this.f_19864_ = true;
        }
        // This never shortens a longer lunge cooldown; it only raises it to at least 60 ticks.
        // Resetting the wind-up drops a pending leap, but a running watch is left alone.
        this.lungeCooldown = Math.max(this.lungeCooldown, 60);
        this.lungeWindup = -1;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Uses the raw amount passed in, and only when the superclass accepted the damage. After a
        // stagger, further staggers are blocked for 30 ticks, even if damage of 3 or more lands
        // again.
        if (hurt && !this.m_9236_().f_46443_ && staggerCd <= 0 && amount >= 3.0F) {
            this.m_9236_().m_7605_(this, EV_STAGGER);
            staggerCd = 30;
        }
        return hurt;
    }

    /** Sometimes spawns holding a weapon, more often at higher regional difficulty. */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty,
            net.minecraft.world.entity.MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
        // The chance grows linearly with the difficulty multiplier: 0 gives 5% and 1.0 gives 20%.
        // A coin flip picks one of two items, which then has a drop chance of 0.05.
        if (this.f_19796_.m_188501_() < 0.15F * difficulty.m_19057_() + 0.05F) {
            this.m_8061_(EquipmentSlot.MAINHAND,
                    new ItemStack(this.f_19796_.m_188499_() ? Items.f_42386_ : Items.f_42428_));
            this.m_21409_(EquipmentSlot.MAINHAND, 0.05F);
        }
        return data;
    }

    public static boolean checkMaskySpawnRules(EntityType<MaskyEntity> type, ServerLevelAccessor level,
                                               MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Only natural spawns are gated by the config; every other spawn reason goes straight to
        // the Monster rule.
        if (reason == MobSpawnType.NATURAL && !SlenderConfig.COMMON.maskyNaturalSpawns.get()) {
            return false;
        }
        return Monster.m_219013_(type, level, reason, pos, random);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hit) {
        super.m_7472_(source, looting, hit);
        // With the hit flag set, the chance is 0.2 plus 0.05 per looting level, so level 3 gives
        // 35%. The page variant is drawn from 0 to 7.
        if (hit && this.f_19796_.m_188501_() < 0.2F + looting * 0.05F) {
            this.m_19983_(SlenderPageItem.withVariant(
                    new ItemStack(ModItems.SLENDER_PAGE.get()), this.f_19796_.m_188503_(8)));
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_; // undead: Smite applies
    }

    @Nullable @Override protected SoundEvent m_7515_() { return SoundEvents.f_12598_; }
    @Override public float m_6100_() { return 0.7F; } // lowered voice
    @Override protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12323_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }
    @Override protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_12614_, 0.15F, 1.0F); // quiet footsteps
    }
    @Override protected boolean m_21527_() { return false; }
}
