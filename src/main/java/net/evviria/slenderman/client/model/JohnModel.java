/*
 * Poses John's part tree each frame from the entity's blended state and renders it with that
 * frame's opacity. Setup first resets the tree. It then applies the idle, gait and state clips by
 * blend weight, then the entity's one-shot clips, and finally adds damped head and pupil tracking
 * and per-type tweaks, each step adding to what came before. The opacity found during setup is
 * kept in a field and multiplied in at render time, so setup must run first.
 */
package net.evviria.slenderman.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.BabyJohnEntity;
import net.evviria.slenderman.entity.john.HuggingJohnEntity;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * Blends John's layers every frame: the idle base, locomotion gaits keyed by
 * distance travelled, posture and state layers, the attack one-shots, and
 * head and pupil tracking toward the look direction.
 */
public class JohnModel extends HierarchicalModel<AbstractJohn> {

    /** Strides the gaits were keyed at; dist/stride scales playback. */
    private static final float WALK = 1.6F, CREEP = 1.0F, SPRINT = 4.6F, SCURRY = 1.5F;

    /**
     * One scratch vector, shared by every instance and handed to each keyframe call in gait and
     * layer.
     */
    private static final Vector3f CACHE = new Vector3f();
    private final ModelPart root;
    private final ModelPart neck, head, leftPupil, rightPupil;
    /**
     * Reassigned from the blend at every setup and scaled further for hugging Johns. It is read by
     * alpha() and the render override.
     */
    private float alpha = 1.0F;

