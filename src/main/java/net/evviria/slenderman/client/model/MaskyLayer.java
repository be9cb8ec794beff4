/*
 * Builds the Masky body mesh as one tree of nested parts on a 128×64 texture and returns it as a
 * LayerDefinition. The body is the only child of the mesh root. The head, both three-segment arms
 * and both two-segment legs all attach to the body, so moving or rotating the body carries every
 * other part with it. MaskyModel later looks up parts of this tree by their string names.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Masky mesh on a 128×64 texture. Body pivots at the hips; head, arms and
 *  legs hang off the body. */
public final class MaskyLayer {
    private MaskyLayer() {}

    /**
     * Runs once per call and returns a fresh definition each time. The part names used here
     * ("body", "head", "right_arm", "right_forearm", "right_hand", "left_arm", "left_forearm",
     * "left_hand") must match the lookups in MaskyModel, or its constructor cannot find them.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The body pivot sits at y=12 and its box runs from y=-12 to 0, so the hips are at the
        // pivot. Each leg is 6 tall and each shin plus boot is 4.5+1.5, so the legs add 12 below
        // the hips and reach y=24. Changing the pivot or the leg heights moves the feet off that
        // line.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 0).m_171481_(-4, -12, -2, 8, 12, 4)
                        .m_171514_(88, 0).m_171488_(-4, -12, -2, 8, 12, 4, new CubeDeformation(0.3f))
                        .m_171514_(0, 37).m_171481_(-3, -5, -2.6f, 6, 3, 0.6f)
                        .m_171514_(16, 28).m_171481_(-4.4f, -12.6f, -1.6f, 8.8f, 2.2f, 4.2f),
                PartPose.m_171419_(0, 12, 0));

        // The head pivot at y=-12 is the top edge of the body box. The head cube rises 8 above it.
        // The extra boxes start at z=-5 or further forward, in front of the cube's front face at
        // z=-4, so they stand out from the face.
        body.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8)
                        .m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, new CubeDeformation(0.55f))
                        .m_171514_(104, 28).m_171481_(-4.7f, -8.9f, -5.0f, 9.4f, 1.6f, 2.2f)
                        .m_171514_(48, 16).m_171481_(-4.7f, -7.6f, -5.0f, 1.0f, 7.4f, 2.2f)
                        .m_171514_(55, 16).m_171481_(3.7f, -7.6f, -5.0f, 1.0f, 7.4f, 2.2f)
                        .m_171514_(62, 16).m_171481_(-3.4f, -7.4f, -4.9f, 6.8f, 7.2f, 1.0f)
                        .m_171514_(38, 37).m_171481_(-3, -6.1f, -5.3f, 6, 0.8f, 0.5f)
                        .m_171514_(51, 37).m_171481_(-1.5f, -1.0f, -5.2f, 3, 1.2f, 0.4f),
                PartPose.m_171419_(0, -12, 0));

        // The upper arm box spans y=-2 to 5.5 and the forearm pivot is at y=5.5, so the forearm
        // starts exactly where the upper arm ends. The forearm is 5 tall, and the hand pivot at
        // y=5 continues the chain.
        PartDefinition leftArm = body.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(112, 0)
                        .m_171488_(-1, -2, -2, 4, 7.5f, 4, new CubeDeformation(0.2f)),
                PartPose.m_171419_(5, -10, 0));
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm",
                CubeListBuilder.m_171558_().m_171514_(78, 16)
                        .m_171488_(-1, 0, -2, 4, 5, 4, new CubeDeformation(0.1f)),
                PartPose.m_171419_(0, 5.5f, 0));
        // The left arm boxes span x=-1 to 3, centred on x=1. The hand pivot at x=1, with a box
        // from -1.6 to 1.6, centres the hand under that column.
        PartDefinition leftHand = leftForearm.m_171599_("left_hand",
                CubeListBuilder.m_171558_().m_171514_(78, 28)
                        .m_171481_(-1.6f, 0, -1.6f, 3.2f, 2.2f, 3.2f),
                PartPose.m_171419_(1, 5, 0));
        // Three short finger prongs per hand, spread front to back along Z.
        leftHand.m_171599_("left_finger0", CubeListBuilder.m_171558_().m_171514_(14, 37)
                .m_171481_(-0.5f, 0, -0.45f, 1, 1.8f, 0.9f), PartPose.m_171419_(0, 2.2f, -1.1f));
        // Each finger is 0.9 deep and the fingers are 1.1 apart along Z, which leaves a 0.2 gap
        // between neighbours. All of them start at y=2.2, the bottom of the hand box.
        leftHand.m_171599_("left_finger1", CubeListBuilder.m_171558_().m_171514_(18, 37)
                .m_171481_(-0.5f, 0, -0.45f, 1, 1.8f, 0.9f), PartPose.m_171419_(0, 2.2f, 0));
        leftHand.m_171599_("left_finger2", CubeListBuilder.m_171558_().m_171514_(22, 37)
                .m_171481_(-0.5f, 0, -0.45f, 1, 1.8f, 0.9f), PartPose.m_171419_(0, 2.2f, 1.1f));

        // This arm mirrors the left one. Its boxes span x=-3 to 1, centred on x=-1, to match the
        // hand offset of -1 below. It uses separate texture regions rather than a mirrored copy.
        PartDefinition rightArm = body.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171488_(-3, -2, -2, 4, 7.5f, 4, new CubeDeformation(0.2f)),
                PartPose.m_171419_(-5, -10, 0));
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm",
                CubeListBuilder.m_171558_().m_171514_(94, 16)
                        .m_171488_(-3, 0, -2, 4, 5, 4, new CubeDeformation(0.1f)),
                PartPose.m_171419_(0, 5.5f, 0));
        PartDefinition rightHand = rightForearm.m_171599_("right_hand",
                CubeListBuilder.m_171558_().m_171514_(91, 28)
                        .m_171481_(-1.6f, 0, -1.6f, 3.2f, 2.2f, 3.2f),
                PartPose.m_171419_(-1, 5, 0));
        rightHand.m_171599_("right_finger0", CubeListBuilder.m_171558_().m_171514_(26, 37)
                .m_171481_(-0.5f, 0, -0.45f, 1, 1.8f, 0.9f), PartPose.m_171419_(0, 2.2f, -1.1f));
        rightHand.m_171599_("right_finger1", CubeListBuilder.m_171558_().m_171514_(30, 37)
                .m_171481_(-0.5f, 0, -0.45f, 1, 1.8f, 0.9f), PartPose.m_171419_(0, 2.2f, 0));
        rightHand.m_171599_("right_finger2", CubeListBuilder.m_171558_().m_171514_(34, 37)
                .m_171481_(-0.5f, 0, -0.45f, 1, 1.8f, 0.9f), PartPose.m_171419_(0, 2.2f, 1.1f));

        // Legs pivot at the body origin, ±1.95 to each side. The shin pivot at y=6 is the bottom
        // of the thigh box.
        PartDefinition leftLeg = body.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(16, 16)
                        .m_171481_(-2, 0, -2, 4, 6, 4),
                PartPose.m_171419_(1.95f, 0, 0));
        // Shin with a slightly wider boot box at its lower end.
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                .m_171514_(110, 16).m_171488_(-2, 0, -2, 4, 4.5f, 4, new CubeDeformation(-0.02f))
                .m_171514_(42, 28).m_171488_(-2, 4.5f, -2.6f, 4, 1.5f, 4.6f, new CubeDeformation(0.1f)),
                PartPose.m_171419_(0, 6, 0));
        // This is the mirror of the left leg, on its own texture regions. The shin keeps the same
        // 4.5 + 1.5 split, so both feet end at the same height.
        PartDefinition rightLeg = body.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(32, 16)
                        .m_171481_(-2, 0, -2, 4, 6, 4),
                PartPose.m_171419_(-1.95f, 0, 0));
        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                .m_171514_(0, 28).m_171488_(-2, 0, -2, 4, 4.5f, 4, new CubeDeformation(-0.02f))
                .m_171514_(60, 28).m_171488_(-2, 4.5f, -2.6f, 4, 1.5f, 4.6f, new CubeDeformation(0.1f)),
                PartPose.m_171419_(0, 6, 0));

        // Every texture offset above must leave its box inside these 128×64 dimensions.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }
}
