/*
 * Draws a MegaBoulderEntity as its block, spun about two axes by its age plus partial tick and
 * scaled by 1.8, then lets the base renderer draw the rest; the texture it reports is the block
 * atlas.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.evviria.slenderman.entity.john.MegaBoulderEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/** Renders the boulder's block, enlarged and tumbling as it flies. */
public class MegaBoulderRenderer extends EntityRenderer<MegaBoulderEntity> {

    public MegaBoulderRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0.9f;
    }

    @Override
    public void m_7392_(MegaBoulderEntity entity, float yaw, float partialTick,
                        PoseStack pose, MultiBufferSource bufs, int light) {
        pose.m_85836_();
        // Adding partialTick gives smooth angles between ticks: at t = 10 the two rotations
        // receive 170 and 110.
        float t = entity.f_19797_ + partialTick;
        pose.m_85837_(0, 0.9, 0);
        pose.m_252781_(Axis.f_252529_.m_252977_(t * 17f));
        pose.m_252781_(Axis.f_252403_.m_252977_(t * 11f));
        pose.m_85841_(1.8f, 1.8f, 1.8f);
        // Applied after scaling, the -0.5 shift centres the block's unit cube on the pivot raised
        // by 0.9 earlier, so it spins about its middle at 1.8 size.
        pose.m_85837_(-0.5, -0.5, -0.5);
        Minecraft.m_91087_().m_91289_().m_110912_(entity.block(), pose, bufs,
                light, OverlayTexture.f_118083_);
        // Pairs with the push above, so the base renderer receives the pose without the boulder's
        // spin and scale.
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, bufs, light);
    }

    @Override
    public ResourceLocation m_5478_(MegaBoulderEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
