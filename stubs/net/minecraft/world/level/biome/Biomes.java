// Stand-in for net.minecraft.world.level.biome.Biomes (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.biome;

public class Biomes {}
