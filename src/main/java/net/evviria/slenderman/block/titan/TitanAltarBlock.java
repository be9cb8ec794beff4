package net.evviria.slenderman.block.titan;

import net.evviria.slenderman.registry.ModBlockEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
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
 * The Titan ritual altar, where the cursed totem is offered.
 *
 * <p><b>Offer:</b> right-clicking with the totem hands it to the altar's block entity
 * (see {@link TitanAltarBlockEntity#offer(net.minecraft.server.level.ServerPlayer, ItemStack)}).
 * Main-hand clicks with anything else print {@link TitanRitual#explain} while no ritual is running.
 *
 * <p><b>Abort:</b> replacing the block with a different one calls
 * {@link TitanAltarBlockEntity#abort(boolean)} with {@code true}.
 *
 * <p><b>Client ambience:</b> {@link #animateTick} emits particles depending on whether the altar is
 * idle, ready or running a ritual.
 */
public class TitanAltarBlock extends BaseEntityBlock {
    /** Ready state of the altar; drives the ambient particles. */
    public static final BooleanProperty READY = BooleanProperty.m_61465_("ready");
    /** True while a ritual is running at the altar. */
    public static final BooleanProperty RITUAL = BooleanProperty.m_61465_("ritual");

    /**
     * Three stacked boxes in pixel units: a full 16x3 base, a 13x2 step inset by 1.5 on each side,
     * and a 10-pixel pillar rising to 19, which is 3 pixels above the block top.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(0, 0, 0, 16, 3, 16),
            Block.m_49796_(1.5, 3, 1.5, 14.5, 5, 14.5),
            Block.m_49796_(3, 5, 3, 13, 19, 13));

    public TitanAltarBlock(BlockBehaviour.Properties props) {
        super(props);
        // Both flags start false, so a freshly placed altar shows the idle particles.
        m_49959_(this.f_49792_.m_61090_().m_61124_(READY, false).m_61124_(RITUAL, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property used in the default state must be registered here, or the constructor
        // fails when it sets READY or RITUAL.
        builder.m_61104_(READY, RITUAL);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The animated render shape is needed for the block entity renderer to draw the altar.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(ModItems.CURSED_TOTEM.get())) {
            // No totem: explain the ritual server-side for main-hand clicks while no ritual is running.
            if (!level.f_46443_ && hand == InteractionHand.MAIN_HAND
                    && player instanceof ServerPlayer sp && !state.m_61143_(RITUAL)) {
                TitanRitual.explain(sp, level, pos);
            }
            // Swallow the click even without a totem.
            return level.f_46443_ ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
        }
        // Totem clicks end here on the client so the offer runs only once, on the server;
        // returning SUCCESS still plays the hand swing.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer sp && level.m_7702_(pos) instanceof TitanAltarBlockEntity be) {
            // A declined offer returns FAIL rather than PASS, so the held totem is not passed on
            // to its own item use.
            return be.offer(sp, held) ? InteractionResult.CONSUME : InteractionResult.FAIL;
        }
        // Reached when the player is not a ServerPlayer or the block entity is missing or of
        // another type; PASS lets normal item use go ahead.
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only a change to a different block aborts; a state-only change (READY or RITUAL
        // flipping) keeps the same block and leaves the ritual running. The block entity is looked
        // up before super runs, since super may remove it.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof TitanAltarBlockEntity be) {
            be.abort(true);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        boolean ready = state.m_61143_(READY);
        boolean ritual = state.m_61143_(RITUAL);
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_();
        double cz = pos.m_123343_() + 0.5;
        if (ritual) {
            // Ritual: particles around the altar drifting inward toward its center.
            for (int i = 0; i < 4; i++) {
                double angle = random.m_188500_() * Math.PI * 2.0;
                // The radius falls between 1.2 and 2.8 blocks. The horizontal velocity is 8% of
                // the offset toward the center, so a particle 2 blocks out starts moving inward at
                // 0.16.
                double radius = 1.2 + random.m_188500_() * 1.6;
                double x = cx + Math.cos(angle) * radius;
                double z = cz + Math.sin(angle) * radius;
                double y = cy + 0.4 + random.m_188500_() * 1.4;
                // About one particle in three uses the first type and the rest use the second.
                level.m_7106_(random.m_188503_(3) == 0 ? ParticleTypes.f_123746_ : ParticleTypes.f_123745_,
                        x, y, z, (cx - x) * 0.08, 0.04 + random.m_188500_() * 0.03, (cz - z) * 0.08);
            }
            level.m_7106_(ParticleTypes.f_123800_, cx + random.m_188583_() * 0.15, cy + 1.2,
                    cz + random.m_188583_() * 0.15, 0, 0, 0);
            if (random.m_188503_(3) == 0) {
                level.m_7106_(ParticleTypes.f_123755_, cx, cy + 1.6, cz, 0, 0.06, 0);
            }
        } else if (ready) {
            // Ready: occasional particles above the altar.
            if (random.m_188503_(2) == 0) {
                level.m_7106_(ParticleTypes.f_175834_, cx + random.m_188583_() * 0.2, cy + 0.4,
                        cz + random.m_188583_() * 0.2, 0, 0.01, 0);
            }
            if (random.m_188503_(5) == 0) {
                level.m_7106_(ParticleTypes.f_175823_, cx + random.m_188583_() * 0.12, cy + 1.05,
                        cz + random.m_188583_() * 0.12, 0, 0, 0);
            }
            if (random.m_188503_(6) == 0) { // rising particle at a random corner two blocks out
                // Each axis is picked independently, so the particle appears at one of four
                // diagonal spots, 3.2 blocks up.
                int dx = random.m_188499_() ? 2 : -2;
                int dz = random.m_188499_() ? 2 : -2;
                level.m_7106_(ParticleTypes.f_123746_, pos.m_123341_() + dx + 0.5, cy + 3.2, pos.m_123343_() + dz + 0.5, 0, 0.03, 0);
            }
        } else if (random.m_188503_(4) == 0) {
            // Idle: a faint occasional particle above the altar.
            level.m_7106_(ParticleTypes.f_123762_, cx + random.m_188583_() * 0.2, cy + 0.4,
                    cz + random.m_188583_() * 0.2, 0, 0.01, 0);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TitanAltarBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is only returned when the type matches TITAN_ALTAR, so any other block entity
        // type gets null. The client and server tickers are chosen once, by which side the level
        // is on.
        return m_152132_(type, ModBlockEntities.TITAN_ALTAR.get(),
                level.f_46443_
                        ? TitanAltarBlockEntity::clientTick
                        : (l, p, s, be) -> TitanAltarBlockEntity.serverTick(l, p, s, (TitanAltarBlockEntity) be));
    }
}
