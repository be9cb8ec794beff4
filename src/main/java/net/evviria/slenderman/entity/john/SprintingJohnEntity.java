/*
 * Runs a John variant's per-tick server decisions as a state machine layered over the base
 * JohnEntity states. Seeing a valid victim switches it to CHARGE, which shrieks, adds dread,
 * applies a speed multiplier and paths to the last seen position. Within melee range it strikes
 * with speed-scaled knockback and may start a hold. Once sight is lost, it becomes CONFUSED after
 * reaching the spot or after 100 ticks, then returns to ROAM. Damage from a valid attacker and
 * release from a hold also drive state changes.
 */
package net.evviria.slenderman.entity.john;

import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.NoiseSignals;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** John variant that charges at victims it sees and gets confused once it loses them. */
public class SprintingJohnEntity extends JohnEntity {
    private static final java.util.UUID CHARGE_ID =
            java.util.UUID.fromString("1c1e6f0a-9b1d-4d83-b26b-7f3a31b1e0b7");
    /**
     * MULTIPLY_TOTAL scales the final speed by 1 + 2.3, so the base 0.20 becomes 0.66 while
     * charging. The fixed UUID lets charging(false) remove it by id.
     */
    private static final AttributeModifier CHARGE =
            new AttributeModifier(CHARGE_ID, "john charge", 2.3,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * Position the charge paths toward. It is cleared only when the confusion ends.
     */
    @Nullable private Vec3 lastSeen;
    private int lostTicks;
    private int confusedTicks;
    /**
     * Remaining ticks of a stumble, during which think does nothing but stop navigation.
     */
    private int stumble;

    public SprintingJohnEntity(EntityType<? extends SprintingJohnEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 30;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0)
                .m_22268_(Attributes.f_22279_, 0.20)
                .m_22268_(Attributes.f_22281_, 7.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22278_, 0.8);
    }

    @Override protected double detectRange() { return 48.0; }
    /**
     * Turns more slowly while charging.
     */
    @Override protected float turnRate() { return state() == State.CHARGE ? 9f : 12f; }

    private void charging(boolean on) {
        AttributeInstance sp = this.m_21051_(Attributes.f_22279_);
        if (sp == null) return;
        // The presence check keeps repeated CHARGE ticks from adding the same modifier twice.
        if (on && !sp.m_22109_(CHARGE)) sp.m_22118_(CHARGE);
        if (!on) sp.m_22120_(CHARGE_ID);
    }

    private boolean gaveAway(LivingEntity v, double d) {
        return v != null && d < 10.0 && NoiseSignals.heardBy(this, v) != null;
    }

    @Override
    protected void think(ServerLevel level, @Nullable LivingEntity v) {
        // HOLD is handled entirely by the base class.
        if (state() == State.HOLD) { super.think(level, v); return; }
        if (stumble > 0) { stumble--; this.m_21573_().m_26573_(); return; }

        // Needs line of sight plus one of three cues: being within 12 blocks, the victim staring
        // at it, or the victim lying in front of it.
        boolean sees = v != null && this.m_142582_(v)
                && (v.m_20270_(this) < 12 || isLookingAtMe(v) || facing(v));
        // 99 stands in for "no victim", so every distance test below fails.
        double d = v == null ? 99 : m_20270_(v);

        if (v != null && sees) {
            lastSeen = v.m_20182_();
            lostTicks = 0;
            if (state() != State.CHARGE) {
                setState(State.CHARGE);
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.SPRINTING_JOHN_SHRIEK.get(),
                        SoundSource.HOSTILE, 2.5f, m_6100_());
                addDread(v, 2, 300);
            }
        }

