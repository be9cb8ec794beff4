// Stand-in for net.minecraft.stats.Stats (Minecraft, not served here): only what the mod calls.
package net.minecraft.stats;

public class Stats {}
