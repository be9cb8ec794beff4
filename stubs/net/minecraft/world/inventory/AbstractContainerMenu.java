// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final int containerId;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_38946_() {
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    // Closing hands what the cursor holds back to the player's inventory, dropping what does not fit.
    public void m_6877_(Player player) {
        if (carried.m_41619_()) return;
        ItemStack held = carried;
        carried = ItemStack.f_41583_;
        if (!player.m_150109_().m_36054_(held)) player.m_36176_(held, false);
    }

    // A click on a slot: PICKUP takes, places, merges or swaps with the cursor (button 1 = half / one);
    // QUICK_MOVE sends a menu slot's stack to the player's inventory.
    public void m_150399_(int index, int button, ClickType type, Player player) {
        if (index < 0 || index >= f_38839_.size()) return;
        Slot slot = f_38839_.get(index);
        ItemStack inSlot = slot.m_7993_();
        if (type == ClickType.QUICK_MOVE) {
            if (inSlot.m_41619_() || slot.container() == player.m_150109_()) return;
            ItemStack moved = inSlot.m_41777_();
            player.m_150109_().m_36054_(moved);
            slot.m_5852_(moved.m_41619_() ? ItemStack.f_41583_ : moved);
        } else if (type == ClickType.PICKUP) {
            if (carried.m_41619_()) {
                if (inSlot.m_41619_()) return;
                int take = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                carried = inSlot.m_255036_(take);
                inSlot.m_41774_(take);
                if (inSlot.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            } else if (inSlot.m_41619_()) {
                int put = button == 0 ? carried.m_41613_() : 1;
                slot.m_5852_(carried.m_255036_(put));
                carried.m_41774_(put);
                if (carried.m_41619_()) carried = ItemStack.f_41583_;
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int put = Math.min(button == 0 ? carried.m_41613_() : 1, inSlot.m_41741_() - inSlot.m_41613_());
                inSlot.m_41769_(put);
                carried.m_41774_(put);
                if (carried.m_41619_()) carried = ItemStack.f_41583_;
            } else {
                slot.m_5852_(carried);
                carried = inSlot;
            }
        }
    }

    // Readable name the model and instant-item scenarios call; it hands on to the SRG member.
    public void broadcastChanges() {
        m_38946_();
    }
}
