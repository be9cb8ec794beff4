// Stand-in for net.minecraft.world.entity.EntityDimensions (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public class EntityDimensions {}
