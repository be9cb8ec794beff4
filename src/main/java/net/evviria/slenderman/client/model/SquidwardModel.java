package net.evviria.slenderman.client.model;

import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * Squidward's model. Keyframe clips are layered by the per-layer weights of the entity's
 * {@link SquidwardEntity.Blend}; gait clips are driven by travelled distance, and the face,
 * props and look-at are adjusted in code after the keyframes.
 */
public class SquidwardModel extends HierarchicalModel<SquidwardEntity> {

    /** Blocks travelled per cycle of each gait clip. */
    private static final float WALK = 1.1F;
    private static final float STALK = 1.6F;
    private static final float RUN = 3.6F;

    private static final Vector3f CACHE = new Vector3f();

    private final ModelPart root;
    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart clarinet;
    private final ModelPart shotgun;
    private final ModelPart grin;
    private final ModelPart nose;
    private final ModelPart[] brows = new ModelPart[2];
    private final ModelPart[] eyes = new ModelPart[2];
    private final ModelPart[] lids = new ModelPart[2];
    private final ModelPart[] pupils = new ModelPart[2];
    private float mist;

    public SquidwardModel(ModelPart root) {
        this.root = root;
        ModelPart torso = root.m_171324_("body").m_171324_("hips").m_171324_("torso");
        this.neck = torso.m_171324_("neck");
        this.head = neck.m_171324_("head");
        ModelPart rightHand = torso.m_171324_("right_arm").m_171324_("right_forearm").m_171324_("right_hand");
        this.clarinet = rightHand.m_171324_("clarinet");
        this.shotgun = rightHand.m_171324_("shotgun");
        this.grin = head.m_171324_("grin");
        this.nose = head.m_171324_("nose");
        String[] sides = {"left", "right"};
        for (int i = 0; i < 2; i++) {
            brows[i] = head.m_171324_(sides[i] + "_brow");
            eyes[i] = head.m_171324_(sides[i] + "_eye");
            lids[i] = eyes[i].m_171324_(sides[i] + "_lid");
            pupils[i] = eyes[i].m_171324_(sides[i] + "_pupil");
        }
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /** Mist progress captured during the last animation setup. */
    public float mist() {
        return mist;
    }

    /** Plays a gait clip at a time derived from the distance travelled. */
    private void gait(AnimationDefinition def, float distance, float cycleDistance, float weight) {
        // This uses a strict 1e-3 cutoff, the same as layer(), so clips with near-zero weight cost
        // nothing.
        if (weight < 1e-3F) return;
        // The clip time scales with distance rather than age, so the feet match the ground. For
        // example, 2.2 blocks at WALK 1.1 on a 2 s clip gives t = 4000 ms, which is two full
        // cycles.
        long t = (long) (distance / cycleDistance * def.f_232255_() * 1000.0F);
        KeyframeAnimations.m_232319_(this, def, t, weight, CACHE);
    }

    private void layer(AnimationDefinition def, long t, float weight) {
        if (weight > 1e-3F) {
            KeyframeAnimations.m_232319_(this, def, t, weight, CACHE);
        }
    }

    private static long sec(float s) {
        return (long) (s * 1000.0F);
    }

    /** Clamped smoothstep. */
    static float sm(float x) {
        x = Mth.m_14036_(x, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    @Override
    public void m_6973_(SquidwardEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part is restored here first, because everything below adds to or multiplies the
        // current values. Without this step those changes would pile up from frame to frame.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // This is the fraction of the current tick, clamped to 0..1, and it is passed to the
        // entity's blend for interpolation.
        float pt = Mth.m_14036_(ageInTicks - entity.f_19797_, 0f, 1f);
        SquidwardEntity.Blend b = entity.blend(pt);
        float mist = b.mist();
        this.mist = mist;
        // per-entity phase offset so looping clips don't play in sync
        long t = (long) (ageInTicks * 50.0F) + (entity.m_19879_() * 7919L) % 7000L;

        // --- sad base states, idle crossfaded against the walk gait ----------------------------
        float sad = b.get(SquidwardEntity.Layer.BASE_SAD);
        float isMoving = b.get(SquidwardEntity.Layer.WALK);
        // Moving never fully mutes the idle clip. At walk weight 1, the idle still plays at 0.15
        // of the sad weight.
        layer(SquidwardAnimations.IDLE_SAD, t, sad * (1f - 0.85f * isMoving));
        gait(SquidwardAnimations.WALK_SAD, b.dist(), WALK, sad * isMoving);
        layer(SquidwardAnimations.PLAY, t, sad * b.get(SquidwardEntity.Layer.PLAY));
        layer(SquidwardAnimations.SOB, t, b.get(SquidwardEntity.Layer.SOB));

        // --- the transformation: start, loop and end clips crossfaded along the mist progress ---
        float tf = b.get(SquidwardEntity.Layer.TF);
        if (tf > 1e-3F) {
            // End weight ramps in over mist 0.88..0.93. Loop weight ramps in over 0.08..0.16 and
            // is then faded out by the end weight. Start weight is the exact complement of the
            // loop's ramp-in, so start and loop always sum to 1 before the end clip begins.
            float wEnd = sm((mist - 0.88F) / 0.05F);
            float wLoop = sm((mist - 0.08F) / 0.08F) * (1f - wEnd);
            float wStart = 1f - sm((mist - 0.08F) / 0.08F);
            layer(SquidwardAnimations.IDLE_SAD, t, tf * wStart);   // sad idle underneath the start clip
            // The start clip is scrubbed by mist, not by time. For example, mist 0.06 maps to 1.25
            // s, and the 2.49 s cap stops it just short of the 2.5 s mapping.
            layer(SquidwardAnimations.TRANSFORMATION_START, sec(Math.min(2.49f, mist / 0.12f * 2.5f)), tf * wStart);
            layer(SquidwardAnimations.TRANSFORMATION_LOOP, t, tf * wLoop * Math.min(1f, 0.45f + mist));
            // This stays at 0 s until mist 0.88, then reaches 2.95 s at mist 1.0.
            layer(SquidwardAnimations.TRANSFORMATION_END, sec(Math.max(0f, (mist - 0.88f) / 0.12f) * 2.95f), tf * wEnd);
        }
        // the revert clip plays from the time spent in the current state
        layer(SquidwardAnimations.REVERT, sec(Math.min(3.49f, b.stateSeconds())), b.get(SquidwardEntity.Layer.REV));
        float mistW = b.get(SquidwardEntity.Layer.BASE_MIST);
        // Stalk and run share one movement weight, capped at 1, so that running while stalking
        // cannot push the idle weight below zero.
        float isMoving2 = Math.min(1f, b.get(SquidwardEntity.Layer.STALK) + b.get(SquidwardEntity.Layer.RUN));
        layer(SquidwardAnimations.IDLE_MIST, t, mistW * (1f - 0.85f * isMoving2));
        gait(SquidwardAnimations.STALK_MIST, b.dist(), STALK, mistW * b.get(SquidwardEntity.Layer.STALK));
        gait(SquidwardAnimations.RUN_MIST, b.dist(), RUN, mistW * b.get(SquidwardEntity.Layer.RUN));
        layer(SquidwardAnimations.AIM, t, b.get(SquidwardEntity.Layer.AIM));
        layer(SquidwardAnimations.TWITCH, t, mistW * b.get(SquidwardEntity.Layer.TWITCH));
        layer(SquidwardAnimations.STARE, t, b.get(SquidwardEntity.Layer.STARE));

        // --- one-shots ------------------------------------------------------------------------
        this.m_233381_(entity.shootAnim, SquidwardAnimations.SHOOT, ageInTicks);
        this.m_233381_(entity.pumpAnim, SquidwardAnimations.PUMP, ageInTicks);
        this.m_233381_(entity.bashAnim, SquidwardAnimations.BASH, ageInTicks);
        this.m_233381_(entity.flickerAnim, SquidwardAnimations.FLICKER, ageInTicks);

        // --- head look-at, stronger in the mist state -------------------------------------------
        float track = 0.35f * sad + 0.25f * tf * sm((mist - 0.12f) / 0.30f) + 0.90f * mistW;
        // Degrees are clamped, converted to radians and scaled by track. Neck and head each get
        // only part of the result.
        float yaw = Mth.m_14036_(netHeadYaw, -70f, 70f) * 0.017453292F * track;
        float pitch = Mth.m_14036_(headPitch, -40f, 40f) * 0.017453292F * track;
        neck.f_104204_ += yaw * 0.35f;            // shares the look-at between neck and head
        head.f_104204_ += yaw * 0.50f;
        neck.f_104203_ += pitch * 0.30f;
        head.f_104203_ += pitch * 0.50f;

        // --- the face, driven by the mist progress ---------------------------------------------
        face(mist, sad * b.get(SquidwardEntity.Layer.PLAY), ageInTicks / 20f);

        // brief sideways glance of the pupils at the start of the transformation
        if (tf > 1e-3F && mist < 0.12f) {
            // Sine over 0..pi, so the glance rises and returns to zero at mist 0.06 and mist 0.12.
            float strain = Mth.m_14031_(Mth.m_14036_(mist / 0.12f, 0f, 1f) * 3.1415927F);
            for (ModelPart p : pupils) p.f_104200_ += strain * 0.55f;
        }
        // pupils follow the look-at yaw
        float aim = Mth.m_14036_(netHeadYaw / 70f, -1f, 1f) * 0.30f * track;
        // At full yaw (70 degrees) and track 1, the pupils shift by 0.30.
        for (ModelPart pp : pupils) pp.f_104200_ += aim;
    }

    /** Procedural face and prop changes: brows, lids, pupils, eyes, grin, nose, clarinet and shotgun. */
    private void face(float mist, float isPlaying, float ageSec) {
        // These are four smoothstep ramps over successive mist windows: 0..0.12, 0.12..0.50,
        // 0.50..0.90 and 0.90..1.0.
        float stillness = sm(mist / 0.12f);
        float pressure = sm((mist - 0.12f) / 0.38f);
        float steel = sm((mist - 0.50f) / 0.40f);
        float settle = sm((mist - 0.90f) / 0.10f);
        // Brow roll goes from 14 degrees at rest to -24 degrees once steel is 1, and the two sides
        // are mirrored by sign.
        float brow = 14.0f * (1f - pressure) - 6f * pressure * (1f - steel) - 24f * steel;
        float browLift = -0.30f * pressure * (1f - steel);
        brows[0].f_104205_ += brow * 0.017453292F;
        brows[0].f_104201_ += browLift;
        brows[1].f_104205_ -= brow * 0.017453292F;
        brows[1].f_104201_ += browLift;
        // lid height scale; narrower while playing, never fully closed
        float lid = Math.max(0.05f, (1f - 0.35f * isPlaying) * (1f - pressure) + 0.25f * pressure * (1f - steel) + 0.05f * steel);
        float pupil = 1f + 0.55f * pressure * (1f - steel) - 0.5f * steel;
        // Jitter is present only while stillness has risen and settle has not yet reached 1. At
        // mist 0 and at mist 1 it is zero.
        float tight = 0.12f * stillness * (1f - settle);
        float jitter = tight * Mth.m_14031_(ageSec * 37f);
        for (int i = 0; i < 2; i++) {
            lids[i].f_233554_ *= lid;
            pupils[i].f_233553_ *= pupil;
            pupils[i].f_233554_ *= pupil;
            pupils[i].f_104200_ += jitter;
            eyes[i].f_233553_ *= 1f + 0.06f * steel;
            eyes[i].f_233554_ *= 1f + 0.12f * steel;
        }
        grin.f_233553_ *= 0.75f + 0.35f * steel;
        // Grin height scales with steel, floored at 0.02, and the grin is shown only once steel
        // passes 0.01.
        grin.f_233554_ *= Math.max(0.02f, steel);
        grin.f_104207_ = steel > 0.01f;
        nose.f_104203_ += (6.0f * (1f - steel) - 4.0f * steel) * 0.017453292F;
        // the clarinet shrinks away mid-transformation, the shotgun grows in at the end
        float cl = 1f - sm((mist - 0.55f) / 0.15f);
        clarinet.f_233553_ *= cl;
        clarinet.f_233554_ *= cl;
        clarinet.f_233555_ *= cl;
        clarinet.f_104207_ = cl > 0.01f;
        shotgun.f_233553_ *= settle;
        shotgun.f_233554_ *= settle;
        shotgun.f_233555_ *= settle;
        shotgun.f_104207_ = settle > 0.01f;
    }
}
