// Stand-in for net.minecraft.world.level.storage.loot.entries.EmptyLootItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class EmptyLootItem extends LootPoolSingletonContainer {
    EmptyLootItem(int weight, List<LootItemFunction> functions) {
        super(weight, functions);
    }

    public static LootPoolSingletonContainer.Builder<?> m_79533_() {
        return simpleBuilder(EmptyLootItem::new);
    }
}
