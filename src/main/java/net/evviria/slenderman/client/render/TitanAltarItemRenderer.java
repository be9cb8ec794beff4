/*
 * Draws the titan altar as an item by lazily building a TitanAltarRenderer and calling renderModel
 * with a fixed ready state and with ritual, progress and flash all at 0. Only t moves the
 * animation. m_6213_ clears the cached renderer, so the next draw builds it again.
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

public class TitanAltarItemRenderer extends BlockEntityWithoutLevelRenderer {
    private TitanAltarRenderer renderer;

    public TitanAltarItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
              Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_6213_(ResourceManager manager) {
        // Only drops the cache; the check in m_108829_ rebuilds the renderer the next time the
        // item is drawn.
        renderer = null;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                             MultiBufferSource buffer, int light, int overlay) {
        // Die item wys die altaar altyd in die gereed-toestand, sonder ritueel.
        var mc = Minecraft.m_91087_();
        if (renderer == null) {
            renderer = new TitanAltarRenderer(new BlockEntityRendererProvider.Context(
                    mc.m_167982_(), mc.m_91289_(),
                    mc.m_91291_(), mc.m_91290_(),
                    mc.m_167973_(), mc.f_91062_));
        }
        // Tick count plus partial tick, or 0 when mc.f_91074_ is null. With ritual at 0 and ready
        // true, the heart beats at rate 0.18 and the glow sits between 0.45 and 0.8.
        float t = mc.f_91074_ != null ? mc.f_91074_.f_19797_ + mc.m_91296_() : 0f;
        // The arguments go in the order ready, ritual, progress, t, flash, so the two zeros before
        // t keep the ribs closed and the heart from swelling.
        renderer.renderModel(true, 0f, 0f, t, 0f, pose, buffer, light, overlay);
    }
}
