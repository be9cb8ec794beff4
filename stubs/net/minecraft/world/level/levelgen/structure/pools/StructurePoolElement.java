// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

public abstract class StructurePoolElement {}
