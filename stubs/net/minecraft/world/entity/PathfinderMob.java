// Stand-in for net.minecraft.world.entity.PathfinderMob (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {}
