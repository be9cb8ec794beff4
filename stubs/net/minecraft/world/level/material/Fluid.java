// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.material;

public abstract class Fluid {}
