// Stand-in for net.minecraft.world.inventory.ResultSlot (Minecraft, not served here): the crafting result slot.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

// Holds what the grid crafts; taking it uses up one of each ingredient and leaves the recipe's
// remaining items (buckets, bottles) in their slots.
public class ResultSlot extends Slot {
    private final CraftingContainer grid;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer grid, Container result, int slot, int x, int y) {
        super(result, slot, x, y);
        this.player = player;
        this.grid = grid;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    @Override
    public ItemStack remove(int count) {
        return super.remove(m_7993_().m_41613_());
    }

    @Override
    public void onTake(Player taker, ItemStack taken) {
        taken.m_41720_().m_7836_(taken, taker.m_9236_(), taker);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(taker, taken, grid));
        NonNullList<ItemStack> remains = NonNullList.m_122780_(grid.m_6643_(), ItemStack.f_41583_);
        if (player.m_9236_() instanceof ServerLevel level)
            remains = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level).map(r -> r.m_7457_(grid)).orElse(remains);
        for (int i = 0; i < grid.m_6643_(); i++) {
            ItemStack in = grid.m_8020_(i).m_41777_();
            if (!in.m_41619_()) in.m_41774_(1);
            ItemStack left = remains.get(i);
            // When the slot still holds an item matching the remainder, the game grows it by the
            // remainder; this stub gives the remainder to the player instead.
            if (in.m_41619_()) in = left;
            else if (!left.m_41619_() && !taker.m_150109_().m_36054_(left)) taker.m_36176_(left, false);
            grid.m_6836_(i, in.m_41619_() ? ItemStack.f_41583_ : in);
        }
    }
}
