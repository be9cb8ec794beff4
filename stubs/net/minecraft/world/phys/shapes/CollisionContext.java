// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {}
