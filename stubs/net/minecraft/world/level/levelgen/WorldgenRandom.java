// Stand-in for net.minecraft.world.level.levelgen.WorldgenRandom (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

public class WorldgenRandom extends LegacyRandomSource {}
