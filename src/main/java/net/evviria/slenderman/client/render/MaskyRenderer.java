/*
 * Renders MaskyEntity and its HoodieEntity subtype with one model and an ItemInHandLayer, choosing
 * the texture per entity each frame and returning 0 from m_6441_ for both.
 */
package net.evviria.slenderman.client.render;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.model.MaskyModel;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.evviria.slenderman.entity.HoodieEntity;
import net.evviria.slenderman.entity.MaskyEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Masky and Hoodie share one model + one renderer, including the held item.
 * The Hoodie uses its own texture.
 */
public class MaskyRenderer extends MobRenderer<MaskyEntity, MaskyModel> {

    private static final ResourceLocation TEXTURE =
            SlenderMod.id("textures/entity/masky.png");
    private static final ResourceLocation HOODIE =
            SlenderMod.id("textures/entity/hoodie.png");

    public MaskyRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new MaskyModel(ctx.m_174023_(ModModelLayers.MASKY)), 0.5f);
        // The raw RenderLayer cast lets the ItemInHandLayer pass to m_115326_ without its generic
        // parameters matching; its second argument comes from the context.
        m_115326_((RenderLayer) new ItemInHandLayer(this, ctx.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(MaskyEntity entity) {
        // Only a HoodieEntity gets hoodie.png; every other MaskyEntity, including any other
        // subclass, gets masky.png.
        return entity instanceof HoodieEntity ? HOODIE : TEXTURE;
    }

    // No death flip.
    @Override
    protected float m_6441_(MaskyEntity entity) {
        return 0.0f;
    }
}
