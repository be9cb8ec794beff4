// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {}
