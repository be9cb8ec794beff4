// Stand-in for net.minecraft.world.inventory.ResultContainer (Minecraft, not served here): the one-slot crafting result.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ResultContainer implements Container {
    private ItemStack result = ItemStack.f_41583_;

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot == 0 ? result : ItemStack.f_41583_;
    }

    /**
     * Here only slot 0 is written; the game's ResultContainer maps every index to its single slot.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot == 0) result = stack;
    }
}
