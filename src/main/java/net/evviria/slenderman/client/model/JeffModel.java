package net.evviria.slenderman.client.model;

import net.evviria.slenderman.entity.JeffEntity;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * Jeff's pose stack.  All motion is authored in {@link JeffAnimations} clips
 * and driven here:
 *
 *   - LOCOMOTION blends three clips (sneak/walk/run) by their blend weights so
 *     they stride at the matching rate and never foot-slide; the stare + giggle
 *     clips mix in by their own weights.
 *   - ACTIONS (stab / slash / lunge / whisper) play as one-shot overlays from
 *     their animation states on top of the live pose.
 *   - EXECUTION scenes play as timed clips over a faint idle.
 *   - The neck/head look-at rotates neck and head, plus tiny eye-pupil drift.
 */
public class JeffModel extends HierarchicalModel<JeffEntity> {

    // Distance-per-stride authored into each loop clip, used to keep stride ==
    // movement so feet plant instead of skate.
    private static final float SNEAK_STRIDE = 1.0F;
    /**
     * Stride lengths must match the distance each clip's loop is authored for. Raising one without
     * retiming its clip makes the feet slide again.
     */
    private static final float WALK_STRIDE  = 1.5F;
    private static final float RUN_STRIDE   = 3.4F;

    /**
     * One scratch vector is shared by every clip application and every instance, and it is reused
     * on each call rather than allocated.
     */
    private static final Vector3f CACHE = new Vector3f();

    /**
     * The array index is the entity's clientScene value, so reordering entries changes which scene
     * plays.
     */
    private static final AnimationDefinition[] EXEC = {
        JeffAnimations.EXEC_P_FRONT, JeffAnimations.EXEC_P_BACK, JeffAnimations.EXEC_P_TACKLE,
        JeffAnimations.EXEC_H_FRONT, JeffAnimations.EXEC_H_BACK, JeffAnimations.EXEC_H_FRENZY,
        JeffAnimations.EXEC_A_PIN,
    };

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart neck;
    private final ModelPart leftPupil;
    private final ModelPart rightPupil;

    public JeffModel(ModelPart root) {
        this.root = root;
        // These part names must match the ones built in JeffLayer.
        ModelPart torso = root.m_171324_("body").m_171324_("hips").m_171324_("torso");
        this.neck = torso.m_171324_("neck");
        this.head = neck.m_171324_("head");
        this.leftPupil = head.m_171324_("left_pupil");
        this.rightPupil = head.m_171324_("right_pupil");
    }

    @Override
    public ModelPart m_142109_() { return root; }

    /** Play a looping gait clip advanced by distance travelled so it never slides. */
    private void gait(AnimationDefinition def, float dist, float stride, float weight) {
        // Clips with negligible weight are skipped entirely.
        if (weight < 0.001F) return;
        // Clip time follows distance, not age. For example, dist 3 with stride 1.5 on a 2 s clip
        // gives 2 loops, which is 4000 ms.
        long ms = (long) ((dist / stride) * def.f_232255_() * 1000.0F);
        KeyframeAnimations.m_232319_(this, def, ms, weight, CACHE);
    }

    @Override
    public void m_6973_(JeffEntity entity, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
        // Reset to the bind pose every frame; every driver below adds to it.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Partial tick: render age minus the whole tick count, clamped to 0..1.
        float pt = Mth.m_14036_(age - (float) entity.f_19797_, 0.0F, 1.0F);

        // Execution scene owns the whole body for its duration.
        if (entity.clientScene >= 0 && entity.clientScene < EXEC.length) {
            // age*50 converts ticks to milliseconds (50 ms per tick). The idle plays at 0.25 so he
            // isn't frozen during the scene.
            KeyframeAnimations.m_232319_(this, JeffAnimations.IDLE, (long) (age * 50.0F), 0.25F, CACHE);
            this.m_233381_(entity.execAnim, EXEC[entity.clientScene], age);
            return;
        }

        JeffEntity.Blend b = entity.blend(pt);
        long ms = (long) (age * 50.0F);

        // Idle carries him at a stand; it fades out as he moves.
        KeyframeAnimations.m_232319_(this, JeffAnimations.IDLE, ms,
            1.0F - 0.80F * Math.min(1.0F, b.run() + b.walk()), CACHE);
        // Locomotion — slow stalk vs normal walk vs fast charge, blended.
        gait(JeffAnimations.SNEAK, b.dist(), SNEAK_STRIDE, b.sneak());
        gait(JeffAnimations.WALK,  b.dist(), WALK_STRIDE,  b.walk());
        gait(JeffAnimations.RUN,   b.dist(), RUN_STRIDE,   b.run());
        // Stare and giggle layer over the idle by their blend weights.
        if (b.stare()  > 0.001F) KeyframeAnimations.m_232319_(this, JeffAnimations.STARE,  ms, b.stare(),  CACHE);
        if (b.giggle() > 0.001F) KeyframeAnimations.m_232319_(this, JeffAnimations.GIGGLE, ms, b.giggle(), CACHE);
        // One-shot actions played from their animation states.
        this.m_233381_(entity.stabAnim,    JeffAnimations.STAB,    age);
        this.m_233381_(entity.slashAnim,   JeffAnimations.SLASH,   age);
        this.m_233381_(entity.lungeAnim,   JeffAnimations.LUNGE,   age);
        this.m_233381_(entity.whisperAnim, JeffAnimations.WHISPER, age);

        // Head & neck look-at: both yaw and pitch ride the neck joint; the head
        // adds a larger share and the pupils drift with the gaze.  Stacks
        // additively on the pose from the clips above.
        float yaw   = net.minecraft.util.Mth.m_14036_(netHeadYaw, -70.0F, 70.0F) * ((float) Math.PI / 180.0F);
        float pitch = net.minecraft.util.Mth.m_14036_(headPitch,  -40.0F, 40.0F) * ((float) Math.PI / 180.0F);
        neck.f_104204_ += yaw   * 0.30F;
        head.f_104204_ += yaw   * 0.55F;
        neck.f_104203_ += pitch * 0.25F;   // neck carries the look (up AND down)
        head.f_104203_ += pitch * 0.55F;   // head adds a bit more so the skull tilts too
        // Eyes: a small offset on top of the head rotation.
        float gx = net.minecraft.util.Mth.m_14036_(netHeadYaw / 70.0F, -1.0F, 1.0F) * 0.45F;
        float gy = net.minecraft.util.Mth.m_14036_(headPitch  / 40.0F, -1.0F, 1.0F) * 0.30F;
        leftPupil.f_104200_  += gx; rightPupil.f_104200_ += gx;
        leftPupil.f_104201_  += gy; rightPupil.f_104201_ += gy;
        // Running contracts his pupils.
        float contract = 1.0F - 0.35F * b.run();
        leftPupil.f_233553_  *= contract; leftPupil.f_233554_  *= contract;
        rightPupil.f_233553_ *= contract; rightPupil.f_233554_ *= contract;
    }
}
