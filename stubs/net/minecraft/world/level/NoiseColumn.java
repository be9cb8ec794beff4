// Stand-in for net.minecraft.world.level.NoiseColumn (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public class NoiseColumn {}
