// Stand-in for net.minecraft.world.level.storage.loot.LootDataManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

// The server's loot tables by id. The stand-in loads no data pack tables, so a table is there only
// once the host puts it (put); an unknown id gives the empty table, as in the game.
public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTable m_278676_(ResourceLocation id) {
        return tables.getOrDefault(id, LootTable.f_79105_);
    }

    public void put(ResourceLocation id, LootTable table) {
        tables.put(id, table);
    }
}
