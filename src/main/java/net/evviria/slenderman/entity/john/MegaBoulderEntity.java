/*
 * Defines a thrown projectile that carries a block state, arcs under its own gravity and bursts
 * where it lands, on the server side. The block state is kept in synced entity data, so clients
 * can draw matching debris particles while it flies. aimAt must be called after spawning to set a
 * launch velocity that reaches a target after a given number of ticks. On hitting something,
 * impact plays a sound, spawns debris, deals distance-scaled damage and knockback to living
 * entities other than Johns, and sends a shake strength to nearby players.
 */
package net.evviria.slenderman.entity.john;

import net.evviria.slenderman.event.JohnEvents;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Mega-John's boulder: a block of ground that arcs down and bursts on impact. */
public class MegaBoulderEntity extends ThrowableProjectile {
    /**
     * Holds the carried block as a state id, so the value both syncs to clients and saves as a
     * single integer.
     */
    private static final EntityDataAccessor<Integer> DATA_BLOCK =
            SynchedEntityData.m_135353_(MegaBoulderEntity.class, EntityDataSerializers.f_135028_);

    public static final float RADIUS = 3.5f;
    public static final float DAMAGE = 14f;

    public MegaBoulderEntity(EntityType<? extends MegaBoulderEntity> type, Level level) {
        super(type, level);
    }

    public MegaBoulderEntity(Level level, LivingEntity owner, BlockState block) {
        super(ModEntities.MEGA_BOULDER.get(), owner, level);
        setBlock(block);
    }

    @Override
    protected void m_8097_() {
        // The default state must be registered here before setBlock or block() can read or write
        // it.
        this.f_19804_.m_135372_(DATA_BLOCK, Block.m_49956_(Blocks.f_50493_.m_49966_()));
    }

    public BlockState block() {
        return Block.m_49803_(this.f_19804_.m_135370_(DATA_BLOCK));
    }

    public void setBlock(BlockState state) {
        // Air states, states that carry a fluid and states with a block entity are swapped for one
        // fixed fallback block, so the boulder always carries a solid, plain block.
        if (state.m_60795_() || !state.m_60819_().m_76178_() || state.m_155947_())
            state = Blocks.f_50546_.m_49966_();
        this.f_19804_.m_135381_(DATA_BLOCK, Block.m_49956_(state));
    }

    @Override
    protected float m_7139_() {
        // Per-tick gravity; aimAt reads this same value, so changing it changes the aim as well.
        return 0.06f;
    }

    /**
     * Ballistic aim: sets the velocity so the boulder reaches {@code target}
     * after {@code ticks} of simulated flight with 0.99 drag per tick.
     */
    public void aimAt(Vec3 target, int ticks) {
        // Solves each axis separately: under 0.99 drag the total distance is the initial velocity
        // times the sum of 0.99^i. For ticks = 2 that sum is 1 + 0.99 = 1.99, so a 10 block
        // horizontal gap gives about 5.03 per tick.
        Vec3 d = target.m_82546_(m_20182_());
        double drag = 0, pow = 1;
        for (int i = 0; i < ticks; i++) { drag += pow; pow *= 0.99; }
        double g = m_7139_();
        double fall = 0, acc = 0; pow = 1;
        // Sums the drop caused by gravity acting under drag. With g = 0.06 and ticks = 2, acc goes
        // 0.06 then 0.1194, so fall = 0.1794, and vertical velocity becomes (dy + 0.1794 * 0.92) /
        // 1.99.
        for (int i = 0; i < ticks; i++) { acc += g * pow; fall += acc; pow *= 0.99; }
        // Y gets a scaled-down compensation for the accumulated fall
        m_20334_(d.f_82479_ / drag, (d.f_82480_ + fall * 0.92) / drag, d.f_82481_ / drag);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Server-side age limit: a boulder that has hit nothing after 200 ticks removes itself.
        // Trail particles are spawned only on clients, on every second tick.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) this.m_146870_();
        if (this.m_9236_().f_46443_ && this.f_19797_ % 2 == 0)
            this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, block()),
                    this.m_20185_(), this.m_20186_() + 0.6, this.m_20189_(), 0, 0, 0);
    }

    @Override
    protected boolean m_5603_(Entity e) {
        // Boulders pass through Johns and through other boulders.
        return super.m_5603_(e) && !(e instanceof AbstractJohn) && !(e instanceof MegaBoulderEntity);
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        // The removed check keeps a boulder that has already burst from running impact a second
        // time.
        if (!(this.m_9236_() instanceof ServerLevel sl) || this.m_213877_()) return;
        // For an entity hit, the burst is centred on that entity's position rather than on the
        // contact point.
        Vec3 c = hit.m_6662_() == HitResult.Type.ENTITY
                ? ((EntityHitResult) hit).m_82443_().m_20182_() : hit.m_82450_();
        impact(sl, c);
        this.m_146870_();
    }

    private void impact(ServerLevel sl, Vec3 c) {
        sl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, ModSounds.MEGA_JOHN_BOULDER.get(),
                SoundSource.HOSTILE, 4.0f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, block()),
                c.f_82479_, c.f_82480_ + 0.5, c.f_82481_, 80, 1.2, 0.6, 1.2, 0.25);
        sl.m_8767_(ParticleTypes.f_123813_, c.f_82479_, c.f_82480_ + 0.5, c.f_82481_, 2, 0.6, 0.2, 0.6, 0.0);

        Entity owner = this.m_19749_();
        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                new AABB(c, c).m_82400_(RADIUS), e1 -> e1.m_6084_() && !(e1 instanceof AbstractJohn))) {
            double dist = e.m_20182_().m_82554_(c);
            // Damage falls linearly from 14 at the centre to 0 at RADIUS. At 1.75 blocks it is 7,
            // and anything at about 3.375 blocks or farther is under 0.5 and is skipped.
            float dmg = (float) (DAMAGE * (1 - dist / RADIUS));
            if (dmg > 0.5f && e.m_6469_(m_269291_().m_269390_(this, owner), dmg)) {
                Vec3 push = e.m_20182_().m_82546_(c).m_82542_(1, 0, 1);
                // Horizontal push away from the centre, shrinking with distance over RADIUS + 1.
                // At 1.75 blocks its length is about 0.61. A near-zero offset gives no sideways
                // push, which avoids normalizing a zero vector.
                push = push.m_82556_() < 1e-4 ? Vec3.f_82478_ : push.m_82541_().m_82490_(1.0 * (1 - dist / (RADIUS + 1)));
                // Knockback is added to the entity's current velocity with a fixed upward 0.45,
                // and is applied only when the damage call reports success.
                e.m_20256_(e.m_20184_().m_82520_(push.f_82479_, 0.45, push.f_82481_));
                e.f_19864_ = true;
            }
        }
        for (ServerPlayer p : sl.m_45976_(ServerPlayer.class,
                new AABB(c, c).m_82400_(24))) {
            // Shake strength falls with distance over 26 blocks: a player 13 blocks away gets
            // 0.45.
            JohnEvents.shake(p, (float) (0.9 * (1 - p.m_20182_().m_82554_(c) / 26)));
        }
    }

    @Override
    public void m_7380_(CompoundTag t) { super.m_7380_(t); t.m_128405_("Block", this.f_19804_.m_135370_(DATA_BLOCK)); }
    @Override
    public void m_7378_(CompoundTag t) { super.m_7378_(t); if (t.m_128441_("Block")) this.f_19804_.m_135381_(DATA_BLOCK, t.m_128451_("Block")); }
}
