// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {}
