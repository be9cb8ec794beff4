// Stand-in for net.minecraft.world.level.pathfinder.BlockPathTypes (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    BLOCKED
}
