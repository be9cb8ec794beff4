// Stand-in for net.minecraft.world.level.levelgen.structure.StructureStart (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

public final class StructureStart {}
