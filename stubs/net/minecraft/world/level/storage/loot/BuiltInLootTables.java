// Stand-in for net.minecraft.world.level.storage.loot.BuiltInLootTables (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot;

public class BuiltInLootTables {}
