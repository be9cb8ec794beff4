// Stand-in for net.minecraft.world.inventory.Slot (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;

    /**
     * Unlike the game's slot, this one drops x and y, its screen position.
     */
    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
    }

    // Host side, as the menu's clicks use them (mayPlace, mayPickup, remove, onTake in the game).
    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public ItemStack remove(int count) {
        ItemStack held = m_7993_();
        if (held.m_41619_() || count <= 0) return ItemStack.f_41583_;
        int n = Math.min(count, held.m_41613_());
        ItemStack out = held.m_255036_(n);
        ItemStack rest = held.m_41777_();
        rest.m_41774_(n);
        m_5852_(rest.m_41619_() ? ItemStack.f_41583_ : rest);
        return out;
    }

    public void onTake(Player player, ItemStack taken) {
    }
}
