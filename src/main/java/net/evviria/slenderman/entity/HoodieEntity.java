/*
 * Defines a Proxy mob that builds on MaskyEntity's watching behaviour but fills the observe and
 * holdsBack hooks with evasive rules. On each observe call it counts down its cooldowns and may
 * vanish by day when no player sees it. It then picks an action from its distance to the target:
 * teleport away when very close, retreat when near, follow when far, or stand and sometimes start
 * a watch. Teleports and hits use up a shared patience counter; once it reaches zero the mob is
 * cornered and stops holding back. Patience and melee hits are saved with the entity.
 */
package net.evviria.slenderman.entity;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SightHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** A Proxy that keeps its distance from players, vanishes in smoke when approached or hurt,
 *  and turns hostile once its patience runs out. */
public class HoodieEntity extends MaskyEntity {

    /**
     * Each escape call decrements this first. From 3 the sequence is 2 (teleport), 1 (teleport),
     * then 0 (anger), so the third escape attempt angers the mob.
     */
    private int patience = 3;
    /**
     * Counts close direct hits received. Together with patience, it is one of the two values
     * written to the save tag.
     */
    private int meleeHits = 0;
    /**
     * Ticks before another escape is allowed. escape sets it to 80.
     */
    private int escapeCd = 0;
    /**
     * Starts at 200, which delays the first static whisper. Each whisper resets it to 400.
     */
    private int sayCd = 200;
    /**
     * Countdown of observe calls between retreat path requests, so a retreat path is not
     * recomputed every tick.
     */
    private int retreatRepath = 0;

