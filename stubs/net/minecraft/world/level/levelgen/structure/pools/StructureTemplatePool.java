// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.util.StringRepresentable;

public class StructureTemplatePool {
    public enum Projection implements StringRepresentable {
    }
}
