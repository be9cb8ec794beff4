// Stand-in for net.minecraft.world.entity.decoration.ItemFrame (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A frame hung on a block face, holding one item.
public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int rotation;
    private Direction direction = Direction.SOUTH;

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
        super(type, level);
    }

    // Hung on the face of the block at pos that looks toward direction: it sits against that face.
    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        this(EntityType.f_20462_, level);
        this.direction = direction;
        m_6034_(pos.m_123341_() + 0.5 - direction.m_122429_() * 0.46875, pos.m_123342_() + 0.25,
                pos.m_123343_() + 0.5 - direction.m_122431_() * 0.46875);
    }

    public ItemStack m_31822_() {
        return item;
    }

    public void m_31789_(ItemStack stack, boolean updateNeighbours) {
        this.item = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1);
    }

    public int m_31823_() {
        return rotation;
    }

    public void m_31770_(int rotation) {
        // Wraps -1 to 7; Minecraft keeps the sign of %.
        this.rotation = Math.floorMod(rotation, 8);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
        tag.m_128344_("ItemRotation", (byte) rotation);
        tag.m_128344_("Facing", (byte) direction.ordinal());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
        rotation = tag.m_128445_("ItemRotation");
        // A negative Facing byte throws here; Minecraft takes the absolute remainder.
        direction = Direction.values()[tag.m_128445_("Facing") % Direction.values().length];
    }

    // Readable names the model scenario calls; each hands on to the SRG member.
    public ItemStack getItem() {
        return m_31822_();
    }

    public void setItem(ItemStack stack, boolean update) {
        m_31789_(stack, update);
    }
}
