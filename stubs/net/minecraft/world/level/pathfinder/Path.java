// Stand-in for net.minecraft.world.level.pathfinder.Path (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.pathfinder;

public class Path {}
