// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {}
