// Stand-in for net.minecraft.world.level.block.entity.LecternBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.f_41583_;

    public LecternBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.LECTERN, pos, state);
    }

    public ItemStack m_59566_() {
        return book;
    }

    /**
     * Stores the stack as given; Minecraft's lectern also resets the page and recounts the pages.
     */
    public void m_59536_(ItemStack book) {
        this.book = book;
        m_6596_();
    }
}
