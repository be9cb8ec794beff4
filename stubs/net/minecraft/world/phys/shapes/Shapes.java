// Stand-in for net.minecraft.world.phys.shapes.Shapes (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.phys.shapes;

public final class Shapes {}
