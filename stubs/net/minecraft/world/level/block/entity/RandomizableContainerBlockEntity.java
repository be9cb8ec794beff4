// Stand-in for net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {}
