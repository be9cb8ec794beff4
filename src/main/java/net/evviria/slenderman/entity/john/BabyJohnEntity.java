package net.evviria.slenderman.entity.john;

import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.SpawnTransactions;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Baby John — a small John that never comes alone.
 *
 *  He scurries about crying; once he has a victim the whole brood swarms it and nips at it.
 *  A naturally spawned baby brings a brood of siblings (see JohnEvents). */
public class BabyJohnEntity extends AbstractJohn {

    public BabyJohnEntity(EntityType<? extends BabyJohnEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 3;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override public float renderScale() { return 0.5F; }
    @Override protected boolean attacksVillagers() { return false; }
    @Override protected double detectRange() { return 20.0; }
    @Override protected float turnRate() { return 14.0F; } // babies dart about

    @Override @Nullable
    protected SoundEvent m_7515_() { return ModSounds.BABY_JOHN_CRY.get(); }
    @Override protected SoundEvent cryingSound() { return ModSounds.BABY_JOHN_CRY.get(); }
    @Override protected SoundEvent m_7975_(DamageSource source) { return ModSounds.BABY_JOHN_HURT.get(); }

    /** rarity: one in six valid spots, and never within 64 blocks of another baby (one brood at a time). */
    public static boolean checkBabySpawnRules(EntityType<BabyJohnEntity> type, ServerLevelAccessor level,
                                              MobSpawnType reason, BlockPos pos, RandomSource rnd) {
        if (!Monster.m_219019_(type, level, reason, pos, rnd)) return false;
        // Runs after the base monster check, so only spots that check accepts reach the one-in-six
        // draw.
        if (rnd.m_188503_(6) != 0) return false;
        return level.m_45976_(BabyJohnEntity.class, new AABB(pos).m_82400_(64.0)).isEmpty();
    }

    /**
     * Spawns up to {@code count} babies on safe ground within four blocks of {@code pos}.
     * Brood members are MOB_SUMMONED, so they never bring a brood of their own.
     *
     * @return how many babies actually joined the level
     */
    public static int spawnBrood(ServerLevel level, BlockPos pos, int count) {
        int spawned = 0;
        for (int i = 0; i < count; i++) {
            BabyJohnEntity b = ModEntities.BABY_JOHN.get().m_20615_(level);
            // A null from m_20615_ ends the whole loop, so the result can fall short of count.
            if (b == null) break;
            // (r − 0.5) × 8 maps a draw in [0, 1) to −4..+4 around the block centre. For example,
            // r = 0.9 gives +3.2.
            double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 8.0;
            double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 8.0;
            Vec3 spot = TeleportHelper.findSafeSpot(level, b, x, pos.m_123342_(), z, 4);
            // No safe spot means this baby is dropped without being added. It still uses up one of
            // the count attempts, so count is a cap, not a target.
            if (spot == null) continue;
            b.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, level.f_46441_.m_188501_() * 360F, 0F);
            // Only babies the level actually accepted are counted.
            if (SpawnTransactions.add(level, b, MobSpawnType.MOB_SUMMONED)) spawned++;
        }
        return spawned;
    }

    // ---- AI -----------------------------------------------------------------------------------

    @Override
    protected void think(ServerLevel level, @Nullable LivingEntity target) {
        if (target == null) {
            setState(AbstractJohn.State.ROAM);
            // A new wander spot is picked only when the m_21573_().m_26571_() check passes, and
            // then on a one-in-60 roll, so a baby already on a path keeps it.
            if (m_21573_().m_26571_() && f_19796_.m_188503_(60) == 0) {
                Vec3 spot = DefaultRandomPos.m_148403_(this, 8, 3);
                if (spot != null) m_21573_().m_26519_(spot.f_82479_, spot.f_82480_, spot.f_82481_, 0.9);
            }
            // a lone baby only whimpers; the dread comes with the hunt
            if (cryCd <= 0 && f_19796_.m_188503_(300) == 0) {
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        ModSounds.BABY_JOHN_CRY.get(), SoundSource.HOSTILE, 1.0F, m_6100_());
                // Sets cryCd to 200 so the cryCd <= 0 check fails until it has been brought back
                // down.
                cryCd = 200;
            }
            return;
        }
        setState(AbstractJohn.State.HUNT);
        m_21563_().m_24960_(target, 20.0F, 20.0F);
        // The path is refreshed every sixth tick, or sooner when the check passes, not on every
        // call.
        if (f_19797_ % 6 == 0 || m_21573_().m_26571_()) m_21573_().m_5624_(target, 1.2);
        // a quick nip at close range, then a short scurry before the next
        if (m_20270_(target) < 1.6 && attackCd <= 0 && CombatGuard.canHit(this, target, 1.8)) {
            level.m_7605_(this, EV_SWIPE);
            m_7327_(target);
            // The next nip waits 20 to 29 ticks.
            attackCd = 20 + f_19796_.m_188503_(10);
        }
        // While hunting the cry roll is one in 60, against one in 300 alone, and it goes through
        // cry() rather than playing the sound directly.
        if (cryCd <= 0 && f_19796_.m_188503_(60) == 0) cry(level, 1);
    }

    @Override
    protected void clientTargets(AbstractJohn.State state, float moving, float[] targets) {
        // babies scurry instead of walking
        targets[AbstractJohn.Layer.SCURRY.ordinal()] = moving;
        // Only SCURRY and, while hunting, MAW are written here. The other layer targets are left
        // as passed in.
        if (state == AbstractJohn.State.HUNT) targets[AbstractJohn.Layer.MAW.ordinal()] = 0.6F;
    }
}
