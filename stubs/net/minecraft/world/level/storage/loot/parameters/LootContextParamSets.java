// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {}
