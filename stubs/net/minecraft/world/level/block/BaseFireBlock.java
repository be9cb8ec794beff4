// Stand-in for net.minecraft.world.level.block.BaseFireBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BaseFireBlock extends Block {
    private final float fireDamage;

    public BaseFireBlock(BlockBehaviour.Properties properties, float fireDamage) {
        super(properties);
        this.fireDamage = fireDamage;
    }

    /**
     * Tests only the two soul blocks rather than Minecraft's soul-fire base tag, and gives fire's
     * default state where Minecraft works out its placement state.
     */
    public static BlockState m_49245_(BlockGetter level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        boolean soul = below.m_60713_(Blocks.f_50135_) || below.m_60713_(Blocks.f_50136_);
        return (soul ? Blocks.f_50084_ : Blocks.f_50083_).m_49966_();
    }

    public static boolean m_49255_(Level level, BlockPos pos, Direction direction) {
        // Ignores the direction; Minecraft also accepts a nether-portal frame case here.
        return level.m_8055_(pos).m_60795_() && m_49245_(level, pos).m_60710_(level, pos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83048_(0.0, 0.0, 0.0, 1.0, 1.0 / 16.0, 1.0);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }
}
