// Stand-in for net.minecraft.world.inventory.ResultContainer (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

// The one result slot of a crafting menu.
public class ResultContainer implements Container {
    private ItemStack result = ItemStack.f_41583_;

    public int m_6643_() {
        return 1;
    }

    public ItemStack m_8020_(int slot) {
        return result;
    }

    public void m_6836_(int slot, ItemStack stack) {
        this.result = stack;
    }
}
