/*
 * Runs a full John's AI each tick as a state machine over AbstractJohn's shared state. With no
 * target he roams; with one he moves from WATCH to STALK to HUNT as dread rises or timers run out,
 * phasing to spots found around the target when he is too close or unseen. Attacks come in two
 * steps: tryAttack sends an animation event and arms a countdown in pendingSwipe or pendingGrab,
 * and think lands the attack only when the countdown reaches zero and canLandAttack still passes.
 * The hurt, emerge and release callbacks feed the same state with a single low-health retreat,
 * dread on reappearing, and WATCH or HUNT after a hold.
 */
package net.evviria.slenderman.entity.john;

import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** John — a patient predator that watches, stalks and finally hunts.
 *
 *  He watches from a distance, builds dread while stared at, phases to new spots when unseen,
 *  then stalks and hunts, swiping at or grabbing his victim. */
public class JohnEntity extends AbstractJohn {

    /**
     * WATCH countdown: set to 200–459 on entering WATCH, 200 after a retreat and 100 after a
     * broken hold, and decremented only in the WATCH branch.
     */
    protected int toyTicks;
    /**
     * Ticks spent in STALK since it was entered; above 500 he starts to hunt.
     */
    protected int stalkTicks;
    /**
     * Ticks left before an unseen relocation in WATCH. It goes down on every think and is reset to
     * 160–319 after each relocation.
     */
    protected int relocateCd = 100; 
    /**
     * -1 when idle, otherwise ticks until the swipe lands. Armed at 16, it lands on the 16th think
     * after arming, when it reaches 0, and drops to -1 on the next one.
     */
    protected int pendingSwipe = -1; 
    protected int pendingGrab = -1; 
    private boolean retreated; // he retreats at most once below 30% HP

