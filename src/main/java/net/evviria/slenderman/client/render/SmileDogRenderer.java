package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.evviria.slenderman.client.model.SmileDogModel;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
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

/**
 * Husky that turns into the Smile Dog: a translucent blood skin fades in over the
 * husky texture as the smile grows, the body stretches and twitches while
 * transforming, and the eyes glow brighter with the smile.
 */
public class SmileDogRenderer extends MobRenderer<SmileDogEntity, SmileDogModel> {

    public static final ResourceLocation HUSKY =
            SlenderMod.id("textures/entity/smile_dog/husky.png");
    public static final ResourceLocation SMILE =
            SlenderMod.id("textures/entity/smile_dog/smile.png");
    public static final ResourceLocation EYES =
            SlenderMod.id("textures/entity/smile_dog/eyes.png");

    public SmileDogRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SmileDogModel(ctx.m_174023_(ModModelLayers.SMILE_DOG)), 0.55f);
        // Layer order = draw order: blood skin first, fullbright eyes after.
        m_115326_(new SmileSkin(this));
        m_115326_(new Eyes(this));
    }

    /** Alpha of the blood skin: smoothstep of the smile level between 0.3 and 0.9. */
    public static float bloodAlpha(float m) {
        // Maps smile 0.3..0.9 onto 0..1; for example smile 0.6 gives x = 0.5 and alpha 0.5.
        float x = Mth.m_14036_((m - 0.3f) / 0.6f, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    @Override
    public ResourceLocation m_5478_(SmileDogEntity entity) {
        // Once the blood skin is fully opaque it becomes the base texture.
        return bloodAlpha(entity.smile(1f)) > 0.995f ? SMILE : HUSKY;
    }

    // Shakes during the middle of the transformation.
    @Override
    protected boolean m_5936_(SmileDogEntity entity) {
        float m = entity.smileLevel();
        // && binds tighter than ||, so the parent's shaking applies in any state.
        return entity.state() == SmileDogEntity.State.TRANSFORM
                && m > 0.3f && m < 0.85f
                || super.m_5936_(entity);
    }

    @Override
    protected void m_7546_(SmileDogEntity entity, PoseStack pose, float partialTick) {
        // Grows slightly longer and flatter as the smile sets in.
        float m = entity.smile(partialTick);
        // Ramps from smile 0.25 to 0.85; at full k the body is 3% wider, 2% lower and 6% longer.
        float k = SmileDogModelHelper.smoothstep((m - 0.25f) / 0.6f);
        pose.m_85841_(1f + 0.03f * k, 1f - 0.02f * k, 1f + 0.06f * k);
    }

    @Override
    protected void m_7523_(SmileDogEntity entity, PoseStack pose, float bob,
                           float yaw, float partialTick) {
        super.m_7523_(entity, pose, bob, yaw, partialTick);
        // Only the TRANSFORM and WARY states twitch; others keep the plain rotations from super.
        if (entity.state() != SmileDogEntity.State.TRANSFORM
                && entity.state() != SmileDogEntity.State.WARY) {
            return;
        }
        // Twitch amplitude peaks halfway through the smile and fades at both ends.
        float m = entity.smile(partialTick);
        // Sine over 0..pi, so amp is 0 at smile 0.1 and 0.9 and peaks at 2.2 at 0.5.
        float amp = Mth.m_14031_(Mth.m_14036_((m - 0.1f) / 0.8f, 0f, 1f) * 3.1415927f) * 2.2f;
        // Sharp, brief spikes offset per entity id; the direction depends on the id's parity.
        float t = entity.f_19797_ + partialTick;
        // The power of 14 flattens all but the tops of the sine into short spikes; negative halves
        // are clamped to 0 first, because an even power would turn them into spikes too.
        float jerk = (float) Math.pow(Math.max(0f, Mth.m_14031_(t * 0.83f + entity.m_19879_())), 14.0);
        // Peak rotation is amp * 2.5, up to 5.5 degrees.
        pose.m_252781_(Axis.f_252403_.m_252977_(
                jerk * amp * (entity.m_19879_() % 2 == 0 ? 1 : -1) * 2.5f));
    }

    /** The translucent blood skin drawn over the husky texture. */
    private static final class SmileSkin extends RenderLayer<SmileDogEntity, SmileDogModel> {
        SmileSkin(RenderLayerParent<SmileDogEntity, SmileDogModel> p) {
            super(p);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource bufs, int light,
                            SmileDogEntity entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // Skipped while invisible, so an invisible dog shows no skin.
            if (entity.m_20145_()) {
                return;
            }
            // The skin shows either the smile's blood alpha or a weaker taint, whichever is stronger.
            float a = bloodAlpha(m_117386_().smile());
            float taint = entity.taint(partialTick) * 0.35f;
            float alpha = Math.max(a, taint);
            // Above 0.995 the base texture is already SMILE, so drawing the skin again would
            // double it.
            if (alpha < 0.004f || alpha > 0.995f) {
                return; // nothing to blend; a fully opaque skin is the base texture already
            }
            // Taint-only skin is drawn slightly darker.
            float dim = a >= taint ? 1f : 0.75f;
            VertexConsumer vc = bufs.m_6299_(RenderType.m_110473_(SMILE));
            m_117386_().m_7695_(pose, vc, light,
                    LivingEntityRenderer.m_115338_(entity, 0f), dim, dim, dim, alpha);
        }
    }

    /** Fullbright glowing eyes. */
    private static final class Eyes extends RenderLayer<SmileDogEntity, SmileDogModel> {
        Eyes(RenderLayerParent<SmileDogEntity, SmileDogModel> p) {
            super(p);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource bufs, int light,
                            SmileDogEntity entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            float m = m_117386_().smile();
            // Below a smile of 0.12 the eyes are off.
            if (m < 0.12f || entity.m_20145_()) {
                return;
            }
            float a;
            if (entity.state() == SmileDogEntity.State.SMILE) {
                // Fully smiling: steady glow with a gentle pulse.
                a = 0.9f + 0.1f * Mth.m_14031_(ageInTicks * 0.15f);
            } else {
                // Brightens with the smile, with occasional flicker peaks from two
                // unrelated sine frequencies.
                float k = Mth.m_14036_((m - 0.12f) / 0.73f, 0f, 1f);
                float f = Mth.m_14031_(ageInTicks * 0.80f) * Mth.m_14031_(ageInTicks * 0.31f + 1.1f);
                // The flicker adds 0.15 only when the sine product passes 0.7; the clamp below
                // caps the sum at 1.
                a = 0.15f + 0.75f * k + (f > 0.7f ? 0.15f : 0f);
            }
            a = Mth.m_14036_(a, 0f, 1f);
            VertexConsumer vc = bufs.m_6299_(RenderType.m_110488_(EYES));
            // Brightness goes through RGB at alpha 1, since the eyes render type is additive.
            m_117386_().m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_, a, a, a, 1f);
        }
    }

    private static final class SmileDogModelHelper {
        static float smoothstep(float x) {
            x = Mth.m_14036_(x, 0f, 1f);
            return x * x * (3f - 2f * x);
        }
    }
}
