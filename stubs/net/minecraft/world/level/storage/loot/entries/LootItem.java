// Stand-in for net.minecraft.world.level.storage.loot.entries.LootItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import java.util.function.Consumer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    LootItem(Item item, int weight, List<LootItemFunction> functions) {
        super(weight, functions);
        this.item = item;
    }

    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) {
        Item resolved = item.m_5456_();
        return simpleBuilder((weight, functions) -> new LootItem(resolved, weight, functions));
    }

    @Override
    public void createItems(Consumer<ItemStack> out, LootParams params) {
        out.accept(applyFunctions(new ItemStack(item), params));
    }
}
