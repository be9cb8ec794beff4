/*
 * Drives a smaller John through a per-tick think loop that branches on the state shared with
 * AbstractJohn. In PEACE he counts stateTicks toward dropping a gem and removing himself; in HOLD
 * he runs either a gentle hold or a squeezing one; otherwise he roams, or stalks and grabs his
 * target. Right-clicking him with one of three gift items sets gentle and saviour and starts a
 * hold on the giver, and onReleased turns the end of any gentle hold into PEACE. Gentle, Saviour
 * and a capped PEACE tick count go to NBT so a reload resumes the fade, and while in PEACE he
 * refuses all damage.
 */
package net.evviria.slenderman.entity.john;

import java.util.UUID;

import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Hugging John — a smaller John that hugs instead of crushing when given a gift.
 *
 *  Handing him a gift item starts a gentle hug. Afterwards he weeps, drinks his tears and
 *  fades away, leaving an Immortality Gem. Without a gift he grabs and squeezes like a
 *  normal hugger. */
public class HuggingJohnEntity extends AbstractJohn {

    /**
     * Becomes true only through a gift or when loaded from NBT, and no code here sets it back to
     * false. Once true it blocks further gifts and sends the end of every hold to PEACE.
     */
    private boolean gentle;
    /** Who started him down the gentle path — only this player earns the adv. */
    @Nullable private UUID saviour;

