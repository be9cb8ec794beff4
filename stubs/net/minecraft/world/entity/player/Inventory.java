// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Mirrors the game's 36 main, 4 armour and 1 offhand slots, with one flat container index running
 * across them.
 */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    // The selected slot lives in f_35977_; a write to the readable name is folded into it where the slot is read.
    public int selected;
    private int seenSelected;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return f_35974_.get(selectedSlot());
    }

    int selectedSlot() {
        if (selected != seenSelected) f_35977_ = selected;
        selected = seenSelected = f_35977_;
        return f_35977_;
    }

    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /**
     * Unlike the game, which tries the selected slot and then the offhand before the other slots,
     * this fills matching main slots in index order and never touches the offhand.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack held : f_35974_) {
            if (stack.m_41619_()) return true;
            if (!held.m_41619_() && ItemStack.m_41728_(held, stack) && held.m_41613_() < held.m_41741_()) {
                int move = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        while (!stack.m_41619_()) {
            int free = m_36062_();
            if (free < 0) return false;
            int move = Math.min(stack.m_41613_(), stack.m_41741_());
            f_35974_.set(free, stack.m_255036_(move));
            stack.m_41774_(move);
        }
        return true;
    }

    // Ticks every stack held, as the game does once a player tick.
    public void m_36404_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).m_41619_()) list.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, f_35977_ == i);
            }
        }
    }

    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }

    public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /**
     * The game's setChanged counts changes; here it does nothing.
     */
    public void m_6596_() {
    }

    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    public int m_18947_(Item item) {
        int count = 0;
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (s.m_150930_(item)) count += s.m_41613_();
        return count;
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public ItemStack getItem(int slot) {
        return m_8020_(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        m_6836_(slot, stack);
    }

    public void clearContent() {
        m_6211_();
    }
}