    public JohnEntity(EntityType<? extends JohnEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 25;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    @Override public float renderScale() { return 1.0F; }

    /** rarity: one in four valid spots, and at most two Johns within 64 blocks. */
    public static boolean checkJohnSpawnRules(EntityType<? extends AbstractJohn> entityType,
                                              ServerLevelAccessor level, MobSpawnType reason,
                                              BlockPos pos, RandomSource rnd) {
        // The standard Monster check comes first, then a 1 in 4 roll. Spawning needs fewer than 3
        // AbstractJohn entities, Hugging Johns included, in the box grown by 64 around pos: 2
        // present allows it, 3 refuses it.
        if (!Monster.m_219019_(entityType, level, reason, pos, rnd)) return false;
        if (rnd.m_188503_(4) != 0) return false;
        return level.m_45976_(AbstractJohn.class, new AABB(pos).m_82400_(64.0)).size() < 3;
    }

    // ---- AI -----------------------------------------------------------------------------------

    @Override
    protected void think(ServerLevel level, @Nullable LivingEntity target) {
        // Countdowns run before any state branch, so an armed attack still resolves after he
        // enters HOLD. The reach at landing (3.9 for a swipe, 3.6 for a grab) is checked again
        // against the target of that tick.
        if (pendingSwipe >= 0 && --pendingSwipe == 0
                && canLandAttack(target, 3.9)) { m_7327_(target); } // re-check when the swipe lands
        if (pendingGrab >= 0 && --pendingGrab == 0
                && canLandAttack(target, 3.6)) startHold(level, target);
        // relocateCd counts down in every state, not only in WATCH.
        if (relocateCd > 0) relocateCd--;

        if (state() == AbstractJohn.State.HOLD) {
            tickHold(level, 64, 16, 3.0F, 1.0, 0.1);
            return;
        }
        if (target == null) {
            roam(level);
            return;
        }

        double distance = m_20270_(target);
        boolean seen = seenBy(target);
        boolean stare = staredAt(target);
        // non-player targets are hunted straight away
        if (!(target instanceof Player) && state() != AbstractJohn.State.HUNT) setState(AbstractJohn.State.HUNT);

        switch (state()) {
            // Any other state falls back to WATCH with toyTicks from 200 + nextInt(260), that is
            // 200 to 459.
            case ROAM, PEACE, CONFUSED, CHARGE, ROAR ->
                {
                setState(AbstractJohn.State.WATCH);
                toyTicks = 200 + f_19796_.m_188503_(260);
            }
            case WATCH -> {
                // distant vigil: standing still and sobbing
                m_21573_().m_26573_();
                m_21563_().m_24960_(target, 3, 3);
                // Each 30th stateTick under a stare adds one dread.
                if (stare && stateTicks % 30 == 0) addDread(target, 1, 300);
                if (cryCd <= 0 && distance < 28 && f_19796_.m_188503_(50) == 0) cry(level, 1); // paging
                // too close → phase out and re-enter at distance
                if (distance < 7 && phaseCd <= 0 && stateTicks > 60 && f_19797_ > 200) {
                    Vec3 spot = findSpot(level, target, 13, 20, true);
                    if (spot != null) { phaseTo(level, spot, AbstractJohn.State.WATCH); return; }
                }
                // unseen → relocate to another spot around the target
                if (!seen && relocateCd <= 0 && distance > 6) {
                    Vec3 spot = findSpot(level, target, 10, 17, f_19796_.m_188499_());
                    if (spot != null) {
                        relocateCd = 160 + f_19796_.m_188503_(160);
                        phaseTo(level, spot, AbstractJohn.State.WATCH);
                        return;
                    }
                }
                if (distance > 30 && !seen && phaseCd <= 0) {
                    Vec3 spot = findSpot(level, target, 12, 18, true);
                    if (spot != null) { phaseTo(level, spot, AbstractJohn.State.WATCH); return; }
                }
                // The decrement is evaluated first, so only WATCH ticks that get this far count
                // down. Earlier returns skip it, and dread of 3 ends WATCH at once.
                if (--toyTicks <= 0 || dread(target) >= 3) {
                    setState(AbstractJohn.State.STALK);
                    stalkTicks = 0;
                }
            }
            case STALK -> {
                stalkTicks++;
                m_21563_().m_24960_(target, 6, 6);
                // While stared at from beyond 4 he freezes and adds dread every 25 stateTicks;
                // otherwise he repaths every 10 ticks or when his path is done.
                if (stare && distance > 4) {
                    m_21573_().m_26573_();
                    if (stateTicks % 25 == 0) addDread(target, 1, 300);
                } else if (f_19797_ % 10 == 0 || m_21573_().m_26571_()) {
                    m_21573_().m_5624_(target, 0.6);
                }
                // hunt returns early if he is already in HUNT. There is no return here, so the
                // phase and tryAttack below still run on this tick.
                if (dread(target) >= 5 || stalkTicks > 500) hunt(level);
                // far and unseen → phase closer
                if (distance > 26 && !seen && phaseCd <= 0) {
                    Vec3 spot = findSpot(level, target, 8, 12, true);
                    if (spot != null) { phaseTo(level, spot, AbstractJohn.State.STALK); return; }
                }
                tryAttack(level, target, distance);
            }
            case HUNT -> {
                m_21563_().m_24960_(target, 10, 10);
                // HUNT repaths every 8 ticks at speed 1.1 and phases in to a spot given the bounds
                // 4 and 7 when he is farther than 16 and unseen.
                if (f_19797_ % 8 == 0 || m_21573_().m_26571_()) {
                    m_21573_().m_5624_(target, 1.1);
                }
                breakDoors(level);
                // far and unseen → phase in close; otherwise the chase goes on
                if (distance > 16 && !seen && phaseCd <= 0) {
                    Vec3 spot = findSpot(level, target, 4, 7, true);
                    if (spot != null) { phaseTo(level, spot, AbstractJohn.State.HUNT); return; }
                }
                if (cryCd <= 0 && f_19796_.m_188503_(80) == 0) cry(level, 1);
                tryAttack(level, target, distance);
            }
            default -> {}
        }
    }

    // ---- behaviors ----------------------------------------------------------------------------

    protected void roam(ServerLevel level) {
        if (state() != AbstractJohn.State.ROAM) setState(AbstractJohn.State.ROAM);
        // He wanders on a 1 in 100 chance once his path is done. The distant call sets cryCd to
        // 400 to hold off the next call.
        if (m_21573_().m_26571_() && f_19796_.m_188503_(100) == 0) {
            Vec3 spot = DefaultRandomPos.m_148403_(this, 12, 5);
            if (spot != null) m_21573_().m_26519_(spot.f_82479_, spot.f_82480_, spot.f_82481_, 0.7);
        }
        if (cryCd <= 0 && f_19796_.m_188503_(400) == 0) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.JOHN_DISTANT.get(), SoundSource.HOSTILE, 3.0F, m_6100_());
            cryCd = 400;
        }
    }

    protected void hunt(ServerLevel level) {
        // The scream, maw sound and event 86 play once on each entry into HUNT, not on every call.
        if (state() == AbstractJohn.State.HUNT) return;
        setState(AbstractJohn.State.HUNT);
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                ModSounds.JOHN_SCREAM.get(), SoundSource.HOSTILE, 2.0F, m_6100_());
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                ModSounds.JOHN_MAW_OPEN.get(), SoundSource.HOSTILE, 1.2F, m_6100_());
        level.m_7605_(this, (byte) 86); // enrage animation event
    }

    protected void tryAttack(ServerLevel level, LivingEntity target, double distance) {
        // Needs reach 3.3, no cooldown and no attack already counting down, and CombatGuard must
        // agree.
        if (distance > 3.3 || attackCd > 0 || pendingSwipe > 0 || pendingGrab > 0
                || !CombatGuard.canHit(this, target, 3.3)) return;
        pendingGrab = -1; pendingSwipe = -1;
        pendingAttackVictim = target.m_20148_();
            m_21573_().m_26573_();
            // grab vs swipe: only grab a target that isn't blocking
            if (f_19796_.m_188501_() < 0.35F && !target.m_21254_()) {
                level.m_7605_(this, (byte) 81); // grab flag
                pendingGrab = 11; // canLandAttack at landing, 11 ticks in
            } else {
                level.m_7605_(this, (byte) 80); // swipe flag — lands 16 ticks in
                pendingSwipe = 16;
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        ModSounds.JOHN_SOB.get(), SoundSource.HOSTILE, 1.0F, m_6100_() * 0.8F);
            }
            attackCd = 44;
    }

    @Override
    protected void cancelPendingAttacks() { pendingGrab = -1; pendingSwipe = -1; }

    @Override
    protected void onHurtBy(DamageSource source, float amount) {
        super.onHurtBy(source, amount);
        if (!(m_9236_() instanceof ServerLevel level)) return;
        LivingEntity target = victim();
        // first and ONLY retreat below 30% HP — never again afterwards
        if (!retreated && m_21223_() < m_21233_() * 0.3F
                && target != null && state() != AbstractJohn.State.HOLD && phaseCd <= 0) {
            Vec3 spot = findSpot(level, target, 20, 28, false);
            if (spot != null) {
                retreated = true; toyTicks = 200;
                phaseTo(level, spot, AbstractJohn.State.WATCH);
                return;
            }
        }
        // Hits only turn WATCH, STALK and ROAM into HUNT; other states keep their course.
        if (state() == AbstractJohn.State.WATCH || state() == AbstractJohn.State.STALK
                || state() == AbstractJohn.State.ROAM) {
            hunt(level);
        }
    }

    @Override
    protected void onEmerged(ServerLevel level) {
        LivingEntity target = victim();
        // Dread rises only if he reappears closer than 14 and the victim can see him.
        if (target != null && seenBy(target) && this.m_20270_(target) < 14) addDread(target, 1, 300);
    }

    @Override
    protected void onReleased(ServerLevel level, @Nullable LivingEntity target, boolean broken) {
        // A broken hold sends him back to WATCH with a short toyTicks of 100; a hold that ends
        // normally sends him into HUNT.
        setState(broken ? AbstractJohn.State.WATCH : AbstractJohn.State.HUNT);
        if (broken) toyTicks = 100;
    }
}
