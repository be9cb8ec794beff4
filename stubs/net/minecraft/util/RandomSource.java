// Stand-in for net.minecraft.util.RandomSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.util;

public interface RandomSource {}
