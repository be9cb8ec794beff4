package net.evviria.slenderman.progress;

import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Salt Line — a thin poured line that creatures (all but Slenderman) cannot cross: against them it collides
 * as a 24-pixel-tall wall, their pathfinding treats it as blocked, and touching it shoves them back. Everything
 * else passes through freely. It needs a solid floor and breaks when the block below is gone.
 */
public class SaltLineBlock extends Block {

    private static final VoxelShape SHAPE = m_49796_(0, 0, 0, 16, 1, 16);
    /** The repel wall: 24 pixels tall. */
    private static final VoxelShape WALL = m_49796_(0, 0, 0, 16, 24, 16);

    public SaltLineBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /** Any Creature except Slenderman is repelled; players and null never are. */
    public static boolean repels(@Nullable Entity e) {
        // Players are checked first so they can always cross, whatever Creature.of would return
        // for them.
        if (e != null && !(e instanceof Player)) {
            Creature c = Creature.of(e);
            return c != null && c != Creature.SLENDER;
        }
        return false;
    }

    @Override
    public VoxelShape m_5940_(BlockState s, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE; // a thin, one-pixel line
    }

    @Override
    public VoxelShape m_5939_(BlockState s, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // the wall only stands against what it repels; everything else has no collision at all
        return ctx instanceof EntityCollisionContext ec && repels(ec.m_193113_()) ? WALL : Shapes.m_83040_();
    }

    @Override
    @Nullable
    public BlockPathTypes getBlockPathType(BlockState s, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        // Null falls back to the default path type, so mobs that are not repelled path through as
        // usual.
        return repels(mob) ? BlockPathTypes.BLOCKED : null; // repelled mobs path around it
    }

    @Override
    public boolean m_7898_(BlockState s, LevelReader level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState s, Direction dir, BlockState n, LevelAccessor level, BlockPos pos, BlockPos nPos) {
        // Only an update from below can break the line; changes at the sides leave it standing.
        return dir == Direction.DOWN && !m_7898_(s, level, pos) ? Blocks.f_50016_.m_49966_() : s;
    }

    // — repelled creatures won't cross: a horizontal shove away from the line, plus a sound and particle puff
    // every 10 ticks while one touches it (the WALL collision backs it up). —

    @Override
    public void m_7892_(BlockState s, Level level, BlockPos pos, Entity e) {
        if (level.f_46443_ || !repels(e)) return;
        // Y is zeroed so the shove stays horizontal; the fixed 0.12 lift is added separately
        // below.
        Vec3 out = e.m_20182_().m_82546_(Vec3.m_82539_(pos)).m_82542_(1, 0, 1);
        // A mob standing on the exact centre has no direction away, so a random one is picked
        // rather than normalising a zero vector.
        if (out.m_82556_() < 1.0E-4) out = new Vec3(level.f_46441_.m_188583_(), 0, level.f_46441_.m_188583_());
        out = out.m_82541_().m_82490_(0.35);
        e.m_20334_(out.f_82479_, 0.12, out.f_82481_);
        // Marks the velocity change so it is sent to clients; without it the shove would only show
        // up after a correction.
        e.f_19864_ = true;
        if (e.f_19797_ % 10 == 0) {
            level.m_5594_(null, pos, ModSounds.SALT_REPEL.get(), SoundSource.BLOCKS, 0.6F, 0.8F + level.f_46441_.m_188501_() * 0.3F);
            ((ServerLevel) level).m_8767_(ParticleTypes.f_123790_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.2,
                    pos.m_123343_() + 0.5, 10, 0.3, 0.1, 0.3, 0.02);
        }
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        level.m_5594_(null, pos, ModSounds.SALT_POUR.get(), SoundSource.BLOCKS, 0.7F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
        if (placer instanceof ServerPlayer sp) CaseEvents.award(sp, "case_salt");
    }

    @Override
    public void m_214162_(BlockState s, Level level, BlockPos pos, RandomSource rand) {
        if (rand.m_188503_(12) == 0)
            level.m_7106_(ParticleTypes.f_123790_, pos.m_123341_() + rand.m_188500_(), pos.m_123342_() + 0.08, pos.m_123343_() + rand.m_188500_(), 0, 0.01, 0); // faint drift
    }
}
