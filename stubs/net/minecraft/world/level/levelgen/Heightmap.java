// Stand-in for net.minecraft.world.level.levelgen.Heightmap (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, MOTION_BLOCKING_NO_LEAVES
    }
}
