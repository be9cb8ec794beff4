// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.projectile;

public abstract class ThrowableProjectile extends Projectile {}
