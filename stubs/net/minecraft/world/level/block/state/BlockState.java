// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block m_60734_() {
        return f_61112_;
    }

    public boolean m_60713_(Block block) {
        return f_61112_ == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return f_61112_.tags.contains(tag);
    }

    /**
     * Only the one block Blocks.f_50016_ counts as air here; Minecraft counts every block whose
     * properties mark it as air.
     */
    public boolean m_60795_() {
        return f_61112_ == Blocks.f_50016_;
    }

    public boolean m_155947_() {
        return f_61112_ instanceof EntityBlock;
    }

    public boolean m_247087_() {
        return m_204336_(BlockTags.f_278394_);
    }

    public FluidState m_60819_() {
        return f_61112_.m_5888_(this);
    }

    public SoundType m_60827_() {
        return ((BlockBehaviour) f_61112_).properties.soundType;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return ((BlockBehaviour) f_61112_).properties.destroyTime;
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return f_61112_.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    public boolean m_280555_() {
        return !m_60795_() && ((BlockBehaviour) f_61112_).properties.hasCollision;
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return f_61112_.m_5940_(this, level, pos, CollisionContext.m_82749_());
    }

    public BlockState m_60717_(Rotation rotation) {
        return f_61112_.m_6843_(this, rotation);
    }

    /**
     * A single box must span the whole unit cube here; Minecraft also accepts boxes that fill it
     * only together.
     */
    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        for (AABB box : m_60812_(level, pos).m_83299_()) {
            if (box.f_82288_ <= 0 && box.f_82289_ <= 0 && box.f_82290_ <= 0
                    && box.f_82291_ >= 1 && box.f_82292_ >= 1 && box.f_82293_ >= 1) return true;
        }
        return false;
    }

    /**
     * Here, too, one box must cover the whole face; Minecraft tests the face shape that all the
     * boxes form together.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        for (AABB box : m_60812_(level, pos).m_83299_()) {
            boolean touches = switch (face.m_122434_()) {
                case X -> face.m_122429_() > 0 ? box.f_82291_ >= 1 : box.f_82288_ <= 0;
                case Y -> face == Direction.UP ? box.f_82292_ >= 1 : box.f_82289_ <= 0;
                case Z -> face.m_122431_() > 0 ? box.f_82293_ >= 1 : box.f_82290_ <= 0;
            };
            boolean covers = switch (face.m_122434_()) {
                case X -> box.f_82289_ <= 0 && box.f_82292_ >= 1 && box.f_82290_ <= 0 && box.f_82293_ >= 1;
                case Y -> box.f_82288_ <= 0 && box.f_82291_ >= 1 && box.f_82290_ <= 0 && box.f_82293_ >= 1;
                case Z -> box.f_82288_ <= 0 && box.f_82291_ >= 1 && box.f_82289_ <= 0 && box.f_82292_ >= 1;
            };
            if (touches && covers) return true;
        }
        return false;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return f_61112_.m_7898_(this, level, pos);
    }

    public boolean m_60643_(BlockGetter level, BlockPos pos, EntityType<?> type) {
        return m_60783_(level, pos, Direction.UP) && ((BlockBehaviour) f_61112_).properties.lightEmission.applyAsInt(this) < 14;
    }

    public int m_60791_() {
        return ((BlockBehaviour) f_61112_).properties.lightEmission.applyAsInt(this);
    }
}
