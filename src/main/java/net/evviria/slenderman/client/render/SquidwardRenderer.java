/*
 * Renders the Squidward mob and changes its look as its mist level rises. The base texture swaps
 * from NORMAL to MIST only once mist(1f) passes 0.995. Below that, MistSkin lays MIST over the
 * model with the model's mist() as alpha, so the two textures blend. Eyes adds a full-bright glow
 * from mist 0.5 upward, flickering until 0.9 and steady after that. In the TRANSFORM state,
 * m_5936_ also returns true while mist is between 0.12 and 0.9, and m_7523_ adds brief jolts
 * around the Z axis.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.evviria.slenderman.client.model.SquidwardModel;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class SquidwardRenderer extends MobRenderer<SquidwardEntity, SquidwardModel> {

    public static final ResourceLocation NORMAL = SlenderMod.id("textures/entity/squidward/normal.png");
    public static final ResourceLocation MIST = SlenderMod.id("textures/entity/squidward/mist.png");
    public static final ResourceLocation EYES = SlenderMod.id("textures/entity/squidward/mist_eyes.png");

    public SquidwardRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SquidwardModel(ctx.m_174023_(ModModelLayers.SQUIDWARD)), 0.5f);
        // The layers are added in this order, so the eyes draw after the mist skin.
        m_115326_(new MistSkin(this));
        m_115326_(new Eyes(this));
    }

    @Override
    public ResourceLocation m_5478_(SquidwardEntity e) {
        // Uses mist at partial 1f, so the base texture swaps only when mist is nearly full; until
        // then MistSkin carries the blend.
        return e.mist(1f) > 0.995f ? MIST : NORMAL;
    }

    @Override
    protected boolean m_5936_(SquidwardEntity e) {
        float m = e.mistLevel();
        // && binds tighter than ||, so super.m_5936_ is checked in every state, and the mist
        // window can only add true results.
        return e.state() == SquidwardEntity.State.TRANSFORM && m > 0.12f && m < 0.9f
                || super.m_5936_(e);
    }

    // Skielike ruk om die Z-as tydens die oorgang, die sterkste halfpad deur die mis.
    @Override
    protected void m_7523_(SquidwardEntity e, PoseStack pose,
                                  float bob, float bodyYaw, float partial) {
        super.m_7523_(e, pose, bob, bodyYaw, partial);
        if (e.state() == SquidwardEntity.State.TRANSFORM) {
            float m = e.mist(partial);
            // w rises and falls with mist. At m = 0.12 it is sin(0) = 0; at m = 0.51 the ratio is
            // 0.5 and sin(π/2) × 1.6 = 1.6, the peak; at m = 0.9 it is back to 0.
            float w = Mth.m_14031_(Mth.m_14036_((m - 0.12f) / 0.78f, 0f, 1f) * 3.1415927F) * 1.6f;
            float st = e.f_19797_ + partial;
            // Keeps only the positive half of the sine and raises it to the 12th power, so hess
            // stays near 0 and spikes briefly. A sine of 0.9 gives about 0.28; a sine of 0.5 gives
            // about 0.0002.
            float hess = (float) Math.pow(Math.max(0f, Mth.m_14031_(st * 0.9f)), 12f);
            // The largest angle is 1 × 1.6 × 3 = 4.8 degrees. Entities with even and odd m_19879_
            // values jolt in opposite directions.
            pose.m_252781_(Axis.f_252403_.m_252977_(hess * w * (e.m_19879_() % 2 == 0 ? 1f : -1f) * 3f));
        }
    }

    /** Deurskynende mis-vel wat tydens die oorgang oor die gewone vel vervaag. */
    private static final class MistSkin extends RenderLayer<SquidwardEntity, SquidwardModel> {
        MistSkin(RenderLayerParent<SquidwardEntity, SquidwardModel> p) {
            super(p);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buf, int light, SquidwardEntity e,
                           float limbSwing, float limbSwingAmount, float partial,
                           float age, float headYaw, float headPitch) {
            float m = m_117386_().mist();
            // Below 0.004 the layer would be almost invisible. Above 0.995 the base texture is
            // already MIST, so drawing it again would double it. The layer is also skipped when
            // e.m_20145_() is true.
            if (m < 0.004f || m > 0.995f || e.m_20145_()) return;
            var vc = buf.m_6299_(RenderType.m_110473_(MIST));
            // Alpha is m, so the mist skin's opacity follows the mist level directly.
            m_117386_().m_7695_(pose, vc, light, LivingEntityRenderer.m_115338_(e, 0f),
                                     1f, 1f, 1f, m);
        }
    }

    /** Gloeiende oë: flikker tydens die oorgang en gloei bestendig sodra die mis vol is. */
    private static final class Eyes extends RenderLayer<SquidwardEntity, SquidwardModel> {
        Eyes(RenderLayerParent<SquidwardEntity, SquidwardModel> p) {
            super(p);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buf, int light, SquidwardEntity e,
                           float limbSwing, float limbSwingAmount, float partial,
                           float age, float headYaw, float headPitch) {
            float m = m_117386_().mist();
            if (m < 0.5f || e.m_20145_()) return;
            float a;
            if (m < 0.9f) {
                // k maps mist 0.5–0.9 onto 0–1. h multiplies two sines at unrelated rates, which
                // gives an irregular flicker. The threshold falls from 0.6 to -0.3 as k grows, so
                // the eyes light more often. For example, m = 0.7 gives k = 0.5, a threshold of
                // 0.15, lit 0.7 and dim 0.05.
                float k = (m - 0.5f) / 0.4f;
                float h = Mth.m_14031_(age * 0.9f) * Mth.m_14031_(age * 0.37f + 1.3f);
                a = h > 0.6f - k * 0.9f ? 0.4f + 0.6f * k : 0.1f * k;
            } else {
                // Once mist reaches 0.9, brightness stays between 0.7 and 1.0 with a slow sway.
                a = 0.85f + 0.15f * Mth.m_14031_(age * 0.2f);
            }
            var vc = buf.m_6299_(RenderType.m_110488_(EYES));
            // The flicker drives colour brightness at fixed light while alpha stays at 1.
            m_117386_().m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                                     a, a, a, 1f);
        }
    }
}
