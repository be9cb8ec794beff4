/*
 * Draws the soul stone as an item by lazily building a SoulStoneRenderer and passing the work to
 * its renderModel. m_6213_ drops the cached renderer, so the next draw builds a new one. The item
 * always renders as active with no awaken flash, and its animation follows the tick count of
 * mc().f_91074_ plus the partial tick, or stays frozen at 0 when that is null.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SoulStoneItemRenderer extends BlockEntityWithoutLevelRenderer {
    private SoulStoneRenderer renderer;

    public SoulStoneItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
              Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_6213_(ResourceManager manager) {
        // Only clears the cache; the next call to m_108829_ builds the renderer again, so the
        // ModelPart references read before this call are not reused.
        renderer = null;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                             MultiBufferSource buffer, int light, int overlay) {
        // Die renderer word lui gebou en na 'n hulpbron-herlaai weer opgestel.
        if (renderer == null) {
            var mc = Minecraft.m_91087_();
            renderer = new SoulStoneRenderer(new BlockEntityRendererProvider.Context(
                    mc.m_167982_(), mc.m_91289_(),
                    mc.m_91291_(), mc.m_91290_(),
                    mc.m_167973_(), mc.f_91062_));
        }
        // t is the tick count plus the partial tick, so 200 ticks at partial 0.5 gives 200.5; when
        // f_91074_ is null, t stays at 0 and every sine-driven motion in renderModel holds still.
        float t = mc().f_91074_ != null ? mc().f_91074_.f_19797_ + mc().m_91296_() : 0f;
        renderer.renderModel(true, t, 0f, pose, buffer, light, overlay);
    }

    private static Minecraft mc() {
        return Minecraft.m_91087_();
    }
}
