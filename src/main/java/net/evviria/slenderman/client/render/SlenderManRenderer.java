/*
 * Renders the SlenderManEntity from a per-frame blend that supplies alpha and stare: alpha at or
 * below 0.01 draws nothing, stare above 0.01 warps the pose, and positive glitchTicks add jitter
 * plus up to two offset copies. All of this runs inside one push and pop, and the body switches
 * render type while the model alpha is under 0.995.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.evviria.slenderman.client.model.SlenderManModel;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * The Slender Man: fades in and out, distorts while stared at, and glitches with
 * flickering afterimages.
 */
public class SlenderManRenderer extends MobRenderer<SlenderManEntity, SlenderManModel> {

    private static final ResourceLocation TEXTURE = SlenderMod.id("textures/entity/slender_man.png");

    public SlenderManRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SlenderManModel(ctx.m_174023_(ModModelLayers.SLENDER_MAN)), 0f);
    }

    @Override
    public ResourceLocation m_5478_(SlenderManEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(SlenderManEntity entity, float yaw, float partialTick,
                        PoseStack pose, MultiBufferSource bufs, int light) {
        // Fetched once, so alpha and stare both come from the same partialTick.
        SlenderManEntity.Blend b = entity.blend(partialTick);
        if (b.alpha() <= 0.01f) {
            return;
        }
        pose.m_85836_();
        // Stare distortion: breathes the body ~2.5% and shifts a few pixels.
        if (b.stare() > 0.01f) {
            float t = entity.f_19797_ + partialTick;
            float s = b.stare();
            // At stare 1 the X and Z scales each swing by up to 0.025 at different speeds while Y
            // stays fixed; the X shift below peaks at 0.02.
            pose.m_85841_(
                    1f + Mth.m_14031_(t * 0.21f) * 0.025f * s,
                    1f,
                    1f + Mth.m_14089_(t * 0.17f) * 0.025f * s);
            pose.m_252880_(Mth.m_14031_(t * 0.37f) * 0.02f * s, 0, 0);
        }
        // Glitch flash: afterimages flicker to either side while the body jitters and
        // stretches for a moment (seeded by tick+id, never random).
        if (entity.glitchTicks > 0) {
            // With glitchTicks 20 and partialTick 0, g is 1, and it shrinks towards 0 as the count
            // runs out, fading every offset below.
            float g = (entity.glitchTicks - partialTick) / 20f; // 1 → 0
            // The same tick and id always give the same seed, e.g. tick 5 and id 2 give 157, whose
            // low two bits are 01, so the jitter below applies.
            int seed = (entity.f_19797_ * 31 + entity.m_19879_()) & 1023;
            if ((seed & 3) != 0) {
                pose.m_252880_((seed % 7 - 3) * 0.06f * g, 0, (seed % 5 - 2) * 0.04f * g);
            }
            pose.m_85841_(1f - 0.12f * g * ((seed & 1) == 0 ? 1f : -0.5f),
                    1f + 0.06f * g, 1f);
            for (int side = -1; side <= 1; side += 2) {
                // Side -1 tests bit 1 and side +1 tests bit 3; seed 157 (10011101) has bit 1 clear
                // and bit 3 set, so only the -1 copy draws.
                if (((seed >> (side + 2)) & 1) == 0) {
                    pose.m_85836_();
                    pose.m_252880_(side * 0.28f * g, ((seed >> 4) % 3 - 1) * 0.05f, 0);
                    // Each copy runs the full parent render inside its own push, so it inherits
                    // the jitter and stretch already applied and drops its side offset afterwards.
                    super.m_7392_(entity, yaw, partialTick, pose, bufs, light);
                    pose.m_85849_();
                }
            }
        }
        super.m_7392_(entity, yaw, partialTick, pose, bufs, light);
        // Matches the push before the stare block, undoing the stare and glitch transforms for
        // whatever renders next.
        pose.m_85849_();
    }

    @Nullable
    @Override
    protected RenderType m_7225_(SlenderManEntity entity, boolean visible,
                                 boolean invisibleToPlayer, boolean glowing) {
        // Partly faded: render with the translucent body type.
        if (visible && m_7200_().alpha() < 0.995f) {
            return RenderType.m_110473_(TEXTURE);
        }
        return super.m_7225_(entity, visible, invisibleToPlayer, glowing);
    }

    // No death flip.
    @Override
    protected float m_6441_(SlenderManEntity entity) {
        return 0f;
    }
}
