// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

public interface StructurePoolElementType<P extends StructurePoolElement> {}
