/*
 * Builds, in one static call, the part tree and box geometry for the Squidward model. Each part is
 * created under its parent with texture offsets, one or more boxes and a pivot pose relative to
 * that parent, and the finished mesh is wrapped for a 128 by 128 texture. No state is kept, so
 * each call returns a new definition. SquidwardModel reaches the neck, head, face parts, right
 * hand and both props by these name strings, so renaming a part here breaks those lookups.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Squidward's rig. Every part hangs under {@code body}.
 *
 * <pre>
 * body
 *   hips
 *     left_leg > left_shin   right_leg > right_shin
 *     torso > collar
 *     torso > neck > head > (left_brow left_eye left_tear right_brow right_eye right_tear nose grin)
 *           left_eye > (left_pupil left_lid)   right_eye > (right_pupil right_lid)   nose > nose_tip
 *     torso > left_arm > left_forearm > left_hand
 *     torso > right_arm > right_forearm > right_hand > (clarinet shotgun)
 *           shotgun > pump
 * </pre>
 */
public final class SquidwardLayer {

    /**
     * The private constructor keeps the class static-only; create is its sole entry point.
     */
    private SquidwardLayer() {
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        // Every part below descends from this mesh root through body, so one pose change on body
        // moves the whole rig.
        PartDefinition root = mesh.m_171576_();

        // Body pivots 24 units down and hips sit 13 above it, putting the hip joint at 11.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // -- lower body ---------------------------------------------------------------------------
        PartDefinition hips = body.m_171599_("hips", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -13.0F, 0.0F));

