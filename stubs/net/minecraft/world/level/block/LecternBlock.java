// Stand-in for net.minecraft.world.level.block.LecternBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public class LecternBlock extends BaseEntityBlock {
    public static final DirectionProperty f_54465_ = BlockStateProperties.f_61374_;
    private static final BooleanProperty HAS_BOOK = BooleanProperty.m_61465_("has_book");
    public static final BooleanProperty f_54467_ = HAS_BOOK;

    public LecternBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(HAS_BOOK, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54465_, HAS_BOOK);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // With a book present, this stub only awards the stat; Minecraft's lectern also opens the
        // book screen for the player.
        if (state.m_61143_(HAS_BOOK)) {
            // Opening the book on a lectern counts as an interaction with it.
            if (!level.f_46443_) player.m_36246_(Stats.f_12988_.m_12902_(Stats.f_12974_));
            return InteractionResult.m_19078_(level.f_46443_);
        }
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(Items.f_42615_)) return held.m_41619_() ? InteractionResult.PASS : InteractionResult.CONSUME;
        // Minecraft's lectern returns pass for books and leaves placing them to the book item;
        // this stub puts the book on the lectern itself.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof LecternBlockEntity lectern) {
            lectern.m_59536_(held.m_255036_(1));
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            level.m_7731_(pos, state.m_61124_(HAS_BOOK, true), 3);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LecternBlockEntity(pos, state);
    }
}
