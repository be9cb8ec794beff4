// Stand-in for net.minecraft.world.level.block.entity.BarrelBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

public class BarrelBlockEntity extends RandomizableContainerBlockEntity {}
