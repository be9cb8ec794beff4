// Stand-in for net.minecraft.world.entity.decoration.ItemFrame (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A frame hung on a block face, holding one item.
public class ItemFrame extends Entity {
    private static final EntityType<ItemFrame> TYPE =
            EntityType.Builder.<ItemFrame>m_20704_(ItemFrame::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("item_frame");
    private ItemStack item = ItemStack.f_41583_;
    private Direction direction = Direction.SOUTH;

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
        super(type, level);
    }

    // Hung on the face of the block at pos that looks toward direction: it sits against that face.
    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        this(TYPE, level);
        this.direction = direction;
        m_6034_(pos.m_123341_() + 0.5 - direction.m_122429_() * 0.46875, pos.m_123342_() + 0.25,
                pos.m_123343_() + 0.5 - direction.m_122431_() * 0.46875);
    }

    // The model scenario hangs and reads the item by the readable names.
    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack, boolean update) {
        this.item = stack.m_41777_();
        if (!this.item.m_41619_()) this.item.m_41764_(1);
    }
}
