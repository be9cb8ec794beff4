// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.projectile;

public final class ProjectileUtil {}
