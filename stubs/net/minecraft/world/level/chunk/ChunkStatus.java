// Stand-in for net.minecraft.world.level.chunk.ChunkStatus (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.chunk;

public class ChunkStatus {}
