/*
 * Runs a dog mob as a server-side state machine that moves CALM → WARY → TRANSFORM → SMILE and
 * back through REVERT to CALM, stepped once per AI tick from m_8024_. Layered on that are a taming
 * model (owner, hunger, loyalty, trust, corruption) and triggers from interaction, damage, staring
 * and overfeeding, all of which funnel into startTransform or startRevert. State, smile level,
 * flags, taint and mood are synced to the client. There clientTick eases them into animation-layer
 * weights, which renderers read through blend, smile, taint and blink. One-shot animations and
 * particles travel as entity-event bytes, and NBT save/load persist hunger, ownership and the
 * state timer.
 */
package net.evviria.slenderman.entity.smile;

import java.util.Comparator;
import java.util.UUID;

import net.evviria.slenderman.event.JohnEvents;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.item.smile.FangAmuletItem;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.TargetMemory;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * A husky that turns into a grinning hunter when provoked, stared at or left hungry.
 * It can be tamed with cursed meat or a bone, and calmed again by feeding.
 */
public class SmileDogEntity extends Animal implements Enemy {
	/**
	 * Sync stores the ordinal of this enum in a byte, so reordering it changes what clients
	 * decode. NBT saves the name instead.
	 */
	public enum State {CALM, WARY, TRANSFORM, SMILE, REVERT}

	/**
	 * Hunger ordinals are compared with >= and <, so the order must run from least to most hungry.
	 */
	public enum Hunger {FED, PECKISH, HUNGRY, STARVING, FERAL}

	/**
	 * Ordinal of the current State. state() clamps it, so a bad byte reads as the nearest valid
	 * state.
	 */
	private static final EntityDataAccessor<Byte> DATA_STATE = SynchedEntityData.m_135353_(SmileDogEntity.class, EntityDataSerializers.f_135027_);
	/**
	 * Smile level in 0..1, clamped by setSmile. Drives client easing and is saved as
	 * SmileProgress.
	 */
	private static final EntityDataAccessor<Float> DATA_SMILE = SynchedEntityData.m_135353_(SmileDogEntity.class, EntityDataSerializers.f_135029_);
	/**
	 * Bit 1 is tame, bit 2 is sitting and bit 4 is collar, read and written through the two flag
	 * methods.
	 */
	private static final EntityDataAccessor<Byte> DATA_FLAGS = SynchedEntityData.m_135353_(SmileDogEntity.class, EntityDataSerializers.f_135027_);
	/**
	 * Refreshed once a second in m_8024_ to the larger of hunger taint (tame dogs only) and
	 * corruption.
	 */
	private static final EntityDataAccessor<Float> DATA_TAINT = SynchedEntityData.m_135353_(SmileDogEntity.class, EntityDataSerializers.f_135029_);
	/**
	 * One of the MOOD_* values. m_8024_ resets it to MOOD_NONE when moodTicks counts down to zero.
	 */
	private static final EntityDataAccessor<Byte> DATA_MOOD = SynchedEntityData.m_135353_(SmileDogEntity.class, EntityDataSerializers.f_135027_);

	/**
	 * Ids sent with the level's entity-event broadcast and handled in m_7822_. Any other id falls
	 * through to the superclass.
	 */
	public static final byte EV_BITE = 70, EV_POUNCE = 71, EV_SHAKE = 72,
			EV_HAPPY = 73, EV_TAME_FAIL = 74, EV_TAME_OK = 75, EV_STARE = 76, EV_SCREECH = 77;

	public static final byte MOOD_NONE = 0, MOOD_WHINE = 1, MOOD_GROWL = 2, MOOD_SNIFF = 3;

	/**
	 * Timeline for one transformation: 40 wary ticks, then 80 transform ticks, then 48 final
	 * ticks, so TOTAL = 168. stateTicks keeps counting across WARY and TRANSFORM.
	 */
	public static final int T_WARY = 40, T_TRANSFORM = 80, T_FINAL = 48, TOTAL = T_WARY + T_TRANSFORM + T_FINAL;
	/**
	 * Length of REVERT. The smile fades over these ticks and then the dog returns to CALM.
	 */
	public static final int REVERT_TICKS = 60;
	public static final int STAGE3_AT = 40, STAGE4_AT = 120;

	/**
	 * Game ticks per day. Hunger in days is hungerAge divided by this.
	 */
	public static final long DAY = 24000L;

	/**
	 * Fixed modifier id, so applySmileSpeed can always remove the same modifier before adding it
	 * again. Without it the speed bonus would stack.
	 */
	private static final UUID SMILE_SPEED = UUID.fromString("5d1c7a2e-3b4f-4e6a-9c8d-7f1e2d3c4b5a");
	/**
	 * RGB for bright blood dust. BLOOD_D below is a darker shade used for drips.
	 */
	private static final Vector3f BLOOD = new Vector3f(0.55f, 0.03f, 0.04f);
	private static final Vector3f BLOOD_D = new Vector3f(0.30f, 0.0f, 0.02f);

	// client animation states
	public final AnimationState biteAnim = new AnimationState();
	public final AnimationState pounceAnim = new AnimationState();
	public final AnimationState shakeAnim = new AnimationState();

	public enum Layer {
		IDLE, SIT, WALK, TROT, RUN, WHINE, GROWL, SNIFF, HAPPY, STARE, TF, REV, IDLE_SMILE, STALK, RUN_SMILE, TWITCH
	}

	/**
	 * Current per-Layer animation weights, indexed by ordinal. wo keeps last tick's copy so blend
	 * can interpolate by partial tick.
	 */
	private final float[] w = new float[Layer.values().length];
	private final float[] wo = new float[Layer.values().length];
	/**
	 * dist adds up horizontal movement for gait phase. smileC and taintC are eased client copies
	 * of the synced values, and the O-suffixed fields hold their previous-tick values.
	 */
	private float dist, distO, smileC, smileCO, taintC, taintCO;
	/**
	 * blinkIn counts down each client tick. A blink plays while it sits between 0 and -3, then it
	 * re-arms.
	 */
	private int clientStateTicks, happyTicks, stareTicks, blinkIn = 60;
	/**
	 * Last state seen on the client, used to reset clientStateTicks when the synced state changes.
	 */
	private State clientState = State.CALM;

	/**
	 * Immutable snapshot handed to rendering. The speed component is always passed as 0 by blend.
	 */
	public record Blend(float[] w, float dist, float smile, float taint, float stateSeconds, float speed) {
		public float get(Layer L) {
			return w[L.ordinal()];
		}
	}

	// taming and hunger
	@Nullable
	private UUID ownerId;
	/**
	 * Loyalty in 0..1. Feeding, collaring, petting and kills raise it. Owner damage, staring and
	 * starvation lower it, and reaching 0.01 or less sends the dog feral.
	 */
	private float loyalty = 1f;
	/**
	 * Corruption in 0..1. Overdoses raise it, bones lower it, and it decays by 0.004 per second.
	 * Above 0.6 it makes the dog count as provoked.
	 */
	private float corruption;
	/**
	 * Game time of the last feeding, -1 before any feeding. Saved, and used to derive hunger for
	 * old saves without HungerAge.
	 */
	private long lastFed = -1;
	/**
	 * Hunger in ticks, already scaled by the collar rate and capped at 2,400,000, which is 100
	 * days.
	 */
	private double hungerAge;
	/**
	 * Game time up to which hungerAge has been counted. -1 means counting has not started.
	 */
	private long hungerUpdated = -1;
	/**
	 * Whether the dog should sit once a revert ends, so a transformation does not lose a sit
	 * command.
	 */
	private boolean requestedSit;
	/**
	 * Owner's hurt and attack timestamps that have already been answered, so one event does not
	 * set off repeated defence after each revert.
	 */
	private int defendedHurt = -1, defendedAttack = -1;

	// ai
	private final TargetMemory memory = new TargetMemory();
	/**
	 * Tick counters and cooldowns. All count down in m_8024_ except stateTicks, which counts up,
	 * and lostTicks, which tickSmile counts up.
	 */
	private int stateTicks, biteCd, pounceCd, calmTicks, lostTicks, moodTicks, soundCd, gazeCd;
	/**
	 * Stare meter in 0..1 built by eye contact in tickGaze. At 1 it starts a transformation.
	 */
	private float gaze;
	/**
	 * Wild-taming trust in 0..1. Each failed feeding raises it, which raises the meat taming
	 * chance.
	 */
	private float trust;
	/**
	 * Meat eaten recently. A fourth one overdoses, and the count drops randomly about once every
	 * 30 seconds.
	 */
	private int recentMeat;
	/**
	 * Smile level when REVERT began, which the revert fade starts from.
	 */
	private float revertFrom = 1f;
	/**
	 * ownerTarget means the dog is hunting its owner and drops all alliances. attacked means it
	 * was hurt by someone. selfDriven means the transform had no target, so WARY does not abort
	 * when none is found.
	 */
	private boolean ownerTarget, attacked, selfDriven;

	@Nullable
	private UUID targetId;

	/**
	 * Sets experience reward and step height. The goal set is almost empty because m_8024_ steers
	 * movement directly.
	 */
	public SmileDogEntity(EntityType<? extends SmileDogEntity> type, Level level) {
		super(type, level);
		f_21364_ = 12;
		m_274367_(1f);
	}

