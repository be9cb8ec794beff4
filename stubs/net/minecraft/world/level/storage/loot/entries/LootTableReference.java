// Stand-in for net.minecraft.world.level.storage.loot.entries.LootTableReference (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

public class LootTableReference extends LootPoolEntryContainer {}
