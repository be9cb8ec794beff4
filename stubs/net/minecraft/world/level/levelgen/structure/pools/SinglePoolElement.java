// Stand-in for net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

public class SinglePoolElement extends StructurePoolElement {}