	/**
	 * Base attributes. Movement speed 0.30 is raised by 0.14 in smile form through the SMILE_SPEED
	 * modifier.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Animal.m_21552_().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22279_, 0.30D)
				.m_22268_(Attributes.f_22281_, 6.0D).m_22268_(Attributes.f_22277_, 40.0D)
				.m_22268_(Attributes.f_22284_, 2.0D).m_22268_(Attributes.f_22278_, 0.20D);
	}

	/**
	 * Only a float goal is registered. Pathing, looking and attacking all come from the state
	 * handlers.
	 */
	@Override
	protected void m_8099_() {
		f_21345_.m_25352_(0, new FloatGoal(this));
	}

	/**
	 * Registers defaults for every synced field: CALM, no smile, no flags, no taint, no mood.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(DATA_STATE, (byte) 0);
		f_19804_.m_135372_(DATA_SMILE, 0f);
		f_19804_.m_135372_(DATA_FLAGS, (byte) 0);
		f_19804_.m_135372_(DATA_TAINT, 0f);
		f_19804_.m_135372_(DATA_MOOD, (byte) 0);
	}

	// accessors
	public State state() {
		return State.values()[Mth.m_14045_(f_19804_.m_135370_(DATA_STATE), 0, State.values().length - 1)];
	}

	public float smileLevel() {
		return f_19804_.m_135370_(DATA_SMILE);
	}

	public float taint() {
		return f_19804_.m_135370_(DATA_TAINT);
	}

	public byte mood() {
		return f_19804_.m_135370_(DATA_MOOD);
	}

	/**
	 * Tests one bit of DATA_FLAGS. Callers pass 1, 2 or 4.
	 */
	private boolean flag(int bit) {
		return (f_19804_.m_135370_(DATA_FLAGS) & bit) != 0;
	}

	/**
	 * Sets or clears a bit while keeping the other flags, then writes the byte back so clients see
	 * the change.
	 */
	private void flag(int bit, boolean on) {
		byte f = f_19804_.m_135370_(DATA_FLAGS);
		f_19804_.m_135381_(DATA_FLAGS, (byte) (on ? f | bit : f & ~bit));
	}

	public boolean isTame() {
		return flag(1);
	}

	public boolean isSitting() {
		return flag(2);
	}

	public boolean hasCollar() {
		return flag(4);
	}

	public boolean isSmile() {
		return state() == State.SMILE;
	}

	public int stateTicks() {
		return stateTicks;
	}

	public float gaze() {
		return gaze;
	}

	public float trust() {
		return trust;
	}

	public float loyalty() {
		return loyalty;
	}

	@Nullable
	public UUID ownerId() {
		return ownerId;
	}

	/**
	 * Resets stateTicks only on a real change, so setting the same state again keeps its timer.
	 * Callers that need a different start, such as entering TRANSFORM, overwrite stateTicks
	 * afterwards.
	 */
	private void setState(State s) {
		if (state() != s) stateTicks = 0;
		f_19804_.m_135381_(DATA_STATE, (byte) s.ordinal());
	}

	private void setSmile(float s) {
		f_19804_.m_135381_(DATA_SMILE, Mth.m_14036_(s, 0f, 1f));
	}

	/**
	 * Smile level as a function of transform ticks (0..TOTAL-1).
	 */
	public static float mOfT(float t) {
		// Piecewise linear timeline. t = 20 gives 0.125, t = 80 gives 0.25 + 0.60 × 40/80 = 0.55,
		// and t = 148 gives 0.85 + 0.15 × 20/48 ≈ 0.91. From t = 168 on, the min holds it at 1.
		if (t < T_WARY) return 0.25f * (t / T_WARY);
		t -= T_WARY;
		if (t < T_TRANSFORM) return 0.25f + 0.60f * (t / T_TRANSFORM);
		t -= T_TRANSFORM;
		return Math.min(1f, 0.85f + 0.15f * (t / T_FINAL));
	}

	/**
	 * Maps a smile level to a stage number: 0 gives 1, 0.1 gives 2, 0.5 gives 3 and 0.9 gives 4.
	 */
	public static int stage(float m) {
		return m <= 0 ? 1 : m < 0.25f ? 2 : m < 0.85f ? 3 : 4;
	}

	// hunger. hungerAge counts ticks since the last feeding; a collar halves the rate.
	public float daysSinceFed() {
		// Adds the ticks not yet counted without storing them, so reads have no side effects.
		// Example: hungerAge 24000 plus 12000 pending ticks with a collar gives (24000 + 6000) /
		// 24000 = 1.25 days. The result is capped at 100.
		long delta = hungerUpdated < 0 ? 0 : Math.max(0, m_9236_().m_46467_() - hungerUpdated);
		return (float) Math.min(100.0, (hungerAge + delta * (hasCollar() ? 0.5 : 1.0)) / DAY);
	}

	/**
	 * Adds elapsed time to hungerAge at the current collar rate. The first call only sets the
	 * timestamp. Because the rate in force at this moment covers the whole interval, m_8024_ calls
	 * this every 20 ticks to keep intervals short.
	 */
	private void updateHunger() {
		long now = m_9236_().m_46467_();
		if (hungerUpdated >= 0)
			hungerAge = Math.min(2_400_000.0, hungerAge + Math.max(0, now - hungerUpdated) * (hasCollar() ? 0.5 : 1.0));
		hungerUpdated = now;
	}

	/**
	 * Resets hunger to zero starting now. lastFed and hungerUpdated share one timestamp, so no
	 * ticks are pending.
	 */
	private void fedNow() {
		lastFed = m_9236_().m_46467_();
		hungerAge = 0;
		hungerUpdated = lastFed;
	}

	public static Hunger hungerOf(float days) {
		// Day thresholds 1, 2, 3 and 5. For example, 2.5 days is HUNGRY and 6 days is FERAL.
		return days < 1f ? Hunger.FED : days < 2f ? Hunger.PECKISH : days < 3f ? Hunger.HUNGRY : days < 5f ? Hunger.STARVING : Hunger.FERAL;
	}

	public Hunger hunger() {
		// Wild dogs always report FED, so hunger behaviour and taint apply only to tamed dogs.
		return isTame() ? hungerOf(daysSinceFed()) : Hunger.FED;
	}

	/**
	 * Zero below 2 days, then rises: 2.5 days gives 0.2, 4 days gives 0.4 + 0.3 × 0.5 = 0.55, and
	 * 5 days or more gives 1.
	 */
	public static float hungerTaint(float days) {
		if (days < 2f) return 0f;
		if (days < 3f) return 0.4f * (days - 2f);
		if (days < 5f) return 0.4f + 0.3f * ((days - 3f) / 2f);
		return 1f;
	}

	/**
	 * The smile level held while calm, raised by hunger or corruption.
	 */
	public float restingSmile() {
		// Hunger part: 4 days gives 0.12 + 0.18 × 0.5 = 0.21, up to 0.30 at 5 days. Corruption
		// part: corruption × 0.22, at most 0.22. The larger of the two is used.
		float days = isTame() ? daysSinceFed() : 0f;
		float h = days < 2f ? 0f : days < 3f ? 0.12f * (days - 2f) : days < 5f ? 0.12f + 0.18f * ((days - 3f) / 2f) : 0.30f;
		return Math.max(h, corruption * 0.22f);
	}

	/** Spawns only in the dark or deep underground on valid ground, one in three tries. */
	public static boolean checkSmileSpawnRules(EntityType<SmileDogEntity> t, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource rnd) {
		// Uses the level's overall light where any sky light reaches the spot, otherwise block
		// light alone. The spot counts as dark at light 7 or lower, or more than 10 blocks below
		// sea level. The block below must accept this entity type, and then a 1-in-3 roll must
		// pass.
		if (level.m_46791_() == Difficulty.PEACEFUL) return false;
		int light = level.m_45517_(LightLayer.SKY, pos) > 0
				? level.m_46803_(pos)
				: level.m_45517_(LightLayer.BLOCK, pos);
		boolean dark = light <= 7 || pos.m_123342_() < level.m_5736_() - 10;
		return dark && level.m_8055_(pos.m_7495_()).m_60643_(level, pos.m_7495_(), t) && rnd.m_188503_(3) == 0;
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance diff, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
		// Gives a new spawn 40 ticks before staring can set off a transformation.
		calmTicks = 40;
		return super.m_6518_(level, diff, reason, data, tag);
	}

	/**
	 * Only a wild dog in CALM more than 96 blocks away qualifies. The comparison uses squared
	 * distance, so the limit is 96 × 96.
	 */
	public boolean m_6785_(double distSqr) {
		return !isTame() && distSqr > 96.0 * 96.0 && state() == State.CALM;
	}

	/**
	 * No item counts as food here, so standard animal feeding and breeding never fire. Meat, bone
	 * and collar are handled in m_6071_.
	 */
	@Override
	public boolean m_6898_(ItemStack stack) {
		return false;
	}

