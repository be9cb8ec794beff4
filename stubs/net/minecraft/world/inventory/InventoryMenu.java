// Stand-in for net.minecraft.world.inventory.InventoryMenu (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// The player's own menu, laid out as in the game: 0 result, 1-4 the 2x2 grid, 5-8 armor (head to
// feet), 9-35 the main inventory, 36-44 the hotbar, 45 the offhand.
public class InventoryMenu extends AbstractContainerMenu {
    private final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        this.owner = owner;
        m_38897_(new ResultSlot(owner, craftSlots, resultSlots, 0, 154, 28));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        // Armor slots are plain slots here, taking any item and count; in the game each takes one
        // item meant for its equipment slot and keeps a binding-cursed piece from a survival
        // player.
        for (int i = 0; i < 4; i++) m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 9; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + i * 18, 142));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public void slotsChanged(Container container) {
        resultSlots.m_6836_(0, craftResult(owner, craftSlots));
    }

    @Override
    protected ItemStack quickMoveStack(Player player, int index) {
        if (index == 0) return quickMoveTo(player, index, 9, 45, true);
        if (index < 9 || index == 45) return quickMoveTo(player, index, 9, 45, false);
        return index < 36 ? quickMoveTo(player, index, 36, 45, false) : quickMoveTo(player, index, 9, 36, false);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        resultSlots.m_6836_(0, ItemStack.f_41583_);
        if (!player.m_9236_().f_46443_) clearContainer(player, craftSlots);
    }
}
