// Stand-in for net.minecraft.world.level.storage.loot.LootTable (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable();
    private final List<LootPool> pools = new ArrayList<>();

    private LootTable() {
    }

    public void addPool(LootPool pool) {
        for (LootPool existing : pools) {
            // A pool whose name matches an existing pool's is skipped silently here, unlike Forge,
            // which throws on a duplicate pool name.
            if (existing.getName() != null && existing.getName().equals(pool.getName())) return;
        }
        pools.add(pool);
    }

    public LootPool getPool(String name) {
        for (LootPool pool : pools) {
            if (name.equals(pool.getName())) return pool;
        }
        return null;
    }

    public List<ItemStack> m_287214_(LootParams params, long seed) {
        List<ItemStack> out = new ArrayList<>();
        RandomSource random = RandomSource.m_216335_(seed);
        for (LootPool pool : pools) pool.addRandomItems(out::add, random, params);
        return out;
    }
}
