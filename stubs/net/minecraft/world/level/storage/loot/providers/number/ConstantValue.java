// Stand-in for net.minecraft.world.level.storage.loot.providers.number.ConstantValue (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

public record ConstantValue(float value) {}
