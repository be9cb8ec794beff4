// Stand-in for net.minecraft.world.level.storage.loot.functions.LootItemFunction (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;


public interface LootItemFunction {
    // Host side: the function applied to a dropped stack (apply in the game).
    ItemStack apply(ItemStack stack, LootParams params);

    interface Builder {
        LootItemFunction m_7453_();
    }
}
