// Stand-in for net.minecraft.world.level.block.entity.BlockEntityTicker (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

public interface BlockEntityTicker<T extends BlockEntity> {}
