/*
 * Poses the titan model each frame from a blend state that the entity supplies, and fades its
 * rendering by that state's alpha. Setup resets all parts, rescales the torso and head, and then
 * runs either the death clip alone or the weighted idle, walk, maw, devour and rage layers, the
 * one-shot gestures and a split neck and head look. Rendering reads the alpha stored by the most
 * recent setup, so setup must run before render.
 */
package net.evviria.slenderman.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/** Titan model whose keyframe clips are weighted by the entity's blend state. */
public class MegaJohnModel extends HierarchicalModel<AbstractJohn> {
    /**
     * Walk clip time comes from distance travelled, not elapsed time. Covering 2.2 units plays one
     * full cycle.
     */
    private static final float STRIDE = 2.2f; // distance covered per walk cycle.
    /**
     * A single scratch vector shared by every clip sampled in this class.
     */
    private static final Vector3f CACHE = new Vector3f();

    private final ModelPart root;
    private final ModelPart torso;
    private final ModelPart neck, head;
    /** Alpha from the blend state, applied when rendering. */
    private float alpha = 1f;

    public MegaJohnModel(ModelPart root) {
        this.root = root;
        // This chain of child lookups must match the part names in the mesh this model is built
        // from.
        this.torso = root.m_171324_("body").m_171324_("hips").m_171324_("torso");
        this.neck = torso.m_171324_("neck");
        this.head = neck.m_171324_("head");
    }

    @Override
    public ModelPart m_142109_() { return root; }

    /** Samples a clip only when its weight is above a small threshold. */
    private void layer(AnimationDefinition def, long ms, float w) {
        if (w > 0.001f) KeyframeAnimations.m_232319_(this, def, ms, w, CACHE);
    }

    @Override
    public void m_6973_(AbstractJohn e, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Resets every part under the root first. The scale values and the += head look below
        // would otherwise build on the previous frame.
        root.m_171331_().forEach(ModelPart::m_233569_);
        // Enlarge the torso and shrink the head on the shared John rig.
        torso.f_233555_ = torso.f_233553_ = torso.f_233554_ = 1.3f;
        head.f_233555_ = head.f_233553_ = head.f_233554_ = 0.56f;

        // The fraction of a tick past e.f_19797_, clamped to the range 0..1. It is passed to the
        // blend state and the death timer.
        float dt = Mth.m_14036_(ageInTicks - e.f_19797_, 0f, 1f);
        if (e.f_20919_ > 0) {
            // The first death tick maps to 0–50 ms, depending on the tick fraction. For example, a
            // timer of 1 with a fraction of 0.5 gives 25 ms. This clip time is not capped.
            KeyframeAnimations.m_232319_(this, MegaJohnAnimations.DEATH,
                    (long) ((e.f_20919_ - 1 + dt) * 50f), 1f, CACHE);
            // A dying titan renders fully opaque whatever its last blend alpha was.
            this.alpha = 1f;
            return;
        }

        // Weighted idle/walk/maw/devour layers, plus rage.
        AbstractJohn.Blend p = e.blend(dt);
        this.alpha = p.alpha();
        long ms = (long) (ageInTicks * 50f);

        float w = p.get(AbstractJohn.Layer.WALK);
        // Idle never fully disappears while walking. At walk weight 1 it keeps a weight of 0.15,
        // and at 0 it plays at full weight.
        layer(MegaJohnAnimations.IDLE, ms, 1f - 0.85f * w);
        // For example, a distance of 3.3 is 1.5 strides. With a clip length of 2 seconds, that is
        // 3000 ms into WALK.
        if (w > 0.001f)
            KeyframeAnimations.m_232319_(this, MegaJohnAnimations.WALK,
                    (long) (p.dist() / STRIDE * MegaJohnAnimations.WALK.f_232255_() * 1000f), w, CACHE);
        layer(MegaJohnAnimations.MAW, ms, p.get(AbstractJohn.Layer.MAW));
        layer(MegaJohnAnimations.DEVOUR, ms, p.get(AbstractJohn.Layer.DEVOUR));
        // Only MegaJohnEntity instances can reach this layer. It plays at full weight when the
        // client flag is set or when m_21223_() is below a quarter of m_21233_(), for example
        // below 25 out of 100.
        if (e instanceof MegaJohnEntity m && (m.isEnragedClient() || e.m_21223_() < e.m_21233_() * 0.25f))
            layer(MegaJohnAnimations.RAGE, ms, 1f);

        // One-shot gestures layered on every pose.
        m_233381_(e.swipeAnim, MegaJohnAnimations.SWIPE, ageInTicks);
        m_233381_(e.grabAnim, MegaJohnAnimations.GRAB, ageInTicks);
        m_233381_(e.phaseAnim, MegaJohnAnimations.PHASE, ageInTicks);
        m_233381_(e.emergeAnim, MegaJohnAnimations.EMERGE, ageInTicks);
        m_233381_(e.slamAnim, MegaJohnAnimations.SLAM, ageInTicks);
        m_233381_(e.roarAnim, MegaJohnAnimations.ROAR, ageInTicks);
        m_233381_(e.stompAnim, MegaJohnAnimations.STOMP, ageInTicks);
        m_233381_(e.screamAnim, MegaJohnAnimations.SCREAM, ageInTicks);
        m_233381_(e.hurlAnim, MegaJohnAnimations.HURL, ageInTicks);
        m_233381_(e.riseAnim, MegaJohnAnimations.RISE, ageInTicks);

        // The look is clamped to ±55° of yaw and −40° to 30° of pitch, then shared between the
        // neck and the head. The head is a child of the neck, so the two add up: a 55° yaw gives
        // the neck 22° and the head a further 24.75°.
        float yaw = Mth.m_14036_(netHeadYaw, -55f, 55f) * 0.017453292F;
        float pitch = Mth.m_14036_(headPitch, -40f, 30f) * 0.017453292F;
        neck.f_104204_ += yaw * 0.4f; head.f_104204_ += yaw * 0.45f;
        neck.f_104203_ += pitch * 0.35f; head.f_104203_ += pitch * 0.5f;
    }

    /**
     * The alpha from the last m_6973_ call. It is 1 before any call has run.
     */
    public float alpha() { return alpha; }

    /**
     * Multiplies the caller's alpha by the stored blend alpha. The stored value belongs to
     * whichever entity was set up last on this model instance.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay,
                               float r, float g, float b, float a) {
        // Fade the model by the blend alpha.
        super.m_7695_(pose, vc, light, overlay, r, g, b, a * alpha);
    }
}
