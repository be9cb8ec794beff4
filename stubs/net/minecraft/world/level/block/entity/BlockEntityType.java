// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Built without registering, whereas Minecraft's constants are registered by name in the block
     * entity type registry.
     */
    static final BlockEntityType<ChestBlockEntity> CHEST = Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_).m_58966_(null);
    static final BlockEntityType<BarrelBlockEntity> BARREL = Builder.m_155273_(BarrelBlockEntity::new, Blocks.f_50618_).m_58966_(null);
    static final BlockEntityType<LecternBlockEntity> LECTERN = Builder.m_155273_(LecternBlockEntity::new, Blocks.f_50624_).m_58966_(null);
    static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = Builder.m_155273_(CampfireBlockEntity::new, Blocks.f_50683_, Blocks.f_50684_).m_58966_(null);

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    /**
     * The dataType argument is dropped here, whereas Minecraft's BlockEntityType keeps it.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, Object dataType) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(factory, Set.of(validBlocks));
        }

        public BlockEntityType<T> m_58966_(Object dataType) {
            return new BlockEntityType<>(factory, validBlocks, dataType);
        }
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }
}
