// Stand-in for net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.chunk.ChunkGenerator;

public final class NoiseBasedChunkGenerator extends ChunkGenerator {}
