// Stand-in for net.minecraft.world.level.levelgen.NoiseGeneratorSettings (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

public record NoiseGeneratorSettings() {}
