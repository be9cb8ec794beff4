// Stand-in for net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.flat;

public class FlatLevelGeneratorSettings {}
