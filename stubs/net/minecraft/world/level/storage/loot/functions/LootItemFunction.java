// Stand-in for net.minecraft.world.level.storage.loot.functions.LootItemFunction (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
    interface Builder {
        LootItemFunction m_7453_();
    }
}
