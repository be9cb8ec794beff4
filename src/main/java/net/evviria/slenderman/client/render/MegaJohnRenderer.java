/*
 * Renders a giant AbstractJohn with its own MegaJohnModel, one titan texture, a 3.2 scale, a 4.0
 * shadow radius and a death rotation of 0. As in JohnRenderer, frames at or below 0.02 entity
 * alpha are skipped and a model alpha below 0.995 switches the body render type. The Glow layer
 * multiplies that model alpha by a sine pulse that speeds up once m_21223_ falls below a quarter
 * of m_21233_.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.model.MegaJohnModel;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * Mega John — a giant titan form with a pulsing emissive glow layer that pulses
 * faster once his health drops below a quarter.
 */
public class MegaJohnRenderer extends MobRenderer<AbstractJohn, MegaJohnModel> {

    private static final ResourceLocation TEX =
            SlenderMod.id("textures/entity/john/mega_titan.png");
    private static final ResourceLocation GLOW =
            SlenderMod.id("textures/entity/john/mega_titan_eyes.png");

    public MegaJohnRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new MegaJohnModel(ctx.m_174023_(ModModelLayers.MEGA_JOHN)), 4f);
        m_115326_(new Glow(this));
    }

    @Override
    public ResourceLocation m_5478_(AbstractJohn entity) {
        return TEX;
    }

    @Override
    protected void m_7546_(AbstractJohn entity, PoseStack pose, float partialTick) {
        // Scales about the model origin, so at 3.2 a model two blocks tall stands 6.4 blocks high.
        float s = 3.2f;
        pose.m_85841_(s, s, s);
    }

    @Override
    protected float m_6441_(AbstractJohn entity) {
        return 0.0f;
    }

    @Override
    public void m_7392_(AbstractJohn entity, float yaw, float partialTick,
                        PoseStack pose, MultiBufferSource bufs, int light) {
        // Nearly fully faded: skip rendering entirely.
        if (entity.alpha(partialTick) <= 0.02f) {
            return;
        }
        super.m_7392_(entity, yaw, partialTick, pose, bufs, light);
    }

    // Faded bodies use the translucent body type.
    @Override
    @Nullable
    protected RenderType m_7225_(AbstractJohn entity, boolean visible,
                                 boolean invisibleToPlayer, boolean glowing) {
        // Uses the model's current alpha rather than the entity's, so the choice follows whatever
        // value the model holds when the body is drawn.
        if (visible && m_7200_().alpha() < 0.995f) {
            return RenderType.m_110473_(TEX);
        }
        return super.m_7225_(entity, visible, invisibleToPlayer, glowing);
    }

    private static final class Glow extends RenderLayer<AbstractJohn, MegaJohnModel> {
        Glow(RenderLayerParent<AbstractJohn, MegaJohnModel> p) {
            super(p);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource bufs, int light,
                            AbstractJohn e, float ls, float lsa, float pt,
                            float age, float yaw, float pit) {
            float a = m_117386_().alpha();
            // With m_21233_ at 400, any m_21223_ below 100 selects the fast pulse.
            boolean enraged = e.m_21223_() < e.m_21233_() * 0.25f;
            // The fast pulse ranges 0.6 to 1.0 with a period near 10.5 ticks; the slow one ranges
            // 0.5 to 1.0 with a period near 78.5 ticks.
            float pulse = enraged
                    ? 0.8f + 0.2f * Mth.m_14031_(age * 0.6f)
                    : 0.75f + 0.25f * Mth.m_14031_(age * 0.08f);
            if (a * pulse <= 0.02f) {
                return;
            }
            VertexConsumer vc = bufs.m_6299_(RenderType.m_110488_(GLOW));
            // a*pulse fills all four channels, so model alpha 0.8 at the slow pulse's low point
            // gives 0.4 in each.
            m_117386_().m_7695_(pose, vc, 15728880,
                    OverlayTexture.f_118083_, a * pulse, a * pulse, a * pulse, a * pulse);
        }
    }
}