    public HoodieEntity(EntityType<? extends HoodieEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 12;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 40.0)
            .m_22268_(Attributes.f_22279_, 0.30)
            .m_22268_(Attributes.f_22281_, 4.0)
            .m_22268_(Attributes.f_22277_, 56.0)
            .m_22268_(Attributes.f_22284_, 2.0);
    }

    /**
     * True once patience reaches zero. Nothing in this class raises patience again, so the
     * hostility lasts and is kept across saves.
     */
    public boolean cornered() {
        return this.patience <= 0;
    }

    /** Holds back unless cornered or targeting something other than a player. */
    @Override
    protected boolean holdsBack() {
        return !cornered() && (m_5448_() == null || m_5448_() instanceof Player);
    }

    @Override
    protected void observe(@Nullable LivingEntity target) {
        // Both cooldowns drop by one on each observe call, before any early return.
        if (this.escapeCd > 0) this.escapeCd--;
        if (this.sayCd > 0) this.sayCd--;
        ServerLevel level = (ServerLevel) this.m_9236_();

        // By day under the open sky, a non-persistent Proxy that no nearby player sees vanishes.
        if (level.m_46461_() && level.m_45527_(m_20183_()) && this.f_19797_ % 40 == 0 && !m_21532_()) {
            boolean seen = false;
            for (Player p : level.m_6907_()) {
                if (p.m_20280_(this) < 4096.0 && SightHelper.canSee(p, this)) { seen = true; break; }
            }
            // Smoke is spawned before removal so the vanish is visible. The early return matters
            // because the entity is already discarded.
            if (!seen) { smoke(level); m_146870_(); return; }
        }
        if (target == null) return;

        // During a watch the distance bands below are skipped. A target inside 8 blocks (squared
        // distance below 64) restarts the watch with 0.
        if (watching()) {
            tickWatch(target);
            if (m_20280_(target) < 64.0) startWatch(0);
            return;
        }

        // d is the straight distance. Example: at 3 blocks with escapeCd still 30, the first
        // branch fails and the mob falls into the retreat band, because 3 < 14.
        double d = m_20270_(target);
        this.m_21563_().m_24960_(target, 20.0F, 20.0F);

        if (d < 5.0 && this.escapeCd <= 0) {
            escape(level, target); // disperse and reappear elsewhere
            return;
        } else if (d < 14.0) {
            // Back away from the target, faster while it sprints.
            if (this.retreatRepath-- <= 0 || m_21573_().m_26571_()) {
                // Asks for a random spot up to 12 blocks horizontally and 5 vertically away from
                // the target's position. On null the old path stays, but the counter still resets.
                Vec3 away = DefaultRandomPos.m_148407_(this, 12, 5, target.m_20182_());
                if (away != null) m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_,
                    target.m_20142_() ? 1.25 : 0.95);
                this.retreatRepath = 10;
            }
        } else if (d > 24.0) {
            // In the far band, following is renewed only every 20 ticks, at the reduced speed of
            // 0.85.
            if (this.f_19797_ % 20 == 0) m_21573_().m_5624_(target, 0.85);
        } else {
            // Between 14 and 24 blocks it stops and stands. With a 1 in 90 chance per call, and
            // only with line of sight, it starts a 64-length watch with a low-pitched static cue.
            m_21573_().m_26573_();
            if (this.f_19796_.m_188503_(90) == 0 && m_142582_(target)) {
                startWatch(64);
                m_5496_((SoundEvent) ModSounds.SLENDER_STATIC.get(), 0.45F, 0.55F);
            }
        }

        // The whisper plays at the player's position, not the mob's. sayCd is reset even when the
        // target is not a player, so the cooldown is spent either way.
        if (this.sayCd <= 0 && d < 26.0 && this.f_19796_.m_188503_(300) == 0) {
            if (target instanceof Player p) {
                level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    (SoundEvent) ModSounds.SLENDER_STATIC.get(), SoundSource.HOSTILE, 0.25F, 1.8F);
            }
            this.sayCd = 400;
        }
    }

    private void escape(ServerLevel level, LivingEntity target) {
        // The cooldown is set before the patience check, so the anger path also blocks another
        // escape for 80 ticks.
        this.escapeCd = 80;
        if (--this.patience <= 0) { anger(level); return; }
        smoke(level);
        // Reappear 10–16 blocks out, on a spot the target can't currently see.
        for (int i = 0; i < 16; i++) {
            double a = this.f_19796_.m_188500_() * Math.PI * 2;
            double r = 10.0 + this.f_19796_.m_188500_() * 6.0;
            Vec3 c = target.m_20182_().m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
            BlockPos base = BlockPos.m_274561_(c.f_82479_, this.m_20186_() + 4, c.f_82481_);
            for (int dy = 0; dy < 10; dy++) {
                BlockPos p = base.m_6625_(dy);
                if (!level.m_46749_(p)) break;
                // A spot is accepted only when the block below has a sturdy top face and the mob's
                // bounding box, shifted to the block centre, fits there without collision.
                if (level.m_8055_(p.m_7495_()).m_60783_(level, p.m_7495_(), Direction.UP)
                    && level.m_45756_(this, m_20191_().m_82386_(p.m_123341_() + 0.5 - m_20185_(),
                        p.m_123342_() - m_20186_(), p.m_123343_() + 0.5 - m_20189_()))) {
                    // If the player could see the spot, break moves on to a new angle instead of
                    // trying lower in the same column.
                    if (target instanceof Player pl && SightHelper.canSeeAt(pl,
                        new Vec3(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5), m_20206_())) break;
                    // Navigation is stopped so the mob does not walk back along its old path. If
                    // all 16 attempts fail it stays put, even though patience and cooldown were
                    // already spent.
                    m_6021_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5);
                    m_21573_().m_26573_();
                    smoke(level);
                    return;
                }
            }
        }
    }

    private void anger(ServerLevel level) {
        // Setting patience to 0 makes cornered() true, so holdsBack() returns false from then on.
        this.patience = 0;
        m_5496_(SoundEvents.f_12598_, 0.9F, 0.45F);
        m_5496_((SoundEvent) ModSounds.SLENDER_STATIC.get(), 0.8F, 1.2F);
        level.m_7605_(this, (byte) 40);
    }

    private void smoke(ServerLevel level) {
        level.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_() + 1.0, m_20189_(),
            24, 0.4, 0.7, 0.4, 0.02);
        level.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 0.3, m_20189_(),
            30, 0.6, 0.2, 0.6, 0.01);
        m_5496_(SoundEvents.f_11937_, 0.6F, 0.6F);
    }

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // Damage is applied first, so r tells whether the hit landed. Reactions run only on the
        // server, while alive and not yet cornered.
        boolean r = super.m_6469_(src, amount);
        // A second direct close-range hit angers it; any other hit makes it flee.
        if (r && !this.m_9236_().f_46443_ && m_6084_() && !cornered()) {
            // The hit counts as melee when the direct and causing entities are the same and the
            // attacker is within 4 blocks (squared distance 16). An arrow fails this test, since
            // the arrow is the direct entity and the shooter is the cause.
            boolean melee = src.m_7640_() == src.m_7639_() && src.m_7639_() != null
                && src.m_7639_().m_20280_(this) < 16.0;
            // The pre-increment makes the first melee hit count 1, which leads to an escape, and
            // the second count 2, which leads to anger.
            if (melee && ++this.meleeHits >= 2) {
                anger((ServerLevel) this.m_9236_());
            } else if (this.escapeCd <= 0 && src.m_7639_() instanceof LivingEntity le) {
                escape((ServerLevel) this.m_9236_(), le);
            }
        }
        return r;
    }

    @Override @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance diff, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData r = super.m_6518_(level, diff, reason, data, tag);
        // Runs after the parent's spawn setup, so any main-hand item it gave is replaced by an
        // empty stack.
        m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        return r;
    }

    public static boolean checkHoodieSpawnRules(EntityType<HoodieEntity> type, ServerLevelAccessor level,
                                                MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Only the NATURAL reason is gated. Spawn eggs, spawners and other reasons go straight to
        // the standard monster check.
        if (reason == MobSpawnType.NATURAL && !SlenderConfig.COMMON.maskyNaturalSpawns.get()) return false;
        return Monster.m_219013_(type, level, reason, pos, random);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The cooldowns are not saved, so after a reload escapeCd restarts at 0 and sayCd at 200.
        tag.m_128405_("Patience", this.patience);
        tag.m_128405_("MeleeHits", this.meleeHits);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Clamped to 0–3, so a stored 7 loads as 3. When the key is absent the default of 3 stays.
        // A missing MeleeHits reads as 0, and negative values clamp to 0.
        if (tag.m_128441_("Patience")) this.patience = Math.max(0, Math.min(3, tag.m_128451_("Patience")));
        this.meleeHits = Math.max(0, tag.m_128451_("MeleeHits"));
    }

    @Override
    public float m_6100_() {
        return 0.55F; // deep voice
    }
}
