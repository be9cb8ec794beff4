/*
 * Poses the Masky mesh each frame from the entity's animation states and places a held item at the
 * right hand. Posing begins with a full per-part reset. Then either the death clip alone plays, or
 * a walk base is laid down, followed by idle, one-shot clips, listening gestures, a held-item
 * forearm tuck and finally the clamped head look. Several later steps add to rotations, so their
 * order matters.
 */
package net.evviria.slenderman.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.evviria.slenderman.entity.MaskyEntity;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Vector3f;

/** Masky model animated from the entity's animation states. */
public class MaskyModel extends HierarchicalModel<MaskyEntity> implements ArmedModel {
    private final ModelPart root;
    private final ModelPart body, head;
    private final ModelPart rightArm, rightForearm, rightHand;
    private final ModelPart leftArm, leftForearm, leftHand;

    // Scratch vectors reused by keyframe sampling (overwritten every frame).
    private static final Vector3f DEATH_CACHE = new Vector3f();
    private static final Vector3f LISTEN_CACHE = new Vector3f();

    /**
     * Looks up parts by the exact names that MaskyLayer gives them. The leg parts are not kept
     * because nothing here moves them directly.
     */
    public MaskyModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.head = body.m_171324_("head");
        this.rightArm = body.m_171324_("right_arm");
        this.rightForearm = rightArm.m_171324_("right_forearm");
        this.rightHand = rightForearm.m_171324_("right_hand");
        this.leftArm = body.m_171324_("left_arm");
        this.leftForearm = leftArm.m_171324_("left_forearm");
        this.leftHand = leftForearm.m_171324_("left_hand");
    }

    @Override public ModelPart m_142109_() { return root; }

    @Override
    public void m_6973_(MaskyEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs m_233569_ on every part under the root before any animation. The += and -= edits
        // further down therefore start from the same base each frame instead of piling up.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        if (entity.f_20919_ > 0) {
            // Death animation driven by the death timer, capped at one second.
            float deathTicks = entity.f_20919_ + (ageInTicks % 1f);
            // Each tick is 50 ms of clip time. With a timer of 7 and a fraction of 0.4, the clip
            // is at 7.4 × 50 = 370 ms. From 20 ticks on, it holds at 1000 ms. The return skips all
            // other layers.
            long ms = (long) (Math.min(1000f, deathTicks * 50f));
            KeyframeAnimations.m_232319_(this, MaskyAnimations.DEATH, ms, 1f, DEATH_CACHE);
            return;
        }

        // Walk cycle first; the other animations are applied on top.
        m_267799_(MaskyAnimations.WALK, limbSwing, limbSwingAmount, 1.6f, 2.5f);

        // The idle weight is 1 − 10 × swing. At swing 0 it is 1, at 0.05 it is 0.5, and it nears 0
        // at the 0.1 cutoff, so idle fades in as the entity slows down.
        if (limbSwingAmount < 0.1f) {
            m_233385_(entity.idleAnimation, MaskyAnimations.IDLE, ageInTicks, 1f - limbSwingAmount * 10f);
        }
        m_233381_(entity.watchAnimation, MaskyAnimations.WATCH, ageInTicks);
        m_233381_(entity.attackAnimation, MaskyAnimations.ATTACK, ageInTicks);
        m_233381_(entity.lungeAnimation, MaskyAnimations.LUNGE, ageInTicks);
        m_233381_(entity.staggerAnimation, MaskyAnimations.STAGGER, ageInTicks);
        m_233381_(entity.twitchAnimation, MaskyAnimations.TWITCH, ageInTicks);
        m_233381_(entity.flinchAnimation, MaskyAnimations.FLINCH, ageInTicks);

        // Listening gestures only while standing still and not watching; offset per entity id.
        if (limbSwingAmount < 0.1f && !entity.watchAnimation.m_216984_()) {
            // The id offset puts entities out of phase. For id 3 the offset is 111 ticks, which
            // moves the gesture clip 5550 ms ahead.
            float gestureSeed = ageInTicks + entity.m_19879_() * 37;
            KeyframeAnimations.m_232319_(this, MaskyAnimations.LISTEN,
                    (long) (gestureSeed * 50f), 1f - limbSwingAmount * 10f, LISTEN_CACHE);
        }

        if (!entity.m_21205_().m_41619_() && !entity.attackAnimation.m_216984_()) {
            // Raise the forearm to carry the held item; less so the faster
            // the entity moves.
            float tuck  = 1f - Mth.m_14036_(limbSwingAmount * 1.5f, 0f, 0.6f);
            // The tuck factor is 1 at rest and 0.7 at swing 0.2. It floors at 0.4 once swing
            // reaches 0.4. The forearm gets up to −0.28 rad and the hand up to +0.15 rad.
            rightForearm.f_104203_ -= 0.28f * tuck;
            rightHand.f_104203_    += 0.15f * tuck;
        }

        // Clamped head look.
        head.f_104204_ += Mth.m_14036_(netHeadYaw, -80f, 80f) * 0.017453292F;
        // 0.017453292 is π/180, which converts degrees to radians. These rotations are added on
        // top of any clip's head rotation, limited to ±80° of yaw and ±45° of pitch.
        head.f_104203_ += Mth.m_14036_(headPitch, -45f, 45f) * 0.017453292F;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack pose) {
        // Applies the pose of every part from the root down to the chosen hand, so the item
        // follows each nested pivot. Anything other than RIGHT uses the left chain.
        ModelPart part = arm == HumanoidArm.RIGHT ? rightArm : leftArm;
        ModelPart forearm = arm == HumanoidArm.RIGHT ? rightForearm : leftForearm;
        ModelPart hand = arm == HumanoidArm.RIGHT ? rightHand : leftHand;
        root.m_104299_(pose);
        body.m_104299_(pose);
        part.m_104299_(pose);
        forearm.m_104299_(pose);
        hand.m_104299_(pose);
        // Shift the held item relative to the hand pivot.
        pose.m_252880_(0.0F, -0.5F, 0.0F);
    }
}
