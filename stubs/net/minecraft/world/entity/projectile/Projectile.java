// Stand-in for net.minecraft.world.entity.projectile.Projectile (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public abstract class Projectile extends Entity {}
