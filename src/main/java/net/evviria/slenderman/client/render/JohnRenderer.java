/*
 * Renders every AbstractJohn form with one shared model, where each instance fixes a variant name,
 * a scale and a shadow radius through the static factories. The variant string picks both the body
 * and the eyes texture paths, and only "hugging" also changes the body render type and makes the
 * eyes flicker. A frame is skipped when the entity's alpha is at or below 0.02; otherwise the body
 * switches render type while the model's alpha is under 0.995, and the Eyes layer scales its
 * colour by that same model alpha.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.model.JohnModel;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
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
 * Shared renderer for every John form — one model, per-form texture + scale, and an
 * Eyes layer that fades together with the model's alpha.
 */
public class JohnRenderer extends MobRenderer<AbstractJohn, JohnModel> {

    /**
     * Compared by value in m_7225_ and in the Eyes layer, where only "hugging" changes the
     * outcome.
     */
    private final String variant;
    private final ResourceLocation texture;
    private final ResourceLocation eyes;
    private final float scale;

    public JohnRenderer(EntityRendererProvider.Context ctx, String variant,
                        float scale, float shadow) {
        super(ctx, new JohnModel(ctx.m_174023_(ModModelLayers.JOHN)), shadow);
        this.variant = variant;
        this.scale = scale;
        // Both paths come from variant, so "baby" needs textures/entity/john/baby.png and
        // baby_eyes.png; a variant missing either file has no texture to bind.
        this.texture = SlenderMod.id("textures/entity/john/" + variant + ".png");
        this.eyes = SlenderMod.id("textures/entity/john/" + variant + "_eyes.png");
        m_115326_(new Eyes(this));
    }

    public static JohnRenderer john(EntityRendererProvider.Context ctx) {
        return new JohnRenderer(ctx, "john", 1.0f, 0.5f);
    }

    public static JohnRenderer baby(EntityRendererProvider.Context ctx) {
        return new JohnRenderer(ctx, "baby", 0.5f, 0.3f);
    }

    public static JohnRenderer sprinting(EntityRendererProvider.Context ctx) {
        return new JohnRenderer(ctx, "sprinting", 1.0f, 0.5f);
    }

    public static JohnRenderer hugging(EntityRendererProvider.Context ctx) {
        return new JohnRenderer(ctx, "hugging", 0.95f, 0.3f);
    }

    public static JohnRenderer mega(EntityRendererProvider.Context ctx) {
        // Draws at 3.2 times size with a 3.0 shadow radius, the same scale MegaJohnRenderer
        // applies.
        return new JohnRenderer(ctx, "mega", 3.2f, 3.0f);
    }

    @Override
    public ResourceLocation m_5478_(AbstractJohn entity) {
        return texture;
    }

    @Override
    protected void m_7546_(AbstractJohn entity, com.mojang.blaze3d.vertex.PoseStack pose,
                           float partialTick) {
        pose.m_85841_(scale, scale, scale);
    }

    @Override
    public void m_7392_(AbstractJohn entity, float yaw, float partialTick,
                        com.mojang.blaze3d.vertex.PoseStack pose,
                        net.minecraft.client.renderer.MultiBufferSource bufs, int light) {
        // Returning before super skips the body and every layer for this frame, so nearly
        // invisible Johns draw nothing at all.
        if (entity.alpha(partialTick) <= 0.02f) {
            return;
        }
        super.m_7392_(entity, yaw, partialTick, pose, bufs, light);
    }

    @Override
    @Nullable
    protected RenderType m_7225_(AbstractJohn entity, boolean visible,
                                 boolean invisibleToPlayer, boolean glowing) {
        // Hugging always renders translucent; other forms switch to the translucent
        // body type as soon as they fade below full alpha.
        if (visible && ("hugging".equals(variant)
                || m_7200_().alpha() < 0.995f)) {
            return RenderType.m_110473_(texture);
        }
        // Reached when not visible, or when a non-hugging form is at full alpha, leaving the
        // choice to the parent, which may return null.
        return super.m_7225_(entity, visible, invisibleToPlayer, glowing);
    }

    // Death flip: Mega John doesn't topple over.
    @Override
    protected float m_6441_(AbstractJohn entity) {
        return entity instanceof MegaJohnEntity ? 0.0f : 90.0f;
    }

    @Override
    protected boolean m_5936_(AbstractJohn entity) {
        // A CONFUSED John answers true without consulting the parent; every other state defers to
        // the parent's check.
        return entity.state() == AbstractJohn.State.CONFUSED
                || super.m_5936_(entity);
    }

    private final class Eyes extends RenderLayer<AbstractJohn, JohnModel> {
        Eyes(RenderLayerParent<AbstractJohn, JohnModel> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource bufs, int light,
                            AbstractJohn entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            // Reads the alpha the model holds while this frame is drawn, so the eyes fade together
            // with the body.
            float a = m_117386_().alpha();
            // Hugging's eyes flicker gently; the other forms glow steadily.
            if ("hugging".equals(variant)) {
                // The factor swings between 0.35 and 0.75 as the sine of ageInTicks*0.07 goes from
                // -1 to 1, a period of about 90 ticks; at model alpha 1 the eyes run from 0.35 to
                // 0.75.
                a *= 0.55f + 0.2f * Mth.m_14031_(ageInTicks * 0.07f);
            }
            if (a <= 0.02f) {
                return;
            }
            VertexConsumer vc = bufs.m_6299_(RenderType.m_110488_(eyes));
            // The constant 15728880 replaces the incoming light, and a fills all four colour
            // channels, so fading darkens the eyes as well as making them transparent.
            m_117386_().m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                    a, a, a, a);
        }
    }
}
