// Stand-in for net.minecraft.world.entity.item.FallingBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity {
    private static final EntityType<FallingBlockEntity> TYPE =
            EntityType.Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20712_("falling_block");
    private BlockState blockState = Blocks.f_50016_.m_49966_();
    public int f_31942_;
    public boolean f_31943_ = true;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity fb = new FallingBlockEntity(TYPE, level);
        fb.blockState = state;
        fb.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(fb);
        return fb;
    }

    /**
     * Unlike Minecraft, this stub lands only into air and does not check whether the block can
     * survive or replace what is there; it also hurts no entities.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        f_31942_++;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, v.f_82480_ - 0.04, v.f_82481_);
        move(m_20184_());
        v = m_20184_();
        m_20334_(v.f_82479_ * 0.98, v.f_82480_ * 0.98, v.f_82481_ * 0.98);
        if (m_9236_().f_46443_) return;
        if (m_20096_()) {
            BlockPos at = m_20183_();
            m_146870_();
            if (m_9236_().m_8055_(at).m_60795_()) m_9236_().m_7731_(at, blockState, 3);
            else if (f_31943_) m_19983_(new ItemStack(blockState.m_60734_()));
        } else if (f_31942_ > 600) {
            m_146870_();
            if (f_31943_) m_19983_(new ItemStack(blockState.m_60734_()));
        }
    }
}
