/*
 * Defines the shrine's capstone block, whose ACTIVE state flag gates page offerings and chooses
 * the ambient particles, while a SoulStoneBlockEntity holds the offered count. m_6807_ records the
 * position in HauntData; m_6810_ forgets it and spills stored pages once a different block takes
 * its place. hasRitualBase is the shared check that the block entity's serverTick uses to flip
 * ACTIVE. Right-clicks with a Slender Page on an active stone are forwarded to
 * SoulStoneBlockEntity.offerPage, and the ticker hands out clientTick or serverTick according to
 * the level's f_46443_ flag.
 */
package net.evviria.slenderman.block;

import net.evviria.slenderman.haunt.HauntData;
import net.evviria.slenderman.registry.ModBlockEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Soul Stone block — the capstone of the shrine. It starts inert; placed on the
 * ritual base it wakes and then accepts offered Slender pages.
 */
public class SoulStoneBlock extends BaseEntityBlock {

    /**
     * Starts false through the constructor's default state; SoulStoneBlockEntity.awaken sets it
     * true, and serverTick (base missing) or banish sets it false again.
     */
    public static final BooleanProperty ACTIVE =
            BooleanProperty.m_61465_("active");

    /**
     * Union of three stacked boxes whose y ranges 0–2, 2–7 and 7–10 meet edge to edge, the middle
     * one narrower (5–11 instead of 3–13 in x and z).
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(3, 0, 3, 13, 2, 13),
            Block.m_49796_(5, 2, 5, 11, 7, 11),
            Block.m_49796_(3, 7, 3, 13, 10, 13));

    public SoulStoneBlock(BlockBehaviour.Properties props) {
        super(props);
        // A freshly created stone is inert until the block entity's next check finds a ritual
        // base.
        m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // ACTIVE must be declared here; the constructor's m_61124_(ACTIVE, false) would throw for
        // a property missing from the state definition.
        builder.m_61104_(ACTIVE);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
                              CollisionContext context) {
        // The same outline is returned whether or not the stone is active.
        return SHAPE;
    }

    // ------------------------------------------------------------------ ritual base

    /** Checks the two blocks directly beneath for the ritual base. */
    public static boolean hasRitualBase(Level level, BlockPos pos) {
        // The block directly below may be either f_50080_ or f_50723_, but the one two below must
        // be f_50080_. For a stone at y=64, y=63 may be either block and y=62 must be the first.
        BlockState b1 = level.m_8055_(pos.m_7495_());
        return (b1.m_60713_(Blocks.f_50080_) || b1.m_60713_(Blocks.f_50723_))
                && level.m_8055_(pos.m_6625_(2)).m_60713_(Blocks.f_50080_);
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState,
                        boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        if (level instanceof ServerLevel serverLevel) {
            // Only ServerLevel instances record the position, so the client never writes to
            // HauntData.
            HauntData.get(serverLevel).remember(pos);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState,
                        boolean moving) {
        // Replacement by the same block, such as a new state that only changes ACTIVE, fails this
        // check, so toggling the flag neither forgets the position nor spills pages.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel serverLevel) {
            HauntData.get(serverLevel).forget(pos);
            if (level.m_7702_(pos) instanceof SoulStoneBlockEntity be) {
                // Offered pages are dropped into the world rather than lost with the block entity.
                be.dropOfferedPages();
            }
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    // ------------------------------------------------------------------ interaction

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Any other item, or any item on an inert stone, returns PASS and falls through to default
        // handling.
        if (!held.m_150930_(ModItems.SLENDER_PAGE.get()) || !state.m_61143_(ACTIVE)) {
            return InteractionResult.PASS;
        }
        // When f_46443_ is true, the flag that also selects clientTick below, this returns SUCCESS
        // at once; pages are only counted and consumed in the other branch.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        if (level.m_7702_(pos) instanceof SoulStoneBlockEntity be) {
            // offerPage returns false only when its level is not a ServerLevel, which ends in
            // PASS.
            if (be.offerPage(player, held)) return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    // ------------------------------------------------------------------ ambience

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        boolean active = state.m_61143_(ACTIVE);
        // Three particles per call when active, one when inert but already standing on a ritual
        // base, none otherwise.
        int particles = active ? 3 : (hasRitualBase(level, pos) ? 1 : 0);
        for (int i = 0; i < particles; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // Particles spawn on a ring around the block centre, with radius 0.35 plus 0.2 times a
            // random draw; a draw of 0.5 gives 0.45. They start 0.7 to 1.0 above the block's base
            // and drift upward.
            double radius = 0.35 + random.m_188500_() * 0.2;
            level.m_7106_(active ? ParticleTypes.f_123746_ : ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.5 + Math.cos(angle) * radius,
                    pos.m_123342_() + 0.7 + random.m_188500_() * 0.3,
                    pos.m_123343_() + 0.5 + Math.sin(angle) * radius,
                    0, 0.02 + random.m_188500_() * 0.02, 0);
        }
        if (active && random.m_188503_(4) == 0) {
            // Active stones also emit an extra particle 1.1 above the centre when the m_188503_(4)
            // draw is zero.
            level.m_7106_(ParticleTypes.f_235898_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5,
                    0, 0.05, 0);
        }
    }

    // ------------------------------------------------------------------ block entity

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each stone gets its own block entity, which keeps that stone's page count.
        return new SoulStoneBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The lambdas cast to SoulStoneBlockEntity, which holds while the requested type is
        // SOUL_STONE. The f_46443_ branch is taken once, when the ticker is requested, so each
        // side keeps the same handler.
        return m_152132_(type, ModBlockEntities.SOUL_STONE.get(),
                level.f_46443_
                        ? (l, p, s, be) -> SoulStoneBlockEntity.clientTick(l, p, s,
                        (SoulStoneBlockEntity) be)
                        : (l, p, s, be) -> SoulStoneBlockEntity.serverTick(l, p, s,
                        (SoulStoneBlockEntity) be));
    }
}