        // Leg heights add up to the hip offset: the leg pivot is at 0, the shin pivot 6.5 lower,
        // and the shoe box spans 5.2 to 6.5 in shin space, so the soles end 13 below the hips,
        // level with the body pivot.
        PartDefinition leftLeg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(72, 0).m_171481_(-1.9F, 0.0F, -1.9F, 3.8F, 6.7F, 3.8F),
                PartPose.m_171419_(2.0F, 0.0F, 0.0F));
        // The -0.02 deformation shrinks the shin slightly, and its top overlaps the 6.7-tall leg
        // by 0.2, which hides the joint seam.
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(104, 0).m_171488_(-1.9F, 0.0F, -1.9F, 3.8F, 5.3F, 3.8F, new CubeDeformation(-0.02F))
                        .m_171514_(74, 31).m_171481_(-2.2F, 5.2F, -2.7F, 4.4F, 1.3F, 4.9F),
                PartPose.m_171419_(0.0F, 6.5F, 0.0F));

        // This mirrors the left leg in x with the same sizes and its own texture offsets.
        PartDefinition rightLeg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(88, 0).m_171481_(-1.9F, 0.0F, -1.9F, 3.8F, 6.7F, 3.8F),
                PartPose.m_171419_(-2.0F, 0.0F, 0.0F));
        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(0, 21).m_171488_(-1.9F, 0.0F, -1.9F, 3.8F, 5.3F, 3.8F, new CubeDeformation(-0.02F))
                        .m_171514_(93, 31).m_171481_(-2.2F, 5.2F, -2.7F, 4.4F, 1.3F, 4.9F),
                PartPose.m_171419_(0.0F, 6.5F, 0.0F));

        // The torso box rises 11 units from the hip pivot; the second box is a thin band at its
        // base, inflated by 0.08 so it sits just outside the torso surface.
        PartDefinition torso = hips.m_171599_("torso", CubeListBuilder.m_171558_()
                .m_171514_(38, 0).m_171481_(-4.0F, -11.0F, -2.2F, 8.0F, 11.0F, 4.4F)
                .m_171514_(48, 31).m_171488_(-4.1F, -1.4F, -2.3F, 8.2F, 1.6F, 4.6F, new CubeDeformation(0.08F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The collar pivot lies on the torso's top front edge, at y -11 and z -2.2, the front face
        // of the torso box.
        torso.m_171599_("collar", CubeListBuilder.m_171558_()
                        .m_171514_(66, 40).m_171481_(-3.0F, -0.4F, -0.7F, 6.0F, 1.9F, 1.2F)
                        .m_171514_(11, 47).m_171481_(-0.6F, 1.2F, -0.5F, 1.2F, 2.2F, 0.6F),
                PartPose.m_171419_(0.0F, -11.0F, -2.2F));

        // -- neck and head ------------------------------------------------------------------------
        PartDefinition neck = torso.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(37, 40).m_171481_(-1.7F, -1.6F, -1.6F, 3.4F, 1.8F, 3.2F),
                PartPose.m_171419_(0.0F, -11.0F, 0.0F));
        // The head pivots 1.2 above the neck pivot, so its base overlaps the neck box top at -1.6
        // by 0.4. The extra boxes are a thin cap above the head and a plate on its back face.
        PartDefinition head = neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-5.0F, -12.0F, -4.5F, 10.0F, 12.0F, 9.0F)
                        .m_171514_(52, 21).m_171481_(-4.4F, -13.1F, -3.6F, 8.8F, 1.2F, 7.8F)
                        .m_171514_(86, 21).m_171481_(-4.2F, -10.5F, 4.4F, 8.4F, 7.5F, 0.9F),
                PartPose.m_171419_(0.0F, -1.2F, 0.2F));

        // -- face parts (pupils and lids are children of the eyes, so they follow eye scaling) --
        head.m_171599_("left_brow", CubeListBuilder.m_171558_()
                .m_171514_(107, 40).m_171481_(-2.1F, -0.6F, -0.5F, 4.2F, 1.2F, 1.1F), PartPose.m_171419_(2.7F, -7.3F, -4.8F));
        // The eye pivot z of -4.5 is the head's front face; the eye box reaches 0.45 in front of
        // it.
        PartDefinition leftEye = head.m_171599_("left_eye", CubeListBuilder.m_171558_()
                .m_171514_(81, 40).m_171481_(-1.9F, -1.35F, -0.45F, 3.8F, 2.7F, 0.5F), PartPose.m_171419_(2.75F, -5.3F, -4.5F));
        // The pupil spans z -0.55 to -0.45 in eye space, flush with the eye's front face. Its x of
        // -0.35 here and +0.35 on the right eye shifts both pupils toward the face's centre line.
        leftEye.m_171599_("left_pupil", CubeListBuilder.m_171558_()
                .m_171514_(66, 47).m_171481_(-0.45F, -0.45F, -0.08F, 0.9F, 0.9F, 0.1F), PartPose.m_171419_(-0.35F, 0.35F, -0.47F));
        // The lid hangs down 1.1 from just above the eye's top edge and sits slightly in front of
        // the eye.
        leftEye.m_171599_("left_lid", CubeListBuilder.m_171558_()
                .m_171514_(32, 47).m_171481_(-2.0F, 0.0F, -0.35F, 4.0F, 1.1F, 0.45F), PartPose.m_171419_(0.0F, -1.4F, -0.5F));
        // Tears sit at x 4.1 and 0.12 in front of the head face, outside and below the eyes.
        head.m_171599_("left_tear", CubeListBuilder.m_171558_()
                .m_171514_(53, 47).m_171481_(-0.3F, 0.0F, -0.14F, 0.6F, 1.0F, 0.14F), PartPose.m_171419_(4.1F, -3.9F, -4.62F));
        // The right-side face parts mirror the left ones in x.
        head.m_171599_("right_brow", CubeListBuilder.m_171558_()
                .m_171514_(0, 47).m_171481_(-2.1F, -0.6F, -0.5F, 4.2F, 1.2F, 1.1F), PartPose.m_171419_(-2.7F, -7.3F, -4.8F));
        PartDefinition rightEye = head.m_171599_("right_eye", CubeListBuilder.m_171558_()
                .m_171514_(90, 40).m_171481_(-1.9F, -1.35F, -0.45F, 3.8F, 2.7F, 0.5F), PartPose.m_171419_(-2.75F, -5.3F, -4.5F));
        rightEye.m_171599_("right_pupil", CubeListBuilder.m_171558_()
                .m_171514_(68, 47).m_171481_(-0.45F, -0.45F, -0.08F, 0.9F, 0.9F, 0.1F), PartPose.m_171419_(0.35F, 0.35F, -0.47F));
        rightEye.m_171599_("right_lid", CubeListBuilder.m_171558_()
                .m_171514_(41, 47).m_171481_(-2.0F, 0.0F, -0.35F, 4.0F, 1.1F, 0.45F), PartPose.m_171419_(0.0F, -1.4F, -0.5F));
        head.m_171599_("right_tear", CubeListBuilder.m_171558_()
                .m_171514_(55, 47).m_171481_(-0.3F, 0.0F, -0.14F, 0.6F, 1.0F, 0.14F), PartPose.m_171419_(-4.1F, -3.9F, -4.62F));
        // The nose pivots at the head front and tilts 0.1 radians; its box extends 4.3 downward.
        PartDefinition nose = head.m_171599_("nose", CubeListBuilder.m_171558_()
                        .m_171514_(15, 40).m_171481_(-0.8F, 0.0F, -1.8F, 1.6F, 4.3F, 1.8F),
                PartPose.m_171423_(0.0F, -6.0F, -4.5F, 0.1F, 0.0F, 0.0F));
        // The tip pivots 4.1 down the 4.3-long nose and adds its own 0.12 tilt, so it droops about
        // 0.22 radians in total.
        nose.m_171599_("nose_tip", CubeListBuilder.m_171558_()
                        .m_171514_(51, 40).m_171481_(-0.95F, 0.0F, -0.95F, 1.9F, 3.0F, 1.9F),
                PartPose.m_171423_(0.0F, 4.1F, -0.9F, 0.12F, 0.0F, 0.0F));
        // The grin sits 0.02 in front of the head face with a depth of 0.14, which keeps it from
        // merging with the face surface.
        head.m_171599_("grin", CubeListBuilder.m_171558_()
                .m_171514_(18, 47).m_171481_(-3.4F, -0.7F, -0.12F, 6.8F, 1.4F, 0.14F), PartPose.m_171419_(0.0F, -1.6F, -4.52F));

        // -- arms ---------------------------------------------------------------------------------
        PartDefinition leftArm = torso.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(16, 21).m_171481_(-1.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F)
                        .m_171514_(16, 31).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 3.6F, 4.0F, new CubeDeformation(0.22F)),
                PartPose.m_171419_(5.0F, -9.2F, 0.0F));
        // The forearm pivot at x 1 is the centre of the arm box, which spans -1 to 3. The 4-wide
        // forearm box is centred on that pivot, and its y of 4 is where the arm box ends.
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(105, 21).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 4.6F, 4.0F, new CubeDeformation(-0.03F)),
                PartPose.m_171419_(1.0F, 4.0F, 0.0F));
        // The hand pivot at 4.5 overlaps the 4.6-long forearm by 0.1.
        leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(112, 31).m_171481_(-1.8F, 0.0F, -1.8F, 3.6F, 2.6F, 3.6F),
                PartPose.m_171419_(0.0F, 4.5F, 0.0F));

        // This mirrors the left arm. The sleeve box repeats the upper arm at 3.6 tall, inflated by
        // 0.22 so it wraps the arm.
        PartDefinition rightArm = torso.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(32, 21).m_171481_(-3.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F)
                        .m_171514_(32, 31).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 3.6F, 4.0F, new CubeDeformation(0.22F)),
                PartPose.m_171419_(-5.0F, -9.2F, 0.0F));
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 31).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 4.6F, 4.0F, new CubeDeformation(-0.03F)),
                PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        // The clarinet and shotgun both hang from this hand, so arm poses move whichever prop is
        // shown.
        PartDefinition rightHand = rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(0, 40).m_171481_(-1.8F, 0.0F, -1.8F, 3.6F, 2.6F, 3.6F),
                PartPose.m_171419_(0.0F, 4.5F, 0.0F));

        // -- props held in the right hand ----------------------------------------------------------
        rightHand.m_171599_("clarinet", CubeListBuilder.m_171558_()
                .m_171514_(68, 0).m_171481_(-0.45F, -4.2F, -0.45F, 0.9F, 10.5F, 0.9F)
                .m_171514_(50, 47).m_171481_(-0.35F, -5.2F, -0.35F, 0.7F, 1.1F, 0.7F)
                .m_171514_(99, 40).m_171481_(-0.9F, 6.0F, -0.9F, 1.8F, 1.6F, 1.8F)
                .m_171514_(57, 47).m_171481_(-0.55F, -1.5F, -0.6F, 1.1F, 0.35F, 0.3F)
                .m_171514_(60, 47).m_171481_(-0.55F, 1.2F, -0.6F, 1.1F, 0.35F, 0.3F)
                .m_171514_(63, 47).m_171481_(-0.55F, 3.6F, -0.6F, 1.1F, 0.35F, 0.3F),
                PartPose.m_171423_(0.0F, 1.4F, -0.9F, -0.25F, 0.0F, 0.0F));
        // The long barrel spans -1 to 11.5 below the hand pivot. The other boxes form a second
        // tube behind it and stock pieces above the grip.
        PartDefinition shotgun = rightHand.m_171599_("shotgun", CubeListBuilder.m_171558_()
                .m_171514_(63, 0).m_171481_(-0.55F, -1.0F, -0.55F, 1.1F, 12.5F, 1.1F)
                .m_171514_(48, 21).m_171481_(-0.45F, 1.0F, 0.45F, 0.9F, 9.0F, 0.8F)
                .m_171514_(29, 40).m_171481_(-0.75F, -2.2F, -0.2F, 1.5F, 3.0F, 2.2F)
                .m_171514_(22, 40).m_171481_(-0.7F, -6.8F, 0.3F, 1.4F, 4.8F, 2.0F)
                .m_171514_(15, 47).m_171481_(-0.25F, 0.2F, 1.2F, 0.5F, 1.2F, 0.9F),
                PartPose.m_171419_(0.0F, 1.3F, -0.2F));
        // The pump pivot sits 6.2 down the barrel, and its box runs 3.2 further along it.
        shotgun.m_171599_("pump", CubeListBuilder.m_171558_()
                .m_171514_(59, 40).m_171481_(-0.85F, 0.0F, -0.35F, 1.7F, 3.2F, 1.8F), PartPose.m_171419_(0.0F, 6.2F, 0.0F));

        // Every texture offset used above must fit inside this 128 by 128 sheet.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
