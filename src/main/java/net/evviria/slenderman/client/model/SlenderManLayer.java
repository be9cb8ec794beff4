/*
 * Builds, in one static call, the part tree and boxes of a jointed figure and returns it as a
 * LayerDefinition sized 128 by 128. Each part's pose is an offset and rotation from its parent, so
 * moving a parent carries all of its children. The body carries the legs (thigh, shin, foot) and
 * the waist; the waist carries the chest, and the chest carries the neck and head, both arms down
 * to four fingers and a thumb per hand, and a group of six three-segment tendrils. The right side
 * mirrors the left by negating x offsets and z rotations.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Holds only the static factory; the private constructor keeps it from ever being instantiated.
 */
public final class SlenderManLayer {
    private SlenderManLayer() {
    }

    /**
     * Each call starts from a new MeshDefinition, so every caller gets its own definition and
     * nothing is cached between calls.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The body has no boxes and sits 24 units below the root. The leg chain brings the sole
        // back to the body's origin exactly: -36 + 18 + 17 + 1 (foot height) = 0.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Each child's pose y equals its parent's box height. The shin starts where the 18-unit
        // thigh ends, and the foot starts where the 17-unit shin ends. The legs sit at x ±1.9, at
        // the same -36 height as the waist.
        PartDefinition leftLeg = body.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.1F, 0.0F, -1.1F, 2.2F, 18.0F, 2.2F), PartPose.m_171419_(1.9F, -36.0F, 0.0F));
        // The -0.02 deformation shrinks the 2.1-wide shin box by 0.02 on every side, keeping it
        // slimmer than the 2.2 thigh above it.
        PartDefinition leftShin = leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-1.05F, 0.0F, -1.05F, 2.1F, 17.0F, 2.1F, new CubeDeformation(-0.02F)), PartPose.m_171419_(0.0F, 18.0F, 0.0F));
        // The foot box runs from z -3.3 to 1.3, so it reaches further toward negative z than
        // toward positive z.
        leftShin.m_171599_("left_foot", CubeListBuilder.m_171558_().m_171514_(53, 35).m_171481_(-1.35F, 0.0F, -3.3F, 2.7F, 1.0F, 4.6F), PartPose.m_171419_(0.0F, 17.0F, 0.0F));
        PartDefinition rightLeg = body.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(9, 0).m_171481_(-1.1F, 0.0F, -1.1F, 2.2F, 18.0F, 2.2F), PartPose.m_171419_(-1.9F, -36.0F, 0.0F));
        PartDefinition rightShin = rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_().m_171514_(27, 0).m_171488_(-1.05F, 0.0F, -1.05F, 2.1F, 17.0F, 2.1F, new CubeDeformation(-0.02F)), PartPose.m_171419_(0.0F, 18.0F, 0.0F));
        rightShin.m_171599_("right_foot", CubeListBuilder.m_171558_().m_171514_(68, 35).m_171481_(-1.35F, 0.0F, -3.3F, 2.7F, 1.0F, 4.6F), PartPose.m_171419_(0.0F, 17.0F, 0.0F));
        // The waist box spans y -3 to 0.2, and the chest pose at -3 starts the chest at the
        // waist's top edge.
        PartDefinition waist = body.m_171599_("waist", CubeListBuilder.m_171558_().m_171514_(83, 21).m_171481_(-4.0F, -3.0F, -2.0F, 8.0F, 3.2F, 4.0F), PartPose.m_171419_(0.0F, -36.0F, 0.0F));
        // Each integer pair applies to the box that follows it, so reordering the chain would swap
        // textures. The chest's four boxes are: the main 8×14×4 torso from y -14 to 0; a 1.4-tall,
        // 8.3-wide band at -3.2; an 8.8-wide, 2-tall block over the top at -14.4; and a sheet only
        // 0.1 deep at z -2.1, just in front of the torso's -2 face.
        PartDefinition chest = waist.m_171599_("chest", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171481_(-4.0F, -14.0F, -2.0F, 8.0F, 14.0F, 4.0F).m_171514_(27, 35).m_171481_(-4.15F, -3.2F, -2.15F, 8.3F, 1.4F, 4.3F).m_171514_(0, 35).m_171481_(-4.4F, -14.4F, -2.2F, 8.8F, 2.0F, 4.4F).m_171514_(54, 21).m_171481_(-2.6F, -14.05F, -2.1F, 5.2F, 9.5F, 0.1F), PartPose.m_171419_(0.0F, -3.0F, 0.0F));
        // The neck sits near the chest's top at -13.2 and 0.4 toward negative z, tilted 0.16 rad
        // on x and 0.05 on z.
        PartDefinition neck = chest.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(29, 42).m_171481_(-1.1F, -1.6F, -1.1F, 2.2F, 1.8F, 2.2F), PartPose.m_171423_(0.0F, -13.2F, -0.4F, 0.16F, 0.0F, 0.05F));
        // The head's own 0.14 and 0.11 rad tilts are applied on top of the neck's, so any change
        // to the neck pose also moves the head. The 6.5-unit head box is centred on x and z and
        // rises from the pivot up to -7.5.
        neck.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(100, 0).m_171481_(-3.25F, -7.5F, -3.25F, 6.5F, 7.5F, 6.5F), PartPose.m_171423_(0.0F, -1.2F, -0.3F, 0.14F, 0.0F, 0.11F));
        // With a 2.5-wide arm at x 5.3, the inner face sits at 5.3 - 1.25 = 4.05, just outside the
        // torso's 4.0 half width. The box starts 1.2 above the pivot and ends at 15.0, where the
        // forearm pose is placed.
        PartDefinition leftArm = chest.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171481_(-1.25F, -1.2F, -1.25F, 2.5F, 16.2F, 2.5F), PartPose.m_171423_(5.3F, -13.0F, 0.0F, 0.03F, 0.0F, -0.045F));
        // The forearm shrinks by 0.04 and the ring near its end grows by 0.06. The ring ends up
        // 2.3 + 0.12 = 2.42 wide against the forearm's 2.4 - 0.08 = 2.32, so it stands proud of
        // the surface.
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_().m_171514_(80, 0).m_171488_(-1.2F, 0.0F, -1.2F, 2.4F, 14.0F, 2.4F, new CubeDeformation(-0.04F)).m_171514_(9, 42).m_171488_(-1.15F, 13.1F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 15.0F, 0.0F, -0.05F, 0.0F, 0.0F));
        // The hand pivot at 13.8 is 0.2 short of the forearm's 14-unit end, so the two overlap.
        // The palm is 2.6 tall, with a 0.7 strip from 2.3 to 3.0 below the finger roots at 2.75.
        PartDefinition leftHand = leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_().m_171514_(95, 35).m_171481_(-0.95F, 0.0F, -1.15F, 1.9F, 2.6F, 2.3F).m_171514_(38, 42).m_171481_(-0.85F, 2.3F, -1.2F, 1.7F, 0.7F, 2.4F), PartPose.m_171423_(0.0F, 13.8F, 0.0F, 0.0F, 0.0F, 0.06F));
        // The finger roots step 0.56 apart on z (-0.84, -0.28, 0.28, 0.84). Each finger's x
        // rotation is a tenth of its z offset (-0.84 gives -0.084), so the fingers fan out. The
        // outer fingers are 3.844 long and the middle ones 4.348.
        PartDefinition leftFinger0 = leftHand.m_171599_("left_finger0", CubeListBuilder.m_171558_().m_171514_(113, 35).m_171481_(-0.36F, 0.0F, -0.34F, 0.72F, 3.844F, 0.68F), PartPose.m_171423_(0.05F, 2.75F, -0.84F, -0.084F, 0.0F, 0.1736F));
        // Each tip is 0.8 times its finger's length (3.844 × 0.8 = 3.0752). It starts 0.15 before
        // the finger box ends (3.844 - 0.15 = 3.694), so the joint overlaps, and its 0.3 z
        // rotation bends it further.
        leftFinger0.m_171599_("left_finger0_tip", CubeListBuilder.m_171558_().m_171514_(56, 42).m_171481_(-0.3F, 0.0F, -0.29F, 0.6F, 3.0752F, 0.58F), PartPose.m_171423_(0.0F, 3.694F, 0.0F, 0.0F, 0.0F, 0.3F));
        PartDefinition leftFinger1 = leftHand.m_171599_("left_finger1", CubeListBuilder.m_171558_().m_171514_(83, 35).m_171481_(-0.36F, 0.0F, -0.34F, 0.72F, 4.348F, 0.68F), PartPose.m_171423_(0.05F, 2.75F, -0.28F, -0.028F, 0.0F, 0.1512F));
        // Same rule for the longer middle finger: 4.348 × 0.8 = 3.4784 long, starting at 4.348 -
        // 0.15 = 4.198.
        leftFinger1.m_171599_("left_finger1_tip", CubeListBuilder.m_171558_().m_171514_(116, 35).m_171481_(-0.3F, 0.0F, -0.29F, 0.6F, 3.4784F, 0.58F), PartPose.m_171423_(0.0F, 4.198F, 0.0F, 0.0F, 0.0F, 0.3F));
        PartDefinition leftFinger2 = leftHand.m_171599_("left_finger2", CubeListBuilder.m_171558_().m_171514_(86, 35).m_171481_(-0.36F, 0.0F, -0.34F, 0.72F, 4.348F, 0.68F), PartPose.m_171423_(0.05F, 2.75F, 0.28F, 0.028F, 0.0F, 0.1512F));
        leftFinger2.m_171599_("left_finger2_tip", CubeListBuilder.m_171558_().m_171514_(119, 35).m_171481_(-0.3F, 0.0F, -0.29F, 0.6F, 3.4784F, 0.58F), PartPose.m_171423_(0.0F, 4.198F, 0.0F, 0.0F, 0.0F, 0.3F));
        PartDefinition leftFinger3 = leftHand.m_171599_("left_finger3", CubeListBuilder.m_171558_().m_171514_(122, 35).m_171481_(-0.36F, 0.0F, -0.34F, 0.72F, 3.844F, 0.68F), PartPose.m_171423_(0.05F, 2.75F, 0.84F, 0.084F, 0.0F, 0.1736F));
        leftFinger3.m_171599_("left_finger3_tip", CubeListBuilder.m_171558_().m_171514_(59, 42).m_171481_(-0.3F, 0.0F, -0.29F, 0.6F, 3.0752F, 0.58F), PartPose.m_171423_(0.0F, 3.694F, 0.0F, 0.0F, 0.0F, 0.3F));
        // The thumb sits higher on the hand (y 0.9) and toward negative z with a -0.38 x rotation.
        // Its tip starts at 2.9 - 0.15 = 2.75, the same overlap the fingers use.
        PartDefinition leftThumb = leftHand.m_171599_("left_thumb", CubeListBuilder.m_171558_().m_171514_(62, 42).m_171481_(-0.36F, 0.0F, -0.36F, 0.72F, 2.9F, 0.72F), PartPose.m_171423_(-0.35F, 0.9F, -1.0F, -0.38F, 0.0F, 0.32F));
        leftThumb.m_171599_("left_thumb_tip", CubeListBuilder.m_171558_().m_171514_(74, 42).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 1.8F, 0.6F), PartPose.m_171423_(0.0F, 2.75F, 0.0F, 0.0F, 0.0F, 0.28F));
        // The right arm repeats the left's lengths with x offset and z rotation negated, so an
        // edit to one side needs the matching sign-flipped edit on the other.
        PartDefinition rightArm = chest.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171481_(-1.25F, -1.2F, -1.25F, 2.5F, 16.2F, 2.5F), PartPose.m_171423_(-5.3F, -13.0F, 0.0F, 0.03F, 0.0F, 0.045F));
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-1.2F, 0.0F, -1.2F, 2.4F, 14.0F, 2.4F, new CubeDeformation(-0.04F)).m_171514_(19, 42).m_171488_(-1.15F, 13.1F, -1.15F, 2.3F, 1.1F, 2.3F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 15.0F, 0.0F, -0.05F, 0.0F, 0.0F));
        PartDefinition rightHand = rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_().m_171514_(104, 35).m_171481_(-0.95F, 0.0F, -1.15F, 1.9F, 2.6F, 2.3F).m_171514_(47, 42).m_171481_(-0.85F, 2.3F, -1.2F, 1.7F, 0.7F, 2.4F), PartPose.m_171423_(0.0F, 13.8F, 0.0F, 0.0F, 0.0F, -0.06F));
        // The right fingers use x -0.05 and negated z rotations. Their x rotations keep the same
        // signs because z offsets are not mirrored.
        PartDefinition rightFinger0 = rightHand.m_171599_("right_finger0", CubeListBuilder.m_171558_().m_171514_(125, 35).m_171481_(-0.36F, 0.0F, -0.34F, 0.72F, 3.844F, 0.68F), PartPose.m_171423_(-0.05F, 2.75F, -0.84F, -0.084F, 0.0F, -0.1736F));
        rightFinger0.m_171599_("right_finger0_tip", CubeListBuilder.m_171558_().m_171514_(65, 42).m_171481_(-0.3F, 0.0F, -0.29F, 0.6F, 3.0752F, 0.58F), PartPose.m_171423_(0.0F, 3.694F, 0.0F, 0.0F, 0.0F, -0.3F));
        PartDefinition rightFinger1 = rightHand.m_171599_("right_finger1", CubeListBuilder.m_171558_().m_171514_(89, 35).m_171481_(-0.36F, 0.0F, -0.34F, 0.72F, 4.348F, 0.68F), PartPose.m_171423_(-0.05F, 2.75F, -0.28F, -0.028F, 0.0F, -0.1512F));
        rightFinger1.m_171599_("right_finger1_tip", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171481_(-0.3F, 0.0F, -0.29F, 0.6F, 3.4784F, 0.58F), PartPose.m_171423_(0.0F, 4.198F, 0.0F, 0.0F, 0.0F, -0.3F));
        PartDefinition rightFinger2 = rightHand.m_171599_("right_finger2", CubeListBuilder.m_171558_().m_171514_(92, 35).m_171481_(-0.36F, 0.0F, -0.34F, 0.72F, 4.348F, 0.68F), PartPose.m_171423_(-0.05F, 2.75F, 0.28F, 0.028F, 0.0F, -0.1512F));
        rightFinger2.m_171599_("right_finger2_tip", CubeListBuilder.m_171558_().m_171514_(3, 42).m_171481_(-0.3F, 0.0F, -0.29F, 0.6F, 3.4784F, 0.58F), PartPose.m_171423_(0.0F, 4.198F, 0.0F, 0.0F, 0.0F, -0.3F));
        PartDefinition rightFinger3 = rightHand.m_171599_("right_finger3", CubeListBuilder.m_171558_().m_171514_(6, 42).m_171481_(-0.36F, 0.0F, -0.34F, 0.72F, 3.844F, 0.68F), PartPose.m_171423_(-0.05F, 2.75F, 0.84F, 0.084F, 0.0F, -0.1736F));
        rightFinger3.m_171599_("right_finger3_tip", CubeListBuilder.m_171558_().m_171514_(68, 42).m_171481_(-0.3F, 0.0F, -0.29F, 0.6F, 3.0752F, 0.58F), PartPose.m_171423_(0.0F, 3.694F, 0.0F, 0.0F, 0.0F, -0.3F));
        // The right thumb mirrors the left one to x +0.35 with negated z rotations.
        PartDefinition rightThumb = rightHand.m_171599_("right_thumb", CubeListBuilder.m_171558_().m_171514_(71, 42).m_171481_(-0.36F, 0.0F, -0.36F, 0.72F, 2.9F, 0.72F), PartPose.m_171423_(0.35F, 0.9F, -1.0F, -0.38F, 0.0F, -0.32F));
        rightThumb.m_171599_("right_thumb_tip", CubeListBuilder.m_171558_().m_171514_(77, 42).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 1.8F, 0.6F), PartPose.m_171423_(0.0F, 2.75F, 0.0F, 0.0F, 0.0F, -0.28F));
        // This box-less anchor sits at y -10.5 and z 1.9, just inside the chest's back face at z
        // 2, so rotating this one pose swings all six tendrils together.
        PartDefinition tendrils = chest.m_171599_("tendrils", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -10.5F, 1.9F));
        // The roots sit at x ±2.09, ±1.1 and ±0.33. Each z rotation is minus half its x offset
        // (-2.09 gives 1.045), so the outer tendrils splay widest. The x rotations run 0.7, 0.9,
        // 1.0 from the outside in.
        PartDefinition tendril0 = tendrils.m_171599_("tendril0", CubeListBuilder.m_171558_().m_171514_(0, 21).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 12.0F, 1.2F), PartPose.m_171423_(-2.09F, 0.0F, 0.0F, 0.7F, 0.0F, 1.045F));
        // The segments are 12, 10 and 8 long and taper from 1.2 to 0.9 to 0.6 wide, and each pose
        // y equals the parent's length. The c segment's z rotation is the root's x offset over 11
        // (2.09 / 11 = 0.19), and the b segment's is 1.25 times that (0.2375).
        PartDefinition tendril0B = tendril0.m_171599_("tendril0_b", CubeListBuilder.m_171558_().m_171514_(30, 21).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 10.0F, 0.9F), PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.35F, 0.0F, 0.2375F));
        tendril0B.m_171599_("tendril0_c", CubeListBuilder.m_171558_().m_171514_(65, 21).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 8.0F, 0.6F), PartPose.m_171423_(0.0F, 10.0F, 0.0F, 0.3F, 0.0F, 0.19F));
        // Checking the same rule: 1.1 / 11 = 0.1 for the c segment and 0.1 × 1.25 = 0.125 for the
        // b segment.
        PartDefinition tendril1 = tendrils.m_171599_("tendril1", CubeListBuilder.m_171558_().m_171514_(5, 21).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 12.0F, 1.2F), PartPose.m_171423_(-1.1F, 0.0F, 0.0F, 0.9F, 0.0F, 0.55F));
        PartDefinition tendril1B = tendril1.m_171599_("tendril1_b", CubeListBuilder.m_171558_().m_171514_(34, 21).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 10.0F, 0.9F), PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.35F, 0.0F, 0.125F));
        tendril1B.m_171599_("tendril1_c", CubeListBuilder.m_171558_().m_171514_(68, 21).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 8.0F, 0.6F), PartPose.m_171423_(0.0F, 10.0F, 0.0F, 0.3F, 0.0F, 0.1F));
        // The innermost pair pitches most at 1.0, with c at 0.33 / 11 = 0.03 and b at 0.0375.
        PartDefinition tendril2 = tendrils.m_171599_("tendril2", CubeListBuilder.m_171558_().m_171514_(10, 21).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 12.0F, 1.2F), PartPose.m_171423_(-0.33F, 0.0F, 0.0F, 1.0F, 0.0F, 0.165F));
        PartDefinition tendril2B = tendril2.m_171599_("tendril2_b", CubeListBuilder.m_171558_().m_171514_(38, 21).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 10.0F, 0.9F), PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.35F, 0.0F, 0.0375F));
        tendril2B.m_171599_("tendril2_c", CubeListBuilder.m_171558_().m_171514_(71, 21).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 8.0F, 0.6F), PartPose.m_171423_(0.0F, 10.0F, 0.0F, 0.3F, 0.0F, 0.03F));
        // The right half, tendril3 to tendril5, mirrors tendril2 to tendril0 with positive x and
        // negated z rotations.
        PartDefinition tendril3 = tendrils.m_171599_("tendril3", CubeListBuilder.m_171558_().m_171514_(15, 21).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 12.0F, 1.2F), PartPose.m_171423_(0.33F, 0.0F, 0.0F, 1.0F, 0.0F, -0.165F));
        PartDefinition tendril3B = tendril3.m_171599_("tendril3_b", CubeListBuilder.m_171558_().m_171514_(42, 21).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 10.0F, 0.9F), PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.35F, 0.0F, -0.0375F));
        tendril3B.m_171599_("tendril3_c", CubeListBuilder.m_171558_().m_171514_(74, 21).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 8.0F, 0.6F), PartPose.m_171423_(0.0F, 10.0F, 0.0F, 0.3F, 0.0F, -0.03F));
        PartDefinition tendril4 = tendrils.m_171599_("tendril4", CubeListBuilder.m_171558_().m_171514_(20, 21).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 12.0F, 1.2F), PartPose.m_171423_(1.1F, 0.0F, 0.0F, 0.9F, 0.0F, -0.55F));
        PartDefinition tendril4B = tendril4.m_171599_("tendril4_b", CubeListBuilder.m_171558_().m_171514_(46, 21).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 10.0F, 0.9F), PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.35F, 0.0F, -0.125F));
        tendril4B.m_171599_("tendril4_c", CubeListBuilder.m_171558_().m_171514_(77, 21).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 8.0F, 0.6F), PartPose.m_171423_(0.0F, 10.0F, 0.0F, 0.3F, 0.0F, -0.1F));
        PartDefinition tendril5 = tendrils.m_171599_("tendril5", CubeListBuilder.m_171558_().m_171514_(25, 21).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 12.0F, 1.2F), PartPose.m_171423_(2.09F, 0.0F, 0.0F, 0.7F, 0.0F, -1.045F));
        PartDefinition tendril5B = tendril5.m_171599_("tendril5_b", CubeListBuilder.m_171558_().m_171514_(50, 21).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 10.0F, 0.9F), PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.35F, 0.0F, -0.2375F));
        tendril5B.m_171599_("tendril5_c", CubeListBuilder.m_171558_().m_171514_(80, 21).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 8.0F, 0.6F), PartPose.m_171423_(0.0F, 10.0F, 0.0F, 0.3F, 0.0F, -0.19F));

        // Every texture pair used stays below 128; the largest is 125,35.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
