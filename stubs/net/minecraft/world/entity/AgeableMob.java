// Stand-in for net.minecraft.world.entity.AgeableMob (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public abstract class AgeableMob extends PathfinderMob {}