    /**
     * The pupil parts are kept so their offsets can be shifted each frame.
     */
    public JohnModel(ModelPart root) {
        this.root = root;
        ModelPart torso = root.m_171324_("body").m_171324_("hips").m_171324_("torso");
        this.neck = torso.m_171324_("neck");
        this.head = neck.m_171324_("head");
        this.leftPupil = head.m_171324_("left_pupil");
        this.rightPupil = head.m_171324_("right_pupil");
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * Time comes from distance rather than age, so the clip advances only as dist changes. For
     * example, dist 3.2 with stride 1.6 on a 1.0-second clip gives 2 cycles, or ms 2000. Weights
     * under 0.001 skip the call.
     */
    private void gait(AnimationDefinition def, float dist, float stride, float weight) {
        if (weight < 0.001F) {
            return;
        }
        // one animation cycle per stride of distance travelled
        long ms = (long) ((dist / stride) * def.f_232255_() * 1000.0F);
        KeyframeAnimations.m_232319_(this, def, ms, weight, CACHE);
    }

    /**
     * Uses the same weight cut-off as gait, but is driven by the shared time ms.
     */
    private void layer(AnimationDefinition def, long ms, float weight) {
        if (weight > 0.001F) {
            KeyframeAnimations.m_232319_(this, def, ms, weight, CACHE);
        }
    }

    @Override
    public void m_6973_(AbstractJohn entity, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
        // Everything below adds onto part poses, so the tree is reset first. Otherwise rotations,
        // offsets and scales would stack across frames.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        // Gives the fraction of the current tick. For example, age 120.4 with f_19797_ 120 gives
        // 0.4, clamped to 0..1.
        float pt = Mth.m_14036_(age - entity.f_19797_, 0.0F, 1.0F);
        AbstractJohn.Blend blend = entity.blend(pt);
        this.alpha = blend.alpha();
        // per-entity time offset so Johns don't idle in sync
        long ms = (long) (age * 50.0F) + (entity.m_19879_() * 7919L % 6000L);

        // Gait weights are summed and capped at 1, so idle drops to 0.15 at full motion. For
        // example, walk 0.5 plus creep 0.3 leaves idle at 1 - 0.68 = 0.32.
        float moving = Math.min(1.0F, blend.get(AbstractJohn.Layer.WALK) + blend.get(AbstractJohn.Layer.CREEP)
                + blend.get(AbstractJohn.Layer.SPRINT) + blend.get(AbstractJohn.Layer.SCURRY));
        layer(JohnAnimations.IDLE, ms, 1.0F - 0.85F * moving);
        gait(JohnAnimations.WALK, blend.dist(), WALK, blend.get(AbstractJohn.Layer.WALK));
        gait(JohnAnimations.CREEP, blend.dist(), CREEP, blend.get(AbstractJohn.Layer.CREEP));
        gait(JohnAnimations.SPRINT, blend.dist(), SPRINT, blend.get(AbstractJohn.Layer.SPRINT));
        gait(JohnAnimations.SCURRY, blend.dist(), SCURRY, blend.get(AbstractJohn.Layer.SCURRY));
        layer(JohnAnimations.STARE, ms, blend.get(AbstractJohn.Layer.STARE));
        layer(JohnAnimations.CRY, ms, blend.get(AbstractJohn.Layer.CRY));
        layer(JohnAnimations.MAW, ms, blend.get(AbstractJohn.Layer.MAW));
        layer(JohnAnimations.HUG, ms, blend.get(AbstractJohn.Layer.HUG));
        layer(JohnAnimations.DEVOUR, ms, blend.get(AbstractJohn.Layer.DEVOUR));
        layer(JohnAnimations.CONFUSED, ms, blend.get(AbstractJohn.Layer.CONFUSED));

        // These run after all blended layers, so each one-shot clip adds on top of the looping
        // pose.
        m_233381_(entity.swipeAnim, JohnAnimations.SWIPE, age);
        m_233381_(entity.grabAnim, JohnAnimations.GRAB, age);
        m_233381_(entity.phaseAnim, JohnAnimations.PHASE, age);
        m_233381_(entity.emergeAnim, JohnAnimations.EMERGE, age);
        m_233381_(entity.slamAnim, JohnAnimations.SLAM, age);
        m_233381_(entity.roarAnim, JohnAnimations.ROAR, age);

        // head tracking is damped while staring or confused
        float track = 1.0F - 0.7F * blend.get(AbstractJohn.Layer.STARE)
                - 0.8F * blend.get(AbstractJohn.Layer.CONFUSED);
        // Angles are clamped to ±60° yaw and ±35° pitch, then converted to radians. Neck and head
        // split them 0.35/0.40 and 0.30/0.45, so together they turn 0.75 of the clamped angle.
        float yaw = Mth.m_14036_(netHeadYaw, -60.0F, 60.0F) * ((float) Math.PI / 180F) * track;
        float pitch = Mth.m_14036_(headPitch, -35.0F, 35.0F) * ((float) Math.PI / 180F) * track;
        neck.f_104204_ += yaw * 0.35F;
        head.f_104204_ += yaw * 0.40F;
        neck.f_104203_ += pitch * 0.30F;
        head.f_104203_ += pitch * 0.45F;

        // pupils shift toward the look direction
        float px = Mth.m_14036_(netHeadYaw / 60.0F, -1.0F, 1.0F) * 0.35F;
        float py = Mth.m_14036_(headPitch / 35.0F, -1.0F, 1.0F) * 0.25F;
        leftPupil.f_104200_ += px;
        rightPupil.f_104200_ += px;
        leftPupil.f_104201_ += py;
        rightPupil.f_104201_ += py;

        // babies get an oversized head
        if (entity instanceof BabyJohnEntity) {
            // The reset at the top keeps this factor at 1.35 instead of compounding it each frame.
            head.f_233553_ *= 1.35F;
            head.f_233554_ *= 1.35F;
            head.f_233555_ *= 1.35F;
        }

        // hugging Johns are translucent with a slow shimmer
        if (entity instanceof HuggingJohnEntity) {
            // Because alpha is reassigned from the blend at each setup, this shimmer factor does
            // not accumulate.
            alpha *= 0.62F + 0.12F * Mth.m_14031_(age * 0.07F);
        }
    }

    /** Opacity computed during the last animation setup. */
    public float alpha() {
        return alpha;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float red, float green, float blue, float opacity) {
        // Multiplies the caller's opacity by the alpha from the latest setup. For example, opacity
        // 1.0 with alpha 0.5 draws at 0.5.
        super.m_7695_(pose, vc, light, overlay, red, green, blue, opacity * this.alpha);
    }
}
