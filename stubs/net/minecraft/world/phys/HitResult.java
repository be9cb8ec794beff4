// Stand-in for net.minecraft.world.phys.HitResult (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type {
    }
}
