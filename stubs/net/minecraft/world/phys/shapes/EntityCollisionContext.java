// Stand-in for net.minecraft.world.phys.shapes.EntityCollisionContext (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.phys.shapes;

public class EntityCollisionContext implements CollisionContext {}
