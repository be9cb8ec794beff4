/*
 * Defines the horizontally facing archive block that carries a SiteArchiveEntity, ticks it on one
 * side only, and handles player use and removal. A main-hand use within range either calls pacify
 * on the archive or gives a dossier book for its kind, with m_6144_ choosing between them.
 * Replacing it with a different block drops its position from SiteData.
 */
package net.evviria.slenderman.location;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class SiteArchiveBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * The default state faces NORTH; placement instead takes FACING from the context direction run
     * through m_122424_.
     */
    public SiteArchiveBlock(BlockBehaviour.Properties props) { super(props); m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH)); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING); }

    @Override public BlockState m_5573_(BlockPlaceContext ctx) { return m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_()); }

    @Override public BlockState m_6843_(BlockState state, Rotation rot) { return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING))); }

    /**
     * Mirroring reuses rotation: the mirror yields a Rotation for the current facing, which
     * m_6843_ then applies.
     */
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) { return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING))); }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SiteArchiveEntity(pos, state); }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker when level.f_46443_ is true; otherwise m_152132_ yields the ticker
        // only when type matches ARCHIVE_ENTITY.
        return level.f_46443_ ? null : m_152132_(type, LocationContent.ARCHIVE_ENTITY.get(), (l, p, s, e) -> SiteArchiveEntity.tick(l, p, s, e));
    }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the main hand continues; the 36.0 bound on m_20238_ to the block's position limits
        // use range, and any failed check returns PASS.
        if (hand != InteractionHand.MAIN_HAND || player.m_5833_() || !player.m_6084_() || player.m_20238_(Vec3.m_82512_(pos)) > 36.0) return InteractionResult.PASS;
        // Both the player and the block entity must have the expected types, so a missing or
        // different entity does nothing yet still returns the result below.
        if (player instanceof ServerPlayer sp && level.m_7702_(pos) instanceof SiteArchiveEntity archive) {
            if (player.m_6144_()) archive.pacify(sp);
            else FieldResearch.giveBook(sp, archive.kind().dossier);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only a change to a different block clears SiteData, so state-only updates such as a
        // FACING change keep the record; this runs before super.
        if (!oldState.m_60713_(newState.m_60734_()) && level instanceof ServerLevel sl) SiteData.get(sl).remove(pos);
        super.m_6810_(oldState, level, pos, newState, moving);
    }
}
