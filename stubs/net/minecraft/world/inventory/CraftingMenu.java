// Stand-in for net.minecraft.world.inventory.CraftingMenu (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// The crafting table's menu, laid out as in the game: 0 result, 1-9 the 3x3 grid, 10-36 the main
// inventory, 37-45 the hotbar.
public class CraftingMenu extends AbstractContainerMenu {
    private final TransientCraftingContainer craftSlots;
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player player;

    public CraftingMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.f_39287_);
    }

    /**
     * The access argument is dropped in this stub; the game's CraftingMenu keeps it, recomputes
     * the result and returns the grid's items only through it, and checks the crafting table with
     * it to decide whether the menu stays open.
     */
    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId);
        this.player = inventory.f_35978_;
        this.craftSlots = new TransientCraftingContainer(this, 3, 3);
        m_38897_(new ResultSlot(player, craftSlots, resultSlots, 0, 124, 35));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(craftSlots, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        for (int i = 9; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + i * 18, 142));
    }

    @Override
    public void slotsChanged(Container container) {
        resultSlots.m_6836_(0, craftResult(player, craftSlots));
    }

    @Override
    protected ItemStack quickMoveStack(Player player, int index) {
        if (index == 0) return quickMoveTo(player, index, 10, 46, true);
        if (index < 10) return quickMoveTo(player, index, 10, 46, false);
        ItemStack moved = quickMoveTo(player, index, 1, 10, false);
        if (!moved.m_41619_()) return moved;
        return index < 37 ? quickMoveTo(player, index, 37, 46, false) : quickMoveTo(player, index, 10, 37, false);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!player.m_9236_().f_46443_) clearContainer(player, craftSlots);
    }
}
