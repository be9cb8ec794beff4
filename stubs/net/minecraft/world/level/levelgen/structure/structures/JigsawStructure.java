// Stand-in for net.minecraft.world.level.levelgen.structure.structures.JigsawStructure (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.world.level.levelgen.structure.Structure;

public final class JigsawStructure extends Structure {}
