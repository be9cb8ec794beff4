/*
 * A block whose state holds one of six facings, taken from the placement context and carried
 * through rotation and mirroring. Its shape is a slab five sixteenths thick against the side
 * opposite the facing. On the server side, a RakeEntity that touches it is disoriented on every
 * contact call and takes 2 damage on ticks that are a multiple of 20.
 */
package net.evviria.slenderman.location;

import net.evviria.slenderman.entity.rake.RakeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Directional five-pixel slab; a Rake inside it is disoriented and hurt once a second. */
public final class ClimbBarrierBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public ClimbBarrierBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces UP, so a state made without a placement context is a floor slab
        // covering y 0 to 5.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING); }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_43719_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING))); }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) { return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING))); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The switch covers all six directions, so no default branch is needed. Each box spans 5
        // of 16 units on the side opposite the facing; for example, NORTH fills z 11 to 16.
        return switch (state.m_61143_(FACING)) {
            case UP -> Block.m_49796_(0, 0, 0, 16, 5, 16);
            case DOWN -> Block.m_49796_(0, 11, 0, 16, 16, 16);
            case NORTH -> Block.m_49796_(0, 0, 11, 16, 16, 16);
            case SOUTH -> Block.m_49796_(0, 0, 0, 16, 16, 5);
            case WEST -> Block.m_49796_(11, 0, 0, 16, 16, 16);
            case EAST -> Block.m_49796_(0, 0, 0, 5, 16, 16);
        };
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // This runs only on the server side and reacts only to RakeEntity, so other entities pass
        // through with no effect.
        if (!level.f_46443_ && entity instanceof RakeEntity rake) {
            // This is called on every contact with the same value of 100, so the effect is
            // reapplied for as long as the Rake stays inside.
            rake.disorient(100);
            // The tick-count check limits damage to one hit per 20 ticks of the Rake's own age,
            // which is once a second at the normal tick rate.
            if (rake.f_19797_ % 20 == 0) rake.m_6469_(level.m_269111_().m_269325_(), 2.0F);
        }
    }
}
