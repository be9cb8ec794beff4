// Stand-in for net.minecraft.world.level.biome.BiomeSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.biome;

public abstract class BiomeSource {}
