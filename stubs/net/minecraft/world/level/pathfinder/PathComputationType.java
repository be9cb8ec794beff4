// Stand-in for net.minecraft.world.level.pathfinder.PathComputationType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {}