	@Nullable
	@Override
	public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
		return null;
	}

	// ownership
	public boolean m_6573_(Player p) {
		return isTame() && state() == State.CALM;
	}

	@Nullable
	public Player owner() {
		// Looks the owner up by UUID on every call. Returns null while the owner is not in this
		// level.
		return ownerId == null ? null : m_9236_().m_46003_(ownerId);
	}

	public boolean isOwner(Entity e) {
		return ownerId != null && e.m_20148_().equals(ownerId);
	}

	/**
	 * Living, non-spectator, non-creative players. Other players are ignored as targets, attackers
	 * and starers.
	 */
	private boolean validPlayer(Player p) {
		return p.m_6084_() && !p.m_5833_() && !p.m_7500_();
	}

	/**
	 * Two tests. First, the player's view direction must point at the dog's eye (85% of its
	 * height) within the given cosine: 0.94 is about 20° and 0.965 about 15°, at a distance of 0.1
	 * to 20. Second, the dog's head must face the player horizontally (dot above 0.35) with line
	 * of sight. A player straight above or below the dog passes the second test.
	 */
	public boolean eyeContact(LivingEntity p, double cos) {
		Vec3 eye = new Vec3(m_20185_(), m_20186_() + m_20206_() * 0.85, m_20189_());
		Vec3 d = eye.m_82546_(p.m_146892_());
		double len = d.m_82553_();
		if (len < 0.1 || len > 20) return false;
		if (p.m_20252_(1f).m_82526_(d.m_82490_(1 / len)) <= cos) return false;
		Vec3 look = Vec3.m_82498_(0, f_20885_);
		Vec3 back = p.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
		return back.m_82556_() < 1.0e-4 || (look.m_82526_(back.m_82541_()) > 0.35 && p.m_142582_(this));
	}

	@Nullable
	private LivingEntity trackedTarget() {
		// Resolves targetId to a live, eligible entity within 48 blocks. If the memory can no
		// longer refresh it but is still searching (60 ticks tame, 800 wild), it returns null but
		// keeps the id so tickSmile can search the last known spot. Otherwise it clears the
		// target, the memory and the vanilla target.
		if (targetId == null || !(m_9236_() instanceof ServerLevel sl)) return null;
		Entity e = sl.m_8791_(targetId);
		if (e instanceof LivingEntity le && eligibleThreat(le) && le.m_20280_(this) < 48 * 48) {
			if (le instanceof Player pp && !validPlayer(pp)) return null;
			if (memory.refresh(this, le, 48)) return le;
			if (memory.searching(sl.m_46467_(), isTame() ? 60 : 800)) return null;
		}
		targetId = null;
		memory.forget();
		m_6710_(null);
		return null;
	}

	public void startTransform(@Nullable LivingEntity v) {
		// A permanent pet never transforms on peaceful.
		if (m_9236_().m_46791_() == Difficulty.PEACEFUL && isPermanentPet()) return;
		State s = state();
		// Already mid-transformation or hunting: only adopts a target if it has none, and restarts
		// nothing.
		if (s == State.TRANSFORM || s == State.SMILE || s == State.WARY) {
			if (v != null && targetId == null) targetId = v.m_20148_();
			return;
		}
		if (v != null) targetId = v.m_20148_();
		// With no target passed and none stored, the transform is self-driven, so WARY does not
		// treat the missing target as lost.
		selfDriven = v == null && targetId == null;
		ownerTarget = v != null && isOwner(v);
		// Folds the current sit state into requestedSit before clearing it, so REVERT can sit the
		// dog again.
		requestedSit |= isSitting();
		flag(2, false);
		m_21573_().m_26573_();
		setState(State.WARY);
		setSmile(Math.max(smileLevel(), 0f));
		sound(ModSounds.SMILE_GROWL.get(), 1f, 0.9f);
	}

	/**
	 * Skips the WARY and TRANSFORM timeline: full smile and speed bonus at once.
	 */
	public void forceSmile() {
		setState(State.SMILE);
		setSmile(1f);
		applySmileSpeed(true);
	}

	/**
	 * Drops every piece of hunting state, so the dog does not pick the fight back up on reaching
	 * CALM. revertFrom records the current smile for the fade.
	 */
	public void startRevert() {
		State s = state();
		if (s == State.CALM || s == State.REVERT) return;
		revertFrom = smileLevel();
		setState(State.REVERT);
		m_21573_().m_26573_();
		applySmileSpeed(false);
		m_6710_(null);
		targetId = null;
		ownerTarget = false;
		memory.forget();
		selfDriven = false;
		attacked = false;
		sound(ModSounds.SMILE_WHIMPER.get(), 1f, 1f);
	}

	/**
	 * Always removes first, so repeated calls leave at most one speed modifier.
	 */
	private void applySmileSpeed(boolean on) {
		AttributeInstance at = m_21051_(Attributes.f_22279_);
		if (at == null) return;
		at.m_22120_(SMILE_SPEED);
		if (on) at.m_22118_(new AttributeModifier(SMILE_SPEED, "Smile Dog", 0.14, AttributeModifier.Operation.ADDITION));
	}

	private void sound(SoundEvent s, float vol, float pitch) {
		m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), s, SoundSource.HOSTILE, vol, pitch);
	}

	/**
	 * Handles WARY and TRANSFORM. They share one stateTicks timeline, and the smile is the larger
	 * of the resting smile and mOfT(t), so a hungry dog never dips below its resting grin.
	 */
	private void tickWaryTransform(ServerLevel level, @Nullable LivingEntity v) {
		int t = stateTicks;
		float m0 = restingSmile(), m = Math.max(m0, mOfT(t));
		m_21573_().m_26573_();
		// Head turn speed grows with the smile: 12 degrees at m = 0 and 42 at m = 1.
		if (v != null) m_21563_().m_24960_(v, 12f + m * 30f, 30f);

		if (state() == State.WARY) {
			boolean lost = v == null && !selfDriven;
			// Talked down: not provoked, more than 10 ticks in, more than 12 blocks away and no
			// eye contact within about 20°. This only applies during WARY.
			boolean talkedDown = v != null && !provoked() && t > 10 && m_20270_(v) > 12 && !eyeContact(v, 0.94);
			if (lost || talkedDown) {
				revertFrom = m;
				setState(State.REVERT);
				return;
			}
			// setState resets stateTicks to 0. Restoring T_WARY keeps mOfT continuous, so
			// TRANSFORM spans t = 40 to 167.
			if (t >= T_WARY) {
				setState(State.TRANSFORM);
				stateTicks = T_WARY;
			}
		}

		setSmile(m);

		// Sound cues at fixed points on the timeline: breath at 2, heartbeat and bones at 40,
		// teeth at 58 and 100, whisper at 80.
		if (t == 2) sound(ModSounds.SMILE_BREATH.get(), 1f, 0.9f);
		if (t == T_WARY) { sound(ModSounds.SMILE_HEARTBEAT.get(), 1.3f, 1f); sound(ModSounds.SMILE_BONES.get(), 0.9f, 1f); }
		if (t == T_WARY + 18) sound(ModSounds.SMILE_TEETH.get(), 1.1f, 1f);
		if (t == T_WARY + 40) sound(ModSounds.SMILE_WHISPER.get(), 1.4f, 1f);
		if (t == T_WARY + 60) sound(ModSounds.SMILE_TEETH.get(), 1.2f, 0.85f);
		// The screech at t = 127. It gives each valid player within 16 blocks who can see the dog
		// a 60-tick effect without particles, and awards the witness haunt to server players.
		if (t == T_WARY + 87) {
			sound(ModSounds.SMILE_SCREECH.get(), 2f, 1f);
			level.m_7605_(this, EV_SCREECH);
			level.m_8767_(new DustParticleOptions(BLOOD, 1.6f), m_20185_(), m_20186_() + 0.9, m_20189_(), 50, 0.7, 0.6, 0.7, 0.02);
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()), m_20185_(), m_20186_() + 1.0, m_20189_(), 20, 0.4, 0.4, 0.4, 0.1);
			for (Player p : level.m_6443_(Player.class, m_20191_().m_82400_(16), this::validPlayer)) {
				if (!p.m_142582_(this)) continue;
				p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
				if (p instanceof ServerPlayer sp) HauntManager.award(sp, "smile_witness");
			}
		}
		// Drip dust from t = 40 to 119 every 5 ticks. Extra particles from t = 70 every 9 ticks,
		// and heavy blood from t = 120 every 3 ticks.
		if (t >= T_WARY && t < T_WARY + 80 && t % 5 == 0)
			level.m_8767_(new DustParticleOptions(BLOOD_D, 0.8f), m_20185_(), m_20186_() + 1.0, m_20189_(), 2, 0.25, 0.05, 0.25, 0);
		if (t >= T_WARY + 30 && t % 9 == 0)
			level.m_8767_(ParticleTypes.f_175822_, m_20185_(), m_20186_() + 0.95, m_20189_(), 1, 0.2, 0.05, 0.2, 0);
		if (t >= T_WARY + 80 && t % 3 == 0)
			level.m_8767_(new DustParticleOptions(BLOOD, 1.1f), m_20185_(), m_20186_() + 0.5, m_20189_(), 3, 0.6, 0.3, 0.6, 0);

		// At t = 168 the dog enters SMILE with a 6-tick bite cooldown and a 30-tick pounce
		// cooldown, so it cannot pounce the moment it finishes.
		if (t >= TOTAL) {
			setState(State.SMILE);
			setSmile(1f);
			applySmileSpeed(true);
			biteCd = 6;
			pounceCd = 30;
		}
	}

	/**
	 * Any of these makes the dog count as provoked, which stops WARY from being talked down.
	 */
	private boolean provoked() {
		return ownerTarget || attacked || corruption > 0.6f;
	}

	// interaction
	@Override
	public InteractionResult m_6071_(Player p, InteractionHand hand) {
		ItemStack st = p.m_21120_(hand);
		// On the client, returns CONSUME for the clicks the server will handle, so the hand does
		// not fall through to other interactions. The server makes every real decision.
		if (m_9236_().f_46443_) {
			boolean handled = st.m_150930_(ModItems.CURSED_MEAT.get()) || st.m_150930_(ModItems.SMILE_BONE.get())
					|| st.m_150930_(ModItems.LOYALTY_COLLAR.get()) || (st.m_41619_() && isTame());
			return handled ? InteractionResult.CONSUME : super.m_6071_(p, hand);
		}

		ServerLevel level = (ServerLevel) m_9236_();
		boolean meat = st.m_150930_(ModItems.CURSED_MEAT.get());
		boolean bone = st.m_150930_(ModItems.SMILE_BONE.get());

		if (st.m_150930_(ModItems.LOYALTY_COLLAR.get())) {
			// Only the owner of a tamed, uncollared dog can fit a collar. It costs one item unless
			// the player has instant build, and adds 0.30 loyalty. Other collar clicks return
			// PASS.
			if (isTame() && isOwner(p) && !hasCollar()) {
				flag(4, true);
				if (!p.m_150110_().f_35937_) st.m_41774_(1);
				loyalty = Math.min(1f, loyalty + 0.30f);
				sound(ModSounds.SMILE_COLLAR.get(), 1f, 1f);
				level.m_7605_(this, EV_HAPPY);
				if (p instanceof ServerPlayer sp) HauntManager.award(sp, "smile_collar");
				return InteractionResult.SUCCESS;
			}
			return InteractionResult.PASS;
		}

		if (meat || bone) {
			// Mid-transformation only the owner can feed the dog down, and only when it is not
			// hunting them and not FERAL. feed returns false on an overdose, in which case no
			// revert starts.
			if (state() == State.SMILE || state() == State.TRANSFORM || (state() == State.WARY && isTame())) {
				if (isTame() && isOwner(p) && !ownerTarget && hunger() != Hunger.FERAL) {
					if (feed(p, st, bone)) startRevert();
					return InteractionResult.SUCCESS;
				}
				return InteractionResult.PASS;
			}

			if (isTame()) {
				if (!isOwner(p)) return InteractionResult.PASS;
				feed(p, st, bone);
				return InteractionResult.SUCCESS;
			}

			// Wild taming. Meat: 0.25 + 0.5 × trust, so trust 0.4 gives 0.45. Sneaking adds 0.1,
			// making 0.55, and WARY multiplies by 0.4, making 0.22. A bone starts at 0.8. The item
			// is used up whatever the outcome.
			if (!p.m_150110_().f_35937_) st.m_41774_(1);
			recentMeat += meat ? 1 : 0;
			gaze = Math.max(0f, gaze - 0.3f);
			float chance = bone ? 0.8f : 0.25f + trust * 0.5f;
			if (p.m_6144_()) chance += 0.1f;
			if (state() == State.WARY) chance *= 0.4f;
			sound(ModSounds.SMILE_EAT.get(), 1f, 1f);
			// Meat is counted before the roll, so a fourth recent meat overdoses instead of
			// rolling for taming.
			if (recentMeat >= 4) {
				overdose(level, p);
				return InteractionResult.SUCCESS;
			}
			if (f_19796_.m_188501_() < chance) {
				tame(p);
			} else {
				// A failed attempt raises trust by 0.2 for meat or 0.4 for a bone, so the next
				// meat roll is likelier. The chance is capped by the 1.0 limit on trust.
				trust = Math.min(1f, trust + (bone ? 0.4f : 0.2f));
				level.m_7605_(this, EV_TAME_FAIL);
				level.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 1, m_20189_(), 6, 0.3, 0.2, 0.3, 0.01);
			}
			return InteractionResult.SUCCESS;
		}

		// sit / stand, or show status
		if (isTame() && isOwner(p) && st.m_41619_() && state() == State.CALM) {
			Hunger hg = hunger();
			// A STARVING or FERAL dog ignores its owner's empty-hand click 70% of the time and
			// growls instead.
			if (hg.ordinal() >= Hunger.STARVING.ordinal() && f_19796_.m_188501_() < 0.7f) {
				setMood(MOOD_GROWL, 40);
				sound(ModSounds.SMILE_GROWL.get(), 1f, 1f);
				p.m_5661_(Component.m_237115_("message.dg_slender.smile_ignores")
						.m_130940_(ChatFormatting.DARK_RED), true);
				return InteractionResult.SUCCESS;
			}
			// Sneak-click toggles sitting. A plain click shows the status line, adds 0.02 loyalty
			// and plays the happy event.
			if (p.m_6144_()) {
				requestedSit = !isSitting();
				flag(2, requestedSit);
				m_21573_().m_26573_();
				p.m_5661_(Component.m_237115_(isSitting() ? "message.dg_slender.smile_sit" : "message.dg_slender.smile_follow"), true);
			} else {
				level.m_7605_(this, EV_HAPPY);
				sound(ModSounds.SMILE_PANT.get(), 0.8f, 1.1f);
				loyalty = Math.min(1f, loyalty + 0.02f);
				p.m_5661_(statusLine(), true);
			}
			return InteractionResult.SUCCESS;
		}
		return super.m_6071_(p, hand);
	}

	/**
	 * Hunger name coloured by level, loyalty as a rounded percent (0.734 gives 73) and days since
	 * fed to one decimal.
	 */
	public Component statusLine() {
		Hunger h = hunger();
		ChatFormatting c = h == Hunger.FED ? ChatFormatting.GREEN
				: h == Hunger.PECKISH ? ChatFormatting.YELLOW
				: h == Hunger.HUNGRY ? ChatFormatting.GOLD : ChatFormatting.DARK_RED;
		return Component.m_237110_("message.dg_slender.smile_status",
				Component.m_237115_("hunger.dg_slender." + h.name().toLowerCase()).m_130940_(c), Math.round(loyalty * 100), String.format("%.1f", daysSinceFed()));
	}

	/** Feeds a tamed dog; returns false if the meat caused an overdose. */
	private boolean feed(Player p, ItemStack st, boolean bone) {
		// Hunger reset, loyalty gain (0.35 bone, 0.12 meat) and healing (16 or 8) all apply before
		// the overdose check, so an overdosing meal still feeds.
		ServerLevel level = (ServerLevel) m_9236_();
		if (!p.m_150110_().f_35937_) st.m_41774_(1);
		fedNow();
		loyalty = Math.min(1f, loyalty + (bone ? 0.35f : 0.12f));
		m_5634_(bone ? 16f : 8f);
		sound(ModSounds.SMILE_EAT.get(), 1f, 1f);
		level.m_7605_(this, EV_HAPPY);
		// Only meat counts toward an overdose. A bone instead removes 0.30 corruption.
		if (!bone && ++recentMeat >= 4) {
			overdose(level, p);
			return false;
		}
		if (bone) corruption = Math.max(0f, corruption - 0.30f);
		return true;
	}

	private void overdose(ServerLevel level, Player p) {
		// Adds 0.45 corruption, capped at 1, and resets the meat count.
		corruption = Math.min(1f, corruption + 0.45f);
		recentMeat = 0;
		level.m_8767_(new DustParticleOptions(BLOOD_D, 1.2f), m_20185_(), m_20186_() + 1, m_20189_(), 20, 0.4, 0.4, 0.4, 0.01);
		p.m_5661_(Component.m_237115_("message.dg_slender.smile_overdose").m_130940_(ChatFormatting.DARK_RED), true);
		// A wild dog always turns on the feeder. A tamed one turns with chance turn × corruption +
		// 0.15: corruption 0.45 without a collar gives 0.6 × 0.45 + 0.15 = 0.42, and with a collar
		// 0.285. A transformation starts only from CALM or REVERT. Otherwise the new target is
		// used by the ongoing state.
		float turn = hasCollar() ? 0.30f : 0.60f;
		if (!isTame() || f_19796_.m_188501_() < turn * corruption + 0.15f) {
			targetId = p.m_20148_();
			ownerTarget = isOwner(p);
			attacked = true;
			selfDriven = false;
			memory.forget();
			if (state() == State.CALM || state() == State.REVERT) startTransform(p);
		}
	}

	/**
	 * Starts the owner at 0.7 loyalty and full trust, clears corruption and every hunting field,
	 * and marks the mob persistent. A non-calm dog is sent into REVERT.
	 */
	public void tame(Player p) {
		flag(1, true);
		ownerId = p.m_20148_();
		fedNow();
		loyalty = 0.7f;
		trust = 1f;
		corruption = 0f;
		gaze = 0f;
		m_6710_(null);
		targetId = null;
		ownerTarget = false;
		memory.forget();
		selfDriven = false;
		attacked = false;
		if (state() != State.CALM) startRevert();
		m_21573_().m_26573_();
		m_21530_();
		if (m_9236_() instanceof ServerLevel sl) {
			sl.m_7605_(this, EV_TAME_OK);
			sl.m_8767_(ParticleTypes.f_123750_, m_20185_(), m_20186_() + 1.1, m_20189_(), 7, 0.4, 0.3, 0.4, 0);
		}
		sound(ModSounds.SMILE_PANT.get(), 1f, 1f);
		p.m_5661_(Component.m_237115_("message.dg_slender.smile_tamed").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
		if (p instanceof ServerPlayer sp) HauntManager.award(sp, "smile_tame");
	}

	/**
	 * Drops ownership and targets the former owner, taken from the live player or from the stored
	 * UUID when they are not in this level.
	 */
	private void goFeral(ServerLevel level, @Nullable Player owner) {
		UUID prev = ownerId;
		flag(1, false);
		flag(2, false);
		ownerId = null;
		loyalty = 0f;
		trust = 0f;
		if (owner != null) {
			owner.m_5661_(Component.m_237115_("message.dg_slender.smile_feral")
					.m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
			if (owner instanceof ServerPlayer sp) HauntManager.award(sp, "smile_feral");
			targetId = owner.m_20148_();
		} else if (prev != null) {
			targetId = prev;
		}
		ownerTarget = true;
		State s = state();
		// A smiling dog only needs the new target, since its hunt continues.
		if (s == State.SMILE) return;
		// Forces CALM so startTransform does not return early for WARY or TRANSFORM. ownerTarget
		// is set again afterwards because startTransform works it out with isOwner, which is now
		// false since ownerId was cleared.
		setState(State.CALM);
		startTransform(owner);
		ownerTarget = true;
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		ServerLevel level = (ServerLevel) m_9236_();
		stateTicks++;
		if (biteCd > 0) biteCd--;
		if (pounceCd > 0) pounceCd--;
		if (calmTicks > 0) calmTicks--;
		if (moodTicks > 0 && --moodTicks == 0) f_19804_.m_135381_(DATA_MOOD, MOOD_NONE);
		if (soundCd > 0) soundCd--;
		if (gazeCd > 0) gazeCd--;

		if (f_19797_ % 20 == 0) {
			// Hunger is folded in every second, so a collar fitted or removed applies from that
			// second on.
			updateHunger();
			// a starving pet loses loyalty; a feral or disloyal one turns on its owner
			if (isPermanentPet() && level.m_46791_() != Difficulty.PEACEFUL) {
				// Starving costs 0.001 loyalty per second without a collar, so full loyalty lasts
				// about 1000 seconds. A collar halves the loss.
				if (hunger() == Hunger.STARVING)
					loyalty = Math.max(0f, loyalty - (hasCollar() ? 0.0005f : 0.001f));
				// goFeral clears the tame flag, so this cannot fire twice.
				if (hunger() == Hunger.FERAL || loyalty <= 0.01f) goFeral(level, owner());
			}
			// 0.004 per second clears full corruption in 250 seconds.
			corruption = Math.max(0f, corruption - 0.004f);
			if (recentMeat > 0 && f_19796_.m_188503_(30) == 0) recentMeat--;
			f_19804_.m_135381_(DATA_TAINT, Math.max(isTame() ? hungerTaint(daysSinceFed()) : 0f, corruption));
		}

		// On peaceful a permanent pet drops all hostility every tick and reverts out of any
		// hunting state.
		if (isPermanentPet() && level.m_46791_() == Difficulty.PEACEFUL) {
			targetId = null;
			m_6710_(null);
			memory.forget();
			ownerTarget = false;
			attacked = false;
			if (state() != State.CALM && state() != State.REVERT) startRevert();
		}

		LivingEntity v = trackedTarget();

		switch (state()) {
			case CALM -> tickCalm(level);
			case WARY, TRANSFORM -> tickWaryTransform(level, v);
			case SMILE -> tickSmile(level, v);
			// Smile fades linearly from revertFrom toward the resting smile: revertFrom 1 at tick
			// 30 gives 0.5. A shake plays at tick 36. At tick 60 the dog is CALM, sitting again if
			// requested, and gets 400 ticks of immunity from stare-triggered transformations.
			case REVERT -> {
				m_21573_().m_26573_();
				float k = Mth.m_14036_(stateTicks / (float) REVERT_TICKS, 0f, 1f);
				setSmile(Math.max(restingSmile(), revertFrom * (1f - k)));
				if (stateTicks == 36) {
					level.m_7605_(this, EV_SHAKE);
					sound(ModSounds.SMILE_SHAKE.get(), 1f, 1f);
				}
				if (stateTicks >= REVERT_TICKS) {
					setState(State.CALM);
					flag(2, requestedSit);
					calmTicks = 400;
					gaze = 0f;
					attacked = false;
					selfDriven = false;
				}
			}
		}
	}

	// idle
	private void setMood(byte mood, int ticks) {
		f_19804_.m_135381_(DATA_MOOD, mood);
		moodTicks = ticks;
	}

	private void tickCalm(ServerLevel level) {
		// The calm step runs in order: hunger sounds and snaps, an idle sniff, owner defence, then
		// movement, then stare checks. An early return skips everything after it.
		setSmile(restingSmile());
		Player owner = isTame() ? owner() : null;
		Hunger h = hunger();

		if (isTame() && f_19797_ % 20 == 0) {
			// Per-second chances: 1 in 45 to whine when PECKISH, 1 in 15 when HUNGRY.
			if (h == Hunger.PECKISH && f_19796_.m_188503_(45) == 0) whine();
			if (h == Hunger.HUNGRY && f_19796_.m_188503_(15) == 0) whine();
			if (h == Hunger.STARVING) {
				if (owner != null && m_20270_(owner) < 8 && f_19796_.m_188503_(10) == 0) {
					setMood(MOOD_GROWL, 50);
					sound(ModSounds.SMILE_GROWL.get(), 1f, 0.95f);
				}
				// A starving dog within 3 blocks of its owner snaps 1% of seconds (0.4% with a
				// collar), turning on the owner.
				float snap = hasCollar() ? 0.004f : 0.01f;
				if (level.m_46791_() != Difficulty.PEACEFUL && owner != null && m_20270_(owner) < 3
						&& f_19796_.m_188501_() < snap) {
					startTransform(owner);
					ownerTarget = true;
					return;
				}
			}
			// A FED tamed dog heals 1 health per second.
			if (h == Hunger.FED && m_21223_() < m_21233_()) m_5634_(1f);
		}
		if (moodTicks == 0 && f_19796_.m_188503_(400) == 0) setMood(MOOD_SNIFF, 60);

		// defend the owner against whatever recently hurt it, or the monster it recently attacked
		if (isTame() && owner != null && h.ordinal() <= Hunger.HUNGRY.ordinal() && level.m_46791_() != Difficulty.PEACEFUL) {
			LivingEntity threat = owner.m_21213_() != defendedHurt && owner.f_19797_ - owner.m_21213_() < 100
					? owner.m_21188_() : null;
			if (threat == null && owner.m_21215_() != defendedAttack && owner.f_19797_ - owner.m_21215_() < 100
					&& owner.m_21214_() instanceof Enemy)
				threat = owner.m_21214_();
			if (eligibleThreat(threat) && TargetMemory.visible(this, threat, 20)) {
				defendedHurt = owner.m_21213_();
				defendedAttack = owner.m_21215_();
				targetId = threat.m_20148_();
				ownerTarget = false;
				startTransform(threat);
				return;
			}
		}

		// A STARVING dog stands up even while the sit flag stays set.
		boolean sitting = isSitting() && h.ordinal() < Hunger.STARVING.ordinal();
		if (sitting) {
			m_21573_().m_26573_();
		} else if (isTame() && owner != null && h.ordinal() < Hunger.HUNGRY.ordinal()) {
			double d = m_20270_(owner);
			if (d > 24 && owner.m_20096_()) {
				teleportNear(owner);
			} else if (d > 5) {
				m_21573_().m_5624_(owner, d > 10 ? 1.3 : 1.0);
			} else if (d < 2.5) {
				m_21573_().m_26573_();
			}
			m_21563_().m_24960_(owner, 10f, 20f);
		} else {
			// Idle wander once the path is done: 1 in 60 per tick when tamed, 1 in 110 when wild.
			if (m_21573_().m_26571_() && f_19796_.m_188503_(isTame() ? 60 : 110) == 0) {
				Vec3 p = DefaultRandomPos.m_148403_(this, 10, 4);
				if (p != null) m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, 0.8);
			}
		}

		// only wild or starving dogs react to being stared at
		if (level.m_46791_() != Difficulty.PEACEFUL && (!isTame() || h.ordinal() >= Hunger.STARVING.ordinal()))
			tickGaze(level);
	}

	private void whine() {
		setMood(MOOD_WHINE, 44);
		sound(ModSounds.SMILE_WHINE.get(), 0.9f, 0.95f + f_19796_.m_188501_() * 0.1f);
	}

	/**
	 * Targets the nearest valid visible player within 16 blocks, only the owner if tamed. With no
	 * such player, or no eye contact, the gaze meter decays.
	 */
	private void tickGaze(ServerLevel level) {
		Player p = level.m_5788_(m_20185_(), m_20186_(), m_20189_(), 16, e -> e instanceof Player pl
				&& validPlayer(pl) && (!isTame() || isOwner(pl)) && TargetMemory.visible(this, pl, 16));
		if (p == null || !validPlayer(p) || (isTame() && !isOwner(p))) {
			gaze = Math.max(0f, gaze - 0.02f);
			return;
		}
		m_21563_().m_24960_(p, 8f, 20f);
		boolean contact = eyeContact(p, 0.965);
		double d = m_20270_(p);
		if (contact) {
			// Contact rate rises with closeness. At 8 blocks it is 0.012 + 0.04 × 0.5 = 0.032 per
			// tick, about 31 ticks from 0 to full. Sneaking multiplies by 0.45 and carrying the
			// fang amulet by 0.35.
			float rate = (float) (0.012 + 0.04 * Mth.m_14008_(1.0 - d / 16.0, 0, 1))
					* (p.m_6144_() ? 0.45f : 1f) * (FangAmuletItem.carried(p) ? 0.35f : 1f);
			gaze = Math.min(1f, gaze + rate);
		} else {
			gaze = Math.max(0f, gaze - 0.015f);
		}
		// Above 0.35 the dog warns with a growl and stare event at most once per 60 ticks.
		if (gaze > 0.35f && gazeCd == 0) {
			setMood(MOOD_GROWL, 40);
			sound(ModSounds.SMILE_GROWL.get(), 0.8f, 1.05f);
			gazeCd = 60;
			level.m_7605_(this, EV_STARE);
		}
		// At full gaze, once calmTicks has run out, the meter drops back to 0.5. A tamed dog loses
		// 0.2 loyalty and targets its owner.
		if (calmTicks == 0 && gaze >= 1f) {
			gaze = 0.5f;
			if (isTame()) {
				ownerTarget = true;
				loyalty = Math.max(0f, loyalty - 0.2f);
			}
			startTransform(p);
		}

		// an untamed dog also turns on a player sprinting close by
		if (!isTame() && calmTicks == 0 && d < 4 && p.m_20142_()) startTransform(p);
	}

	/**
	 * Tries up to 10 random offsets in a 7 by 7 square at the owner's height, skipping any closer
	 * than 2 blocks (squared distance under 4). If none is standable the dog stays put that tick.
	 */
	private void teleportNear(Player owner) {
		// at least two blocks away from the owner
		for (int i = 0; i < 10; i++) {
			BlockPos b = owner.m_20183_().m_7918_(f_19796_.m_188503_(7) - 3, 0, f_19796_.m_188503_(7) - 3);
			if (b.m_123331_(owner.m_20183_()) < 4) continue;
			if (!(m_9236_() instanceof ServerLevel sl) || !TeleportHelper.isStandable(sl, this, b)) continue;
			m_7678_(b.m_123341_() + 0.5, b.m_123342_(), b.m_123343_() + 0.5, m_146908_(), m_146909_());
			m_21573_().m_26573_();
			return;
		}
	}

	// smile form
	private void tickSmile(ServerLevel level, @Nullable LivingEntity v) {
		// Smile form: with no target a wild dog scans 24 blocks for a visible player. Otherwise it
		// counts lost ticks, heads for the remembered spot every 12 ticks while searching, or
		// roams.
		setSmile(1f);
		if (f_19796_.m_188503_(8) == 0)
			level.m_8767_(new DustParticleOptions(BLOOD_D, 0.7f), m_20185_(), m_20186_() + 0.4, m_20189_(), 1, 0.3, 0.1, 0.3, 0);

		if (v == null) {
			m_6710_(null);

			if (!isTame()) {
				Player p = level.m_5788_(m_20185_(), m_20186_(), m_20189_(), 24,
						e -> e instanceof Player pl && validPlayer(pl) && !m_7307_(pl) && TargetMemory.visible(this, pl, 24));
				if (p != null && m_142582_(p)) {
					targetId = p.m_20148_();
					lostTicks = 0;
					return;
				}
			}

			// Reverts after 60 targetless ticks when tamed, 800 when wild.
			if (++lostTicks > (isTame() ? 60 : 800)) {
				startRevert();
				lostTicks = 0;
				return;
			}

			if (memory.searching(level.m_46467_(), isTame() ? 60 : 800)) {
				if (f_19797_ % 12 == 0) {
					Vec3 known = memory.lastKnown();
					m_21573_().m_26519_(known.f_82479_, known.f_82480_, known.f_82481_, 1.0);
				}
			} else if (m_21573_().m_26571_() && f_19796_.m_188503_(30) == 0) {
				Vec3 p = DefaultRandomPos.m_148403_(this, 12, 4);
				if (p != null) m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, 1.0);
			}
			if (soundCd == 0 && f_19796_.m_188503_(120) == 0) {
				sound(ModSounds.SMILE_WHISPER.get(), 0.9f, 1f);
				soundCd = 200;
			}
			return;
		}

		lostTicks = 0;
		m_6710_(v);
		m_21563_().m_24960_(v, 40f, 40f);
		double d = m_20270_(v);
		// A target player with eye contact within about 20° slows the dog to 0.55 beyond 5 blocks
		// and blocks pounces, so being watched makes it creep. Otherwise the speed is 1.5 past 6
		// blocks and 1.2 inside.
		boolean watched = v instanceof Player && eyeContact(v, 0.94);
		double speed = watched && d > 5 ? 0.55 : d > 6 ? 1.5 : 1.2;

		// Bites within 2.2 blocks, pounces in the 3.5 to 7.5 ring when grounded, with line of
		// sight and unwatched. Otherwise it re-paths every 8 ticks.
		if (d < 2.2 && biteCd == 0) {
			bite(level, v);
		} else if (d > 3.5 && d < 7.5 && pounceCd == 0 && m_20096_() && m_142582_(v) && !watched) {
			pounce(level, v);
		} else if (f_19797_ % 8 == 0) {
			m_21573_().m_5624_(v, speed);
		}

		// Roughly 1 in 60 ticks a random hunt sound plays, then 70 ticks of quiet.
		if (soundCd == 0 && f_19796_.m_188503_(60) == 0) {
			SoundEvent s = switch (f_19796_.m_188503_(4)) {
				case 0 -> ModSounds.SMILE_WHISPER.get();
				case 1 -> ModSounds.SMILE_TEETH.get();
				case 2 -> ModSounds.SMILE_BREATH.get();
				default -> ModSounds.SMILE_GROWL.get();
			};
			sound(s, 1f, 0.9f + f_19796_.m_188501_() * 0.2f);
			soundCd = 70;
		}
	}

	private void bite(ServerLevel level, LivingEntity v) {
		// The cooldown starts even when the attack fails, so a missed bite still waits 16 ticks.
		biteCd = 16;
		level.m_7605_(this, EV_BITE);
		sound(ModSounds.SMILE_BITE.get(), 1.1f, 0.9f + f_19796_.m_188501_() * 0.2f);
		if (m_7327_(v)) {
			// On a hit: 45% chance of a 60-tick effect unless the victim carries the amulet.
			// Players also face a 35% chance of a 900-tick NIGHTMARE when the dog is wild or
			// hunting its owner.
			if (f_19796_.m_188501_() < 0.45f && !(v instanceof Player pa && FangAmuletItem.carried(pa)))
				v.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
			if (v instanceof Player p && ((!isTame() || ownerTarget) && f_19796_.m_188501_() < 0.35f))
				p.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 900, 0));
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
					v.m_20185_(), v.m_20186_() + v.m_20206_() * 0.6, v.m_20189_(), 8, 0.2, 0.2, 0.2, 0.1);
		}
	}

	private void pounce(ServerLevel level, LivingEntity v) {
		// Cooldown of 70 to 109 ticks. The leap is a horizontal unit vector toward the target
		// scaled by 0.95, plus 0.42 upward. The impulse flag makes the new velocity sync.
		pounceCd = 70 + f_19796_.m_188503_(40);
		level.m_7605_(this, EV_POUNCE);
		Vec3 dir = v.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
		m_20334_(dir.f_82479_ * 0.95, 0.42, dir.f_82481_ * 0.95);
		f_19812_ = true;
		sound(ModSounds.SMILE_SCREECH_SHORT.get(), 1f, 1.1f);
	}

	@Override
	public boolean m_7327_(Entity e) {
		// Only eligible targets within CombatGuard's 2.5 reach are struck. Anything else counts as
		// a failed attack.
		if (e instanceof LivingEntity le && eligibleThreat(le) && CombatGuard.canHit(this, le, 2.5)) {
			boolean r = super.m_7327_(e);
			// killing a monster raises a tame dog's loyalty
			if (r && !le.m_6084_() && le instanceof Enemy && isTame() && m_9236_() instanceof ServerLevel)
				loyalty = Math.min(1f, loyalty + 0.03f);
			return r;
		}
		return false;
	}

	/**
	 * Damage from the owner costs loyalty and may turn the dog on them; anyone else who
	 * hurts it becomes its target.
	 */
	@Override
	public boolean m_6469_(DamageSource src, float amount) {
		// Takes 40% less damage while in TRANSFORM.
		State s = state();
		if (s == State.TRANSFORM) amount *= 0.6f;
		boolean r = super.m_6469_(src, amount);
		if (!r || m_9236_().f_46443_) return r;

		Entity att = src.m_7639_();
		if (!(att instanceof LivingEntity le) || (le instanceof Player pp && !validPlayer(pp))) return r;

		// Owner damage costs 0.30 loyalty (0.18 with a collar). Turn chance is factor × (1.20 −
		// loyalty) + 0.40 if starving: loyalty left at 0.7 without a collar gives 0.5 × 0.5 =
		// 0.25, or 0.65 when starving. On peaceful the loyalty loss still applies but nothing else
		// follows.
		if (isTame() && isOwner(le)) {
			loyalty = Math.max(0f, loyalty - (hasCollar() ? 0.18f : 0.30f));
			float turn = (hasCollar() ? 0.25f : 0.50f) * (1.20f - loyalty)
					+ (hunger().ordinal() >= Hunger.STARVING.ordinal() ? 0.40f : 0f);
			if (m_9236_().m_46791_() == Difficulty.PEACEFUL) return r;
			if (loyalty <= 0.01f) goFeral((ServerLevel) m_9236_(), (Player) le);
			else if (f_19796_.m_188501_() < turn) {
				ownerTarget = true;
				targetId = le.m_20148_();
				if (s == State.CALM) startTransform(le);
			} else {
				setMood(MOOD_WHINE, 40);
				sound(ModSounds.SMILE_WHINE.get(), 1f, 1.1f);
			}
			return r;
		}

		// Any other living attacker becomes the target and marks the dog as provoked. From CALM it
		// transforms at once, ignoring calmTicks. In other states only the target changes.
		targetId = le.m_20148_();
		attacked = true;
		if (s == State.CALM) {
			calmTicks = 0;
			startTransform(le);
		}
		return r;
	}

	@Override
	public void m_6667_(DamageSource src) {
		super.m_6667_(src);
		// The kill award needs a non-summoned dog in SMILE or TRANSFORM killed by a server player.
		if (!m_9236_().f_46443_ && lifespan < 0 && src.m_7639_() instanceof ServerPlayer sp
				&& (isSmile() || state() == State.TRANSFORM))
			HauntManager.award(sp, "smile_kill");
	}

	@Override
	public void m_8107_() {
		// A wild smiling dog in daylight under open sky rolls 1 in 4 every 40 ticks to revert,
		// about once per 160 ticks.
		super.m_8107_();
		// an untamed smile dog may revert in daylight under open sky
		if (!m_9236_().f_46443_ && isSmile() && !isTame() && m_9236_().m_46461_()
				&& m_9236_().m_45527_(m_20183_()) && f_19797_ % 40 == 0 && f_19796_.m_188503_(4) == 0)
			startRevert();
	}

	public static SmileDogEntity summonFor(ServerLevel level, Player p, boolean hostile) {
		// May return null. A hostile summon skips the transformation and starts in smile form
		// aimed at the player.
		SmileDogEntity d = JohnEvents.summonAny(ModEntities.SMILE_DOG.get(), level, p, 3, 6);
		if (d != null && hostile) {
			d.targetId = p.m_20148_();
			d.forceSmile();
		}
		return d;
	}

	// remaining ticks of a totem summon, -1 for a normal dog
	private int lifespan = -1;

	/**
	 * Tamed and not a summon. Only these keep the peaceful protections and the starvation loyalty
	 * loss.
	 */
	public boolean isPermanentPet() {
		return isTame() && lifespan < 0;
	}

	@Override
	protected boolean m_8028_() {
		return !isPermanentPet();
	}

	/**
	 * A tame dog that is not turned on its owner treats the owner, the owner's allies,
	 * dogs of the same owner and the owner's tamed animals as allies.
	 */
	@Override
	public boolean m_7307_(Entity e) {
		// While hunting its owner, a tamed dog has no allies beyond what the superclass reports.
		if (super.m_7307_(e)) return true;
		if (!isTame() || ownerTarget) return false;
		if (isOwner(e)) return true;
		Player p = owner();
		if (p != null && p.m_7307_(e)) return true;
		if (e instanceof SmileDogEntity dog && ownerId != null && ownerId.equals(dog.ownerId)) return true;
		if ((Object) e instanceof TamableAnimal pet && ownerId != null && ownerId.equals(pet.m_21805_())) return true;
		return false;
	}

	/**
	 * Rejects null, self, dead, other-level, allied and unattackable entities. Players must also
	 * pass validPlayer.
	 */
	private boolean eligibleThreat(@Nullable LivingEntity e) {
		if (e == null || e == this || !e.m_6084_() || e.m_9236_() != m_9236_()
				|| m_7307_(e) || !m_6779_(e)) return false;
		if (e instanceof Player pl) {
			if (!validPlayer(pl)) return false;
			Player own = owner();
			// a loyal tame dog only attacks players its owner could harm, and only with PvP on
			if (isTame() && !ownerTarget && own != null
					&& (!own.m_7099_(pl) || (m_9236_() instanceof ServerLevel sl && !sl.m_7654_().m_129799_())))
				return false;
		}
		return true;
	}

	@Override
	protected boolean m_6125_() {
		return lifespan < 0 && super.m_6125_();
	}

	@Override
	public boolean m_6149_() {
		return lifespan < 0 && super.m_6149_();
	}

	@Override
	public int m_213860_() {
		return lifespan >= 0 ? 0 : super.m_213860_();
	}

	/** Binds the dog to a player as a temporary summon in smile form. */
	public void bindTotem(Player p, int ticks) {
		ownerId = p.m_20148_();
		flag(1, true);
		fedNow();
		loyalty = 1f;
		lifespan = Math.max(0, ticks);
		targetId = null;
		m_6710_(null);
		memory.forget();
		ownerTarget = false;
		attacked = false;
		selfDriven = true;
		requestedSit = false;
		flag(2, false);
		forceSmile();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!m_9236_().f_46443_) {
			// A summon is removed the tick its counter reaches 0 (a lifespan of 1 ends on the next
			// tick), or at once if loaded at 0.
			if (lifespan >= 0 && (lifespan == 0 || --lifespan == 0)) {
				((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_() + 0.6, m_20189_(), 30, 0.4, 0.4, 0.4, 0.02);
				sound(ModSounds.SMILE_WHISPER.get(), 1f, 1f);
				m_146870_();
				return;
			}
			// Every 10 ticks an active summon with no target picks the nearest eligible, visible
			// Monster within 16 blocks. It transforms only if it has reverted to CALM.
			if (lifespan > 0 && trackedTarget() == null && f_19797_ % 10 == 0) {
				Monster enemy = m_9236_().m_6443_(Monster.class, m_20191_().m_82400_(16),
						e -> eligibleThreat(e) && TargetMemory.visible(this, e, 16)).stream()
						.min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
				if (enemy != null) {
					targetId = enemy.m_20148_();
					if (state() == State.CALM) startTransform(enemy);
				}
			}
			return;
		}
		clientTick();
	}

	// client
	private void clientTick() {
		// Copies this tick's values into the previous-tick slots first, so blend can interpolate
		// between the two ticks.
		System.arraycopy(w, 0, wo, 0, w.length);
		distO = dist;
		smileCO = smileC;
		taintCO = taintC;
		double dx = m_20185_() - f_19854_, dz = m_20189_() - f_19856_;
		float sp = (float) Math.sqrt(dx * dx + dz * dz);
		dist += sp;

		State s = state();
		if (s != clientState) {
			clientState = s;
			clientStateTicks = 0;
		} else clientStateTicks++;

		// ease the client values toward the synced ones
		float target = smileLevel();
		// The smile eases 30% per tick toward the synced value, 0 to 1 giving 0.3 then 0.51, and
		// snaps within 0.002. Taint eases 10% per tick.
		smileC += (target - smileC) * 0.30f;
		if (Math.abs(target - smileC) < 0.002f) smileC = target;
		taintC += (taint() - taintC) * 0.10f;

		float[] t = new float[w.length];
		// Horizontal speed as a 0..1 factor. At 0.025 blocks per tick or more the dog counts as
		// fully moving.
		float moving = Mth.m_14036_(sp / 0.025f, 0f, 1f);
		switch (s) {
			case CALM -> {
				// Gait by speed: run above 0.24, trot above 0.13, otherwise walk, each blended
				// against idle by the moving factor.
				if (isSitting() && sp < 0.01f) t[Layer.SIT.ordinal()] = 1f;
				else {
					t[Layer.IDLE.ordinal()] = 1f - moving;
					if (sp > 0.24f) t[Layer.RUN.ordinal()] = moving;
					else if (sp > 0.13f) t[Layer.TROT.ordinal()] = moving;
					else t[Layer.WALK.ordinal()] = moving;
				}
				switch (mood()) {
					case MOOD_WHINE -> t[Layer.WHINE.ordinal()] = 1f;
					case MOOD_GROWL -> t[Layer.GROWL.ordinal()] = 1f;
					case MOOD_SNIFF -> t[Layer.SNIFF.ordinal()] = 1f - moving;
				}
			}
			case WARY, TRANSFORM -> t[Layer.TF.ordinal()] = 1f;
			case SMILE -> {
				t[Layer.IDLE_SMILE.ordinal()] = 1f - moving;
				if (sp > 0.20f) t[Layer.RUN_SMILE.ordinal()] = moving;
				else t[Layer.STALK.ordinal()] = moving;
				t[Layer.TWITCH.ordinal()] = 0.8f;
			}
			case REVERT -> t[Layer.REV.ordinal()] = 1f;
		}
		if (happyTicks > 0) {
			happyTicks--;
			t[Layer.HAPPY.ordinal()] = 1f;
		}
		if (stareTicks > 0) {
			stareTicks--;
			t[Layer.STARE.ordinal()] = 1f;
		}

		// Each weight eases toward its target, 22% per tick for run, trot and smile-run and 12%
		// for the rest. From 0 toward 1: 0.12, then 0.2256.
		for (int i = 0; i < w.length; i++)
			w[i] += (t[i] - w[i]) * (i == Layer.RUN.ordinal() || i == Layer.RUN_SMILE.ordinal() || i == Layer.TROT.ordinal() ? 0.22f : 0.12f);

		// After reaching -3 the countdown re-arms at 50 to 139 ticks.
		if (--blinkIn < -3) blinkIn = 50 + f_19796_.m_188503_(90);

		if ((s == State.SMILE || (s == State.TRANSFORM && smileC > 0.5f)) && f_19796_.m_188503_(4) == 0)
			m_9236_().m_7106_(new DustParticleOptions(BLOOD_D, 0.7f),
					m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.5, m_20186_() + 0.9,
					m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.5, 0, -0.02, 0);

		// Stops each one-shot animation once its elapsed time passes 650, 1050 or 1150 ms, so it
		// can start again.
		if (biteAnim.m_216984_() && biteAnim.m_216981_() > 650) biteAnim.m_216973_();
		if (pounceAnim.m_216984_() && pounceAnim.m_216981_() > 1050) pounceAnim.m_216973_();
		if (shakeAnim.m_216984_() && shakeAnim.m_216981_() > 1150) shakeAnim.m_216973_();
	}

	private static float lerp(float pt, float a, float b) {
		return a + (b - a) * pt;
	}

	/**
	 * Blends the previous and current tick by partial tick pt. stateSeconds is (ticks in state +
	 * pt) / 20.
	 */
	public Blend blend(float pt) {
		float[] r = new float[w.length];
		for (int i = 0; i < w.length; i++) r[i] = lerp(pt, wo[i], w[i]);
		return new Blend(r, lerp(pt, distO, dist), lerp(pt, smileCO, smileC), lerp(pt, taintCO, taintC),
				(clientStateTicks + pt) / 20f, 0);
	}

	public float smile(float pt) {
		return lerp(pt, smileCO, smileC);
	}

	public float taint(float pt) {
		return lerp(pt, taintCO, taintC);
	}

	public float blink(float pt) {
		// Half-sine over three ticks: blinkIn −1 at pt 0.5 gives dd = −1.5 and sin(π/2) = 1, eyes
		// fully shut mid-blink.
		float dd = blinkIn - pt;
		return dd < 0 && dd > -3 ? Mth.m_14031_(-dd / 3f * 3.1415927f) : 0f;
	}

	@Override
	public void m_7822_(byte id) {
		switch (id) {
			case EV_BITE -> biteAnim.m_216977_(f_19797_);
			case EV_POUNCE -> pounceAnim.m_216977_(f_19797_);
			case EV_SHAKE -> shakeAnim.m_216977_(f_19797_);
			case EV_HAPPY -> {
				happyTicks = 40;
				for (int i = 0; i < 3; i++)
					m_9236_().m_7106_(ParticleTypes.f_123750_, m_20208_(0.8), m_20186_() + 1.2, m_20262_(0.8), 0, 0.05, 0);
			}
			case EV_TAME_FAIL -> {
				for (int i = 0; i < 5; i++)
					m_9236_().m_7106_(ParticleTypes.f_123762_, m_20208_(0.6), m_20186_() + 1.0, m_20262_(0.6), 0, 0.02, 0);
			}
			case EV_TAME_OK -> happyTicks = 60;
			case EV_STARE -> stareTicks = 40;
			case EV_SCREECH -> {
				for (int i = 0; i < 30; i++)
					m_9236_().m_7106_(new DustParticleOptions(BLOOD, 1.4f), m_20208_(1.2), m_20187_(), m_20262_(1.2), 0, 0.03, 0);
			}
			default -> super.m_7822_(id);
		}
	}

	// sounds
	@Nullable
	@Override
	protected SoundEvent m_7515_() {
		// Silent during the scripted WARY, TRANSFORM and REVERT phases. In CALM it whines when
		// HUNGRY or worse, otherwise barks one time in three and pants the rest.
		return switch (state()) {
			case WARY, TRANSFORM, REVERT -> null;
			case SMILE -> ModSounds.SMILE_BREATH.get();
			default -> hunger().ordinal() >= Hunger.HUNGRY.ordinal()
					? ModSounds.SMILE_WHINE.get()
					: f_19796_.m_188503_(3) == 0 ? ModSounds.SMILE_BARK.get() : ModSounds.SMILE_PANT.get();
		};
	}

	@Override
	public int m_8100_() {
		return 200;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource s) {
		return isSmile() ? ModSounds.SMILE_HURT_SMILE.get() : ModSounds.SMILE_HURT.get();
	}

	@Override
	protected SoundEvent m_5592_() {
		return ModSounds.SMILE_DEATH.get();
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState b) {
		m_5496_(ModSounds.SMILE_STEP.get(), isSmile() ? 0.35f : 0.2f, isSmile() ? 0.8f : 1.1f);
	}

	@Override
	protected float m_6121_() {
		return 0.9f;
	}

	// nbt
	@Override
	public void m_7380_(CompoundTag tag) {
		// Hunger is brought up to date before writing, so HungerAge and HungerUpdated describe the
		// same moment.
		super.m_7380_(tag);
		State s = state();
		tag.m_128359_("Form", s == State.SMILE ? "smile" : "husky");
		tag.m_128359_("AiState", s.name());
		tag.m_128405_("AiTicks", stateTicks);
		tag.m_128350_("SmileProgress", smileLevel());
		tag.m_128350_("RevertFrom", revertFrom);
		tag.m_128379_("SelfDriven", selfDriven);
		tag.m_128379_("Attacked", attacked);
		tag.m_128379_("RequestedSit", requestedSit);
		updateHunger();
		tag.m_128347_("HungerAge", hungerAge);
		tag.m_128356_("HungerUpdated", hungerUpdated);
		if (ownerId != null) tag.m_128362_("Owner", ownerId);
		tag.m_128379_("Tame", isTame());
		tag.m_128379_("Sitting", isSitting());
		tag.m_128379_("Collar", hasCollar());
		tag.m_128356_("LastFed", lastFed);
		tag.m_128350_("Trust", trust);
		tag.m_128350_("Loyalty", loyalty);
		tag.m_128350_("Corruption", corruption);
		tag.m_128379_("OwnerTarget", ownerTarget);
		tag.m_128405_("Lifespan", lifespan);
		if (targetId != null) tag.m_128362_("Target", targetId);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		// Tame is accepted only with an owner UUID. Stored times later than the current game time
		// are pulled back to it, and floats are clamped to 0..1.
		super.m_7378_(tag);
		ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
		flag(1, tag.m_128471_("Tame") && ownerId != null);
		flag(2, tag.m_128471_("Sitting"));
		flag(4, tag.m_128471_("Collar"));
		lastFed = tag.m_128441_("LastFed") ? Math.min(m_9236_().m_46467_(), tag.m_128454_("LastFed")) : m_9236_().m_46467_();
		trust = u(tag.m_128457_("Trust"));
		loyalty = tag.m_128441_("Loyalty") ? u(tag.m_128457_("Loyalty")) : 1f;
		corruption = u(tag.m_128457_("Corruption"));
		// without a stored HungerAge, derive it from LastFed
		hungerAge = tag.m_128441_("HungerAge") && Double.isFinite(tag.m_128459_("HungerAge"))
				? Mth.m_14008_(tag.m_128459_("HungerAge"), 0, 2_400_000)
				: Math.min(2_400_000, Math.max(0, m_9236_().m_46467_() - lastFed) * (hasCollar() ? 0.5 : 1.0));
		hungerUpdated = tag.m_128441_("HungerUpdated") ? Math.min(m_9236_().m_46467_(), Math.max(0, tag.m_128454_("HungerUpdated"))) : m_9236_().m_46467_();
		ownerTarget = tag.m_128471_("OwnerTarget");
		lifespan = tag.m_128441_("Lifespan") ? tag.m_128451_("Lifespan") : -1;
		targetId = tag.m_128403_("Target") ? tag.m_128342_("Target") : null;

		// Form may force smile, then a valid AiState overwrites state, timer and smile. An unknown
		// state name falls back to CALM with no smile.
		if ("smile".equals(tag.m_128461_("Form"))) forceSmile();
		requestedSit = tag.m_128441_("RequestedSit") ? tag.m_128471_("RequestedSit") : isSitting();
		if (tag.m_128441_("AiState")) {
			try {
				setState(State.valueOf(tag.m_128461_("AiState")));
				stateTicks = Mth.m_14045_(tag.m_128451_("AiTicks"), 0, 100_000);
				setSmile(u(tag.m_128457_("SmileProgress")));
				revertFrom = u(tag.m_128457_("RevertFrom"));
				selfDriven = tag.m_128471_("SelfDriven");
				attacked = tag.m_128471_("Attacked");
				applySmileSpeed(state() == State.SMILE);
			} catch (IllegalArgumentException ignored) {
				setState(State.CALM);
				setSmile(0f);
			}
		}
		// Cooldowns of 30 and a cleared memory and gaze, so a freshly loaded dog does not act on
		// stale target data at once.
		memory.forget();
		pounceCd = 30;
		biteCd = 30;
		m_6710_(null);
		gaze = 0f;
	}

	/**
	 * Non-finite values become 0. Everything else is clamped to 0..1.
	 */
	private static float u(float f) {
		return Float.isFinite(f) ? Mth.m_14036_(f, 0f, 1f) : 0f;
	}

	public void debugSetLastFed(long gameTime) {
		lastFed = gameTime;
		// Unlike updateHunger, this ignores the collar and counts the full interval.
		hungerAge = Math.min(2_400_000.0, Math.max(0, m_9236_().m_46467_() - gameTime));
		hungerUpdated = m_9236_().m_46467_();
	}

	public void debugSetLoyalty(float l) {
		loyalty = u(l);
	}
}