        switch (state()) {
            case CHARGE -> {
                charging(true);
                if (f_19797_ % 6 == 0 && this.m_20142_())
                    m_5496_(ModSounds.SPRINTING_JOHN_STEPS.get(), 0.8f, 1f);
                m_6858_(true);
                Vec3 goal = lastSeen;
                // Repaths every 4 ticks, or as soon as the current path finishes, so the route
                // follows the updating lastSeen.
                if (goal != null && (f_19797_ % 4 == 0 || m_21573_().m_26571_()))
                    m_21573_().m_26519_(goal.f_82479_, goal.f_82480_, goal.f_82481_, 1.0);
                breakDoors(level);
                if (v != null && d < 2.6 && attackCd <= 0) {
                    // Horizontal speed is read before the strike: at 0.3 per tick the knockback
                    // length is 0.8 + 0.6 = 1.4.
                    double speed = m_20184_().m_165924_();
                    level.m_7605_(this, (byte) 80);
                    if (this.m_7327_(v)) {
                        Vec3 push = v.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_()
                                .m_82490_(0.8 + speed * 2.0);
                        v.m_5997_(push.f_82479_, 0.35, push.f_82481_);
                        v.f_19864_ = true;
                    }
                    attackCd = 22;
                    // After a landed or missed swing, there is a 25% chance to begin a hold.
                    if (f_19796_.m_188501_() < 0.25f) startHold(level, v);
                } else if (v != null && d < 4.0 && !sees && attackCd <= 0) {
                    stumble = 20;
                    m_20256_(m_20184_().m_82490_(0.2));
                    m_5496_(ModSounds.JOHN_HURT.get(), 0.7f, 0.7f);
                }
                // While the victim stays visible, the lost-sight countdown is skipped.
                if (v != null && sees) break;
                lostTicks++;
                // reached the spot and still nothing: confused
                boolean arrived = lastSeen == null || m_20182_().m_82557_(lastSeen) < 4 || m_21573_().m_26571_();
                if ((arrived && lostTicks > 10) || lostTicks > 100) {
                    charging(false);
                    m_6858_(false);
                    m_21573_().m_26573_();
                    setState(State.CONFUSED);
                    // Confusion lasts 120 to 199 ticks.
                    confusedTicks = 120 + f_19796_.m_188503_(80);
                }
            }
            case CONFUSED -> {
                charging(false);
                m_6858_(false);
                if (f_19797_ % 20 == 0)
                    m_146922_(m_146908_() + (f_19796_.m_188501_() - 0.5f) * 140f);
                if (stateTicks % 40 == 1)
                    m_5496_(ModSounds.JOHN_SOB.get(), 1f, m_6100_() * 1.2f);
                // The pre-decrement ends confusion on the tick the counter reaches zero, also
                // dropping the last position and the victim.
                if (--confusedTicks <= 0) { setState(State.ROAM); lastSeen = null; clearVictim(); }
            }
            default -> { charging(false); m_6858_(false); roam(level); }
        }
    }

    private boolean isLookingAtMe(LivingEntity v) {
        return staredAt(v);
    }
    private boolean facing(LivingEntity v) {
        Vec3 look = this.m_20252_(1.0f).m_82542_(1, 0, 1).m_82541_();
        Vec3 to = v.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
        // A dot product above 0.5 means the victim is within 60 degrees of its horizontal look
        // direction.
        return look.m_82526_(to) > 0.5;
    }

    @Override
    protected void clientTargets(State s, float moving, float[] t) {
        super.clientTargets(s, moving, t);
        if (s == State.CHARGE) {
            // While charging, the sprint layer follows the movement amount and the maw layer is
            // fully on.
            t[Layer.SPRINT.ordinal()] = moving;
            t[Layer.MAW.ordinal()] = 1f;
        }
    }

    @Override
    protected void onHurtBy(DamageSource src, float amount) {
        if (src.m_7639_() instanceof LivingEntity le && validVictim(le)) {
            victimId = le.m_20148_();
            lastSeen = le.m_20182_();
            // Damage retargets it onto the attacker but never interrupts a hold.
            if (state() != State.CHARGE && state() != State.HOLD) setState(State.CHARGE);
        }
    }

    @Override
    protected void onReleased(ServerLevel level, @Nullable LivingEntity v, boolean broken) {
        // Any release, broken or not, leaves it confused for a fixed 60 ticks.
        setState(State.CONFUSED);
        confusedTicks = 60;
    }
}
