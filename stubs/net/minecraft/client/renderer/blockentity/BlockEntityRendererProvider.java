// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    public static class Context {
    }
}
