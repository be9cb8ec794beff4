// Stand-in for net.minecraft.world.entity.Mob (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {}
