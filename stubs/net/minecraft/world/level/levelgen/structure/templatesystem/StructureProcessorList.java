// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureProcessorList {}
