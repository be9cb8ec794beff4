// Stand-in for net.minecraft.world.level.storage.loot.entries.LootTableReference (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootTableReference extends LootPoolSingletonContainer {
    private final ResourceLocation name;

    LootTableReference(ResourceLocation name, int weight, List<LootItemFunction> functions) {
        super(weight, functions);
        this.name = name;
    }

    public static LootPoolSingletonContainer.Builder<?> m_79776_(ResourceLocation table) {
        return simpleBuilder((weight, functions) -> new LootTableReference(table, weight, functions));
    }

    @Override
    public void createItems(Consumer<ItemStack> out, LootParams params) {
        LootTable table = params.getLevel().m_7654_().m_278653_().m_278676_(name);
        // The referenced table is rolled with a new seed from the level's random source; Minecraft
        // rolls it inside the current loot context and shares that context's random.
        for (ItemStack s : table.m_287214_(params, params.getLevel().f_46441_.m_188505_())) out.accept(applyFunctions(s, params));
    }
}
