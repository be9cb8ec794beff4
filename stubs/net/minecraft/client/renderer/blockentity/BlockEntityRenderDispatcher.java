// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = Map.of();

    public void m_6213_(ResourceManager manager) {
        Minecraft mc = Minecraft.m_91087_();
        renderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context(this, mc.m_91289_(),
                mc.m_91291_(), mc.m_91290_(), mc.m_167973_(), mc.f_91062_));
    }

    // The renderer built for the block entity's type, or null when none is registered.
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.m_58903_());
    }
}
