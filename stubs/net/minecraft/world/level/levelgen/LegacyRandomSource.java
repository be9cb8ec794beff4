// Stand-in for net.minecraft.world.level.levelgen.LegacyRandomSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {}
