// Stand-in for net.minecraft.core.BlockPos (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static class MutableBlockPos extends BlockPos {
    }
}
