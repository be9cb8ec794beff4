// Stand-in for net.minecraft.world.level.ClipContext (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public class ClipContext {
    public enum Block {
    }

    public enum Fluid {
    }
}
