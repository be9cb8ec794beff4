/*
 * Draws the JeffEntity mob with a model baked from the JEFF layer, one fixed body texture, a 0.45
 * shadow radius and an EyesLayer whose render type comes from a separate eyes texture; each frame
 * the pose is scaled by 0.9375 on all three axes.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.model.JeffModel;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.evviria.slenderman.entity.JeffEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Jeff the Killer, slightly scaled down, with an emissive eyes layer.
 */
public class JeffRenderer extends MobRenderer<JeffEntity, JeffModel> {

    private static final ResourceLocation TEXTURE =
            SlenderMod.id("textures/entity/jeff_the_killer.png");
    /**
     * Built once when the class loads and handed back by the eyes layer below, so every Jeff
     * shares this single render type instance.
     */
    private static final RenderType EYES =
            RenderType.m_110488_(SlenderMod.id("textures/entity/jeff_the_killer_eyes.png"));

    public JeffRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new JeffModel(ctx.m_174023_(ModModelLayers.JEFF)), 0.45f);
        m_115326_(new EyesLayer<>(this) {
            @Override
            public RenderType m_5708_() {
                return EYES;
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(JeffEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(JeffEntity entity, PoseStack pose, float partialTick) {
        // 0.9375 is 15/16, so a model one block tall draws 0.9375 blocks tall, and using the same
        // factor on all three axes keeps its proportions.
        float s = 0.9375f;
        pose.m_85841_(s, s, s);
    }
}
