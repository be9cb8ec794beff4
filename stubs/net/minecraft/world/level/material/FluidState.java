// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.material;

public class FluidState {}
