// Stand-in for net.minecraft.world.level.levelgen.FlatLevelSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class FlatLevelSource extends ChunkGenerator {}
