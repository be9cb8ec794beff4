// Stand-in for net.minecraft.world.level.biome.MultiNoiseBiomeSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.biome;

public class MultiNoiseBiomeSource extends BiomeSource {}
