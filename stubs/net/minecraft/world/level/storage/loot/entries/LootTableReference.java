// Stand-in for net.minecraft.world.level.storage.loot.entries.LootTableReference (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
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
}
