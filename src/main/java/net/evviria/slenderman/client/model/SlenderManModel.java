package net.evviria.slenderman.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.evviria.slenderman.entity.SlenderManEntity;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * Layers keyframe animations (idle, walk, watch, stare, grab, appear) weighted by the
 * entity's {@link SlenderManEntity#blend(float) blend}, then adds head look, tendril
 * visibility and a whole-model opacity on top.
 */
public class SlenderManModel extends HierarchicalModel<SlenderManEntity> {

    /** Blocks travelled per full walk cycle, so leg stride matches ground travel. */
    public static final float STRIDE_BLOCKS = 2.2F;
    private static final Vector3f CACHE = new Vector3f();

    private final ModelPart root, neck, head, tendrils;
    /** Whole-model opacity (1 = fully solid). */
    private float alpha = 1.0F;

    public SlenderManModel(ModelPart root) {
        this.root = root;
        ModelPart waist = root.m_171324_("body").m_171324_("waist");
        ModelPart chest = waist.m_171324_("chest");
        this.neck = chest.m_171324_("neck");
        this.head = neck.m_171324_("head");
        this.tendrils = chest.m_171324_("tendrils");
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(SlenderManEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Every part is reset to its default pose first, because the animations and look-at below
        // add onto the current rotation; without the reset the offsets would pile up from frame to
        // frame.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // The fraction of the current tick is clamped to 0..1, so the blend never extrapolates
        // past the latest tick.
        float partial = Mth.m_14036_(ageInTicks - entity.f_19797_, 0.0F, 1.0F);
        SlenderManEntity.Blend blend = entity.blend(partial);

        // Ticks become milliseconds at 50 ms per tick; for example, 40 ticks gives 2000 ms.
        long ms = (long)(ageInTicks * 50.0F);

        // Idle fades out as walking fades in.
        KeyframeAnimations.m_232319_(this, SlenderManAnimations.IDLE, ms, 1.0F - blend.walk() * 0.55F, CACHE);
        if (blend.walk() > 0.001F) {
            // Walk phase distance-driven so cadence matches actual movement speed.
            long walkMs = (long)((blend.walkDist() / STRIDE_BLOCKS) * SlenderManAnimations.WALK.f_232255_() * 1000.0F);
            KeyframeAnimations.m_232319_(this, SlenderManAnimations.WALK, walkMs, blend.walk(), CACHE);
        }
        if (blend.watch() > 0.001F) {
            // Walking scales the watch pose down to 40% at full walk, so the two poses do not both
            // drive the body fully.
            float fall = blend.watch() * (1.0F - blend.walk() * 0.6F);
            KeyframeAnimations.m_232319_(this, SlenderManAnimations.WATCH, ms, fall, CACHE);
        }
        if (blend.stare() > 0.001F) {
            KeyframeAnimations.m_232319_(this, SlenderManAnimations.STARE, ms, blend.stare(), CACHE);
        }
        // One-shot animations played from the entity's animation states.
        this.m_233381_(entity.grabAnimation, SlenderManAnimations.GRAB, ageInTicks);
        this.m_233381_(entity.appearAnimation, SlenderManAnimations.APPEAR, ageInTicks);

        // Layer segmented look-at on top of the keyframe pose (damped during a grab).
        float grabDamp = 1.0F - blend.grab();
        // Yaw is clamped to ±60° and pitch to ±35°, then both are converted to radians.
        float yaw = Mth.m_14036_(netHeadYaw, -60.0F, 60.0F) * 0.017453292F * grabDamp;
        float pitch = Mth.m_14036_(headPitch, -35.0F, 35.0F) * 0.017453292F * grabDamp;
        // The turn is shared between neck and head, 0.35 plus 0.55 of the yaw, so no single joint
        // makes the whole turn.
        neck.f_104204_ += yaw * 0.35F;
        head.f_104204_ += yaw * 0.55F;
        neck.f_104203_ += pitch * 0.30F;
        head.f_104203_ += pitch * 0.50F;

        // Tendrils show while staring or grabbing and grow with the stronger of the two.
        float tendrilMix = Math.max(blend.stare(), blend.grab());
        // Below 0.02 the tendrils are hidden instead of being drawn at their minimum size.
        tendrils.f_104207_ = tendrilMix > 0.02F;
        // Scale stays between 0.2 and 1.0; for example, a mix of 0.5 gives 0.6.
        float unfurl = 0.2F + 0.8F * Mth.m_14036_(tendrilMix, 0.0F, 1.0F);
        tendrils.f_233553_ *= unfurl;
        tendrils.f_233554_ *= unfurl;
        tendrils.f_233555_ *= unfurl;

        // Opacity applied when rendering.
        this.alpha = blend.alpha();
    }

    public float alpha() {
        return this.alpha;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer,
                        int packedLight, int packedOverlay, float red, float green, float blue, float overrideAlpha) {
        // The caller's alpha is multiplied by the model opacity, so both fade effects apply
        // together.
        super.m_7695_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, overrideAlpha * this.alpha);
    }
}
