// Stand-in for net.minecraft.world.level.levelgen.presets.WorldPresets (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.presets;

public class WorldPresets {}