    public HuggingJohnEntity(EntityType<? extends HuggingJohnEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 10;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.16)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.2);
    }

    @Override public float renderScale() { return 0.95F; }
    @Override protected boolean attacksVillagers() { return false; }
    @Override protected double detectRange() { return 20; }
    @Override protected float turnRate() { return 4F; }
    @Override protected float holdBreakDamage() { return 6.0F; }

    /**
     * This hook and cryingSound return the same sob, so the two sounds can't be told apart.
     */
    @Override @Nullable
    protected SoundEvent m_7515_() { return ModSounds.HUGGING_JOHN_SOB.get(); }
    @Override protected SoundEvent cryingSound() { return ModSounds.HUGGING_JOHN_SOB.get(); }

    @Override public boolean m_20145_() { return false; }

    @Override
    protected void think(ServerLevel level, @Nullable LivingEntity target) {
        // PEACE timeline by stateTicks: particles on every 4th tick, the tear-drink sound once at
        // tick 20, and the gem and removal from tick 40 on. Navigation is stopped on every tick so
        // he stays in place.
        if (state() == AbstractJohn.State.PEACE) {
            // becalmed — standing still, then he weeps, drinks the tears, and fades to a gem
            m_21573_().m_26573_();
            if (stateTicks % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123746_,
                        m_20185_(), m_20186_() + 1.2, m_20189_(), 3, 0.3, 0.6, 0.3, 0.02);
            }
            if (stateTicks == 20) {
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        ModSounds.JOHN_TEAR_DRINK.get(), SoundSource.NEUTRAL, 1.0F, 0.8F);
            }
            // The save caps PeaceProgress at 39, so a reloaded John never starts at or past this
            // step.
            if (stateTicks >= 40) {
                // gem first — if it can't drop, keep peacefully waiting rather than vanishing
                if (!level.m_7967_(new ItemEntity(level, m_20185_(), m_20186_() + 0.5, m_20189_(),
                        new ItemStack(ModItems.IMMORTALITY_GEM.get())))) {
                    // Rewinding to 20 makes the drop be tried again after more ticks, instead of
                    // removing him with no gem left behind.
                    stateTicks = 20;
                    return;
                }
                level.m_8767_(ParticleTypes.f_123810_,
                        m_20185_(), m_20186_() + 1.2, m_20189_(), 30, 0.3, 0.8, 0.3, 0.05);
                // If no player with the saviour UUID is found in this level, sp is null and no
                // award is given; a found player must also pass the m_213877_ check.
                Player sp = saviour == null ? null : level.m_46003_(saviour);
                if (sp instanceof ServerPlayer server && !server.m_213877_()) {
                    HauntManager.award(server, "john_hug_peace");
                }
                saviour = null;
                m_146870_();
            }
            return;
        }
        // held is read before tickHold runs, so the squeeze below uses the entity held at the
        // start of this tick.
        if (state() == AbstractJohn.State.HOLD) {
            LivingEntity held = holding;
            // Gentle holds pass 50 and zero damage to tickHold, where the squeezing hold passes
            // 140. A false result moves him to PEACE here, and onReleased does the same for
            // gentle, so either way of ending leads to PEACE.
            if (gentle) {
                // the gentle path: no crushing, just the hug; once the hold ends he turns peaceful
                if (!tickHold(level, 50, 1000, 0.0F, 0.8, 0.0)) setState(AbstractJohn.State.PEACE);
                return;
            }
            // A squeeze fires when holdTicks is 20, 60, 100 and so on (holdTicks % 40 == 20), and
            // only if CombatGuard allows a hit at reach 4.0. The held entity takes 1.0 and gets an
            // 80-tick effect, and he regains 2.0.
            if (held != null && holdTicks % 40 == 20 && CombatGuard.canHit(this, held, 4.0)) {
                held.m_6469_(m_269291_().m_269333_(this), 1.0F);
                held.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
                this.m_5634_(2.0F); // heals himself with each squeeze
            }
            // The result is not used here; the end of a squeezing hold is handled by onReleased,
            // which sends him back to STALK.
            tickHold(level, 140, 1000, 0.0F, 0.8, 0.0);
            return;
        }
        // With no target he walks to a random nearby spot at speed 0.6, with a 1 in 120 chance on
        // each tick that his path is done.
        if (target == null) {
            setState(AbstractJohn.State.ROAM);
            if (m_21573_().m_26571_() && f_19796_.m_188503_(120) == 0) {
                Vec3 spot = DefaultRandomPos.m_148403_(this, 8, 3);
                if (spot != null) m_21573_().m_26519_(spot.f_82479_, spot.f_82480_, spot.f_82481_, 0.6);
            }
            return;
        }
        // He repaths on every 12th tick or when his path is done, and grabs once he is closer than
        // 1.8 and attackCd has run out.
        setState(AbstractJohn.State.STALK);
        this.m_21563_().m_24960_(target, 4.0F, 4.0F);
        if (f_19797_ % 12 == 0 || m_21573_().m_26571_()) m_21573_().m_5624_(target, 0.8);
        if (this.m_20270_(target) < 1.8 && attackCd <= 0) {
            level.m_7605_(this, (byte) 81); // grab animation, same event as JohnEntity
            startHold(level, target);
            // The 120 in attackCd keeps him from grabbing again right away; the target also gets a
            // 160-tick effect at amplifier 1.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 1));
            attackCd = 120;
        }
    }

    /** right-click with a gift item to receive him gently. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Two vanilla items and the mod's John tear count as gifts.
        ItemStack stack = player.m_21120_(hand);
        boolean gift = stack.m_150930_(Items.f_42747_) || stack.m_150930_(Items.f_41940_)
                || stack.m_150930_(ModItems.JOHN_TEAR.get());
        // A gift is refused if he is already gentle or in PEACE, if the player fails the m_5833_,
        // m_6084_ or m_142582_ checks, if the player is in another level, or if m_20280_ is above
        // 16.0.
        if (gift && !gentle && state() != AbstractJohn.State.PEACE && !player.m_5833_() && player.m_6084_()
                && player.m_9236_() == this.m_9236_() && this.m_20280_(player) <= 16.0
                && this.m_142582_(player)) {
            // State changes only on the server, yet the result below still reports the click as
            // handled on both sides.
            if (m_9236_() instanceof ServerLevel level) {
                // One item is used up unless the player's f_35937_ ability flag is set.
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                gentle = true;
                saviour = player.m_20148_();
                // A running squeeze is ended before the giver is taken. gentle is already true at
                // this point, so if that release reaches onReleased it takes the gentle branch.
                if (state() == AbstractJohn.State.HOLD) releaseHold(level, false);
                // the gentle hug starts right away on the giver
                m_9236_().m_7605_(this, (byte) 81);
                startHold(level, player);
                level.m_8767_(ParticleTypes.f_123750_, m_20185_(), m_20186_() + 2.2, m_20189_(),
                        5, 0.4, 0.2, 0.4, 0.0);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        // Non-gifts and gifts that fail a check go to the inherited handling.
        return super.m_6071_(player, hand);
    }

    @Override
    protected void onReleased(ServerLevel level, @Nullable LivingEntity target, boolean broken) {
        // A gentle John goes to PEACE whether or not the hold was broken. Otherwise he returns to
        // STALK and sobs at pitch 1.2 only when the hold was broken.
        if (gentle) {
            setState(AbstractJohn.State.PEACE);
            return;
        }
        setState(AbstractJohn.State.STALK);
        if (broken) level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                ModSounds.HUGGING_JOHN_SOB.get(), SoundSource.HOSTILE, 1.0F, 1.2F);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Gentle", gentle);
        if (saviour != null) tag.m_128362_("Saviour", saviour);
        // so the peace timing survives chunk unload / world reload
        tag.m_128405_("PeaceProgress", state() == AbstractJohn.State.PEACE
                ? Math.min(39, stateTicks) : 0);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        gentle = tag.m_128471_("Gentle");
        saviour = tag.m_128403_("Saviour") ? tag.m_128342_("Saviour") : null;
        // Any gentle John loads straight into PEACE, even one saved mid-hug, so the rest of the
        // hug is skipped. A saved 0 starts the fade from the beginning.
        if (gentle) {
            setState(AbstractJohn.State.PEACE);
            stateTicks = Mth.m_14045_(tag.m_128451_("PeaceProgress"), 0, 39);
        }
    }

    @Override
    protected void clientTargets(AbstractJohn.State state, float moving, float[] targets) {
        // WALK follows movement only in ROAM and STALK. HUG is 1 in HOLD and PEACE, 0.55 in STALK
        // and 0.15 otherwise, and other layers keep what they were given.
        if (state == AbstractJohn.State.ROAM || state == AbstractJohn.State.STALK) targets[AbstractJohn.Layer.WALK.ordinal()] = moving;
        targets[AbstractJohn.Layer.HUG.ordinal()] = switch (state) {
            case HOLD, PEACE -> 1F;
            case STALK -> 0.55F;
            default -> 0.15F;
        };
    }

    /**
     * In PEACE this returns false without calling super, so the hit is never applied and he leaves
     * the world only through the gem step in think.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // nothing can hurt him while at peace (he fades, not dies)
        return state() != AbstractJohn.State.PEACE && super.m_6469_(source, amount);
    }
}
