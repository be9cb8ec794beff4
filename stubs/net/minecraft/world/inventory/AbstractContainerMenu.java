// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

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

    /**
     * Does nothing in this stub; the game's broadcastChanges sends changed slots to the client.
     */
    public void m_38946_() {
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    // A click on a slot as the game does it: PICKUP takes, puts, merges or swaps with the cursor
    // (button 1 takes half or puts one); QUICK_MOVE shift-moves the slot's stack until it stops moving.
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // An index outside the slots, -999 included, does nothing here; the game drops the cursor
        // stack for -999.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            for (ItemStack moved = quickMoveStack(player, slotId); !moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_());
                    moved = quickMoveStack(player, slotId)) {
            }
            return;
        }
        // Every type but QUICK_MOVE, SWAP and THROW included, runs as PICKUP here; the game
        // handles each type its own way.
        ItemStack held = slot.m_7993_();
        if (held.m_41619_()) {
            if (carried.m_41619_() || !slot.mayPlace(carried)) return;
            int n = button == 0 ? carried.m_41613_() : 1;
            slot.m_5852_(carried.m_255036_(Math.min(n, carried.m_41741_())));
            carried.m_41774_(Math.min(n, carried.m_41741_()));
        } else if (!slot.mayPickup(player)) {
            return;
        } else if (carried.m_41619_()) {
            ItemStack taken = slot.remove(button == 0 ? held.m_41613_() : (held.m_41613_() + 1) / 2);
            carried = taken;
            slot.onTake(player, taken);
        } else if (ItemStack.m_41728_(held, carried)) {
            if (slot.mayPlace(carried)) {
                int n = Math.min(button == 0 ? carried.m_41613_() : 1, held.m_41741_() - held.m_41613_());
                if (n <= 0) return;
                ItemStack grown = held.m_41777_();
                grown.m_41769_(n);
                slot.m_5852_(grown);
                carried.m_41774_(n);
            } else if (carried.m_41613_() + held.m_41613_() <= carried.m_41741_()) {
                ItemStack taken = slot.remove(held.m_41613_());
                carried.m_41769_(taken.m_41613_());
                slot.onTake(player, taken);
            }
        } else if (slot.mayPlace(carried) && carried.m_41613_() <= carried.m_41741_()) {
            ItemStack out = held;
            slot.m_5852_(carried);
            carried = out;
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }

    public void m_6877_(Player player) {
        if (carried.m_41619_()) return;
        if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }

    // Host side: a grid slot changed (slotsChanged in the game); crafting menus recompute their result.
    public void slotsChanged(Container container) {
    }

    // Host side: what the grid crafts on the player's server level, or nothing.
    protected static ItemStack craftResult(Player player, CraftingContainer grid) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return ItemStack.f_41583_;
        return level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level)
                .map(recipe -> recipe.m_5874_(grid, level.m_9598_())).orElse(ItemStack.f_41583_);
    }

    // Host side: what a shift-click on the slot moves (quickMoveStack in the game); empty when nothing moved.
    protected ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.f_41583_;
    }

    // Host side: moves the stack into slots [start, end) (merging first, then empty slots); true if any moved.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.m_7993_();
                if (pass == 0 && !in.m_41619_() && ItemStack.m_41728_(in, stack)) {
                    int n = Math.min(stack.m_41613_(), in.m_41741_() - in.m_41613_());
                    if (n <= 0) continue;
                    ItemStack grown = in.m_41777_();
                    grown.m_41769_(n);
                    slot.m_5852_(grown);
                    stack.m_41774_(n);
                    moved = true;
                } else if (pass == 1 && in.m_41619_() && slot.mayPlace(stack)) {
                    slot.m_5852_(stack.m_255036_(Math.min(stack.m_41613_(), stack.m_41741_())));
                    stack.m_41774_(Math.min(stack.m_41613_(), stack.m_41741_()));
                    moved = true;
                }
            }
        }
        return moved;
    }

    // Host side: a shift-click of slot index into [start, end), as the game's menus do it.
    protected ItemStack quickMoveTo(Player player, int index, int start, int end, boolean reverse) {
        Slot slot = f_38839_.get(index);
        ItemStack held = slot.m_7993_();
        if (held.m_41619_()) return ItemStack.f_41583_;
        ItemStack before = held.m_41777_();
        ItemStack moving = held.m_41777_();
        if (!moveItemStackTo(moving, start, end, reverse)) return ItemStack.f_41583_;
        slot.m_5852_(moving.m_41619_() ? ItemStack.f_41583_ : moving);
        if (moving.m_41613_() == before.m_41613_()) return ItemStack.f_41583_;
        slot.onTake(player, before);
        return before;
    }

    // Host side: gives a container's stacks back to the player (clearContainer in the game).
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;
            container.m_6836_(i, ItemStack.f_41583_);
            if (!player.m_150109_().m_36054_(s)) player.m_36176_(s, false);
        }
    }

    // Readable name the model and instant-item scenarios call; it hands on to the SRG member.
    public void broadcastChanges() {
        m_38946_();
    }
}
