/*
 * Builds John's geometry as one part tree and returns it with a 128 by 128 texture size. Body sits
 * at the root and hips under it. The legs and torso hang from the hips, and the torso carries the
 * belly maw pieces, the neck, head and jaw chain, and both arms down to the fingers. Each part is
 * placed by an offset from its parent's pivot, so moving a parent carries its whole subtree.
 * JohnModel finds body, hips, torso, neck, head and the pupils by these exact names and nesting,
 * so a rename here must be matched there.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Box geometry for John. Cube pivots sit at each joint and every child is
 * authored in its parent's local space.
 */
public final class JohnLayer {
    private JohnLayer() {}

    /**
     * Builds a fresh mesh on each call. Y grows downward, so negative offsets place a part above
     * its parent and positive ones below.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, 24, 0));
        // The hips land at y 24 - 17 = 7 in root space. Each thigh spans 0 to 8.7 below them, and
        // its shin starts at 8.5 and is 8.5 tall, so the feet end at 7 + 17 = 24, the body pivot's
        // own height.
        PartDefinition hips = body.m_171599_("hips", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, -17, 0));
        // legs: thigh segment with a shin hanging below it
        PartDefinition leftLeg = hips.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(53, 0)
                        .m_171481_(-1.9F, 0.0F, -1.9F, 3.8F, 8.7F, 3.8F),
                PartPose.m_171419_(2.05F, 0.0F, 0.0F));
        // The shin overlaps the thigh by 0.2 (8.7 versus 8.5). The -0.02 deformation pulls its
        // faces in to about ±1.88, so they do not coincide with the thigh's ±1.9 faces in that
        // band.
        leftLeg.m_171599_("left_shin",
                CubeListBuilder.m_171558_().m_171514_(69, 0)
                        .m_171488_(-1.9F, 0.0F, -1.9F, 3.8F, 8.5F, 3.8F, new CubeDeformation(-0.02F)),
                PartPose.m_171419_(0, 8.5F, 0));
        // Mirrors the left leg at x -2.05. The thighs span x 0.15 to 3.95 and -3.95 to -0.15,
        // leaving a 0.3 gap between them.
        PartDefinition rightLeg = hips.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(85, 0)
                        .m_171481_(-1.9F, 0.0F, -1.9F, 3.8F, 8.7F, 3.8F),
                PartPose.m_171419_(-2.05F, 0.0F, 0.0F));
        rightLeg.m_171599_("right_shin",
                CubeListBuilder.m_171558_().m_171514_(101, 0)
                        .m_171488_(-1.9F, 0.0F, -1.9F, 3.8F, 8.5F, 3.8F, new CubeDeformation(-0.02F)),
                PartPose.m_171419_(0, 8.5F, 0));
        // torso: flat in z (2.5 deep)
        PartDefinition torso = hips.m_171599_("torso",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-4.0F, -13.0F, -0.5F, 8.0F, 13.0F, 2.5F)
                        // front plates above and below the maw
                        .m_171514_(16, 29).m_171481_(-4.0F, -13.0F, -2.0F, 8.0F, 3.4F, 1.5F)
                        .m_171514_(35, 29).m_171481_(-4.0F, -2.6F, -2.0F, 8.0F, 2.6F, 1.5F)
                        // side strips framing the maw
                        .m_171514_(96, 16).m_171481_(2.8F, -9.6F, -2.0F, 1.2F, 7.0F, 1.5F)
                        .m_171514_(102, 16).m_171481_(-4.0F, -9.6F, -2.0F, 1.2F, 7.0F, 1.5F)
                        // corner blocks of the maw
                        .m_171514_(86, 29).m_171481_(1.9F, -9.6F, -2.0F, 0.9F, 0.9F, 1.5F)
                        .m_171514_(91, 29).m_171481_(-2.8F, -9.6F, -2.0F, 0.9F, 0.9F, 1.5F)
                        .m_171514_(96, 29).m_171481_(1.9F, -3.5F, -2.0F, 0.9F, 0.9F, 1.5F)
                        .m_171514_(101, 29).m_171481_(-2.8F, -3.5F, -2.0F, 0.9F, 0.9F, 1.5F),
                PartPose.m_171419_(0, 0, 0));
        // gullet backdrop behind the maw's teeth
        torso.m_171599_("gullet",
                CubeListBuilder.m_171558_().m_171514_(54, 29)
                        .m_171481_(-1.6F, -1.8F, -0.4F, 3.2F, 3.6F, 0.4F),
                PartPose.m_171419_(0, -6.1F, -0.5F));
        // upper and lower tooth rows of the belly maw
        torso.m_171599_("maw_tooth_top0", CubeListBuilder.m_171558_().m_171514_(106, 29).m_171481_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F), PartPose.m_171419_(-1.95F, -9.55F, -1.35F));
        // The torso plates leave an opening from y -9.6 to -2.6 and x -2.8 to 2.8, centred on y
        // -6.1, where the gullet sits just in front of the torso face at z -0.5. Top teeth hang
        // from -9.55 to -7.65 and bottom teeth rise from -2.65 to -4.55, leaving a 3.1 gap. Every
        // tooth is centred at z -1.35, inside the plates' -2.0 to -0.5 depth, in columns 1.3
        // apart.
        torso.m_171599_("maw_tooth_bot0", CubeListBuilder.m_171558_().m_171514_(110, 29).m_171481_(-0.4F, -1.9F, -0.4F, 0.8F, 1.9F, 0.8F), PartPose.m_171419_(-1.95F, -2.65F, -1.35F));
        torso.m_171599_("maw_tooth_top1", CubeListBuilder.m_171558_().m_171514_(114, 29).m_171481_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F), PartPose.m_171419_(-0.65F, -9.55F, -1.35F));
        torso.m_171599_("maw_tooth_bot1", CubeListBuilder.m_171558_().m_171514_(118, 29).m_171481_(-0.4F, -1.9F, -0.4F, 0.8F, 1.9F, 0.8F), PartPose.m_171419_(-0.65F, -2.65F, -1.35F));
        torso.m_171599_("maw_tooth_top2", CubeListBuilder.m_171558_().m_171514_(122, 29).m_171481_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F), PartPose.m_171419_(0.65F, -9.55F, -1.35F));
        torso.m_171599_("maw_tooth_bot2", CubeListBuilder.m_171558_().m_171514_(0, 36).m_171481_(-0.4F, -1.9F, -0.4F, 0.8F, 1.9F, 0.8F), PartPose.m_171419_(0.65F, -2.65F, -1.35F));
        torso.m_171599_("maw_tooth_top3", CubeListBuilder.m_171558_().m_171514_(4, 36).m_171481_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F), PartPose.m_171419_(1.95F, -9.55F, -1.35F));
        torso.m_171599_("maw_tooth_bot3", CubeListBuilder.m_171558_().m_171514_(8, 36).m_171481_(-0.4F, -1.9F, -0.4F, 0.8F, 1.9F, 0.8F), PartPose.m_171419_(1.95F, -2.65F, -1.35F));
        // side teeth pointing inward, two per side
        torso.m_171599_("maw_tooth_l0", CubeListBuilder.m_171558_().m_171514_(26, 36).m_171481_(-1.6F, -0.4F, -0.4F, 1.6F, 0.8F, 0.8F), PartPose.m_171419_(2.75F, -7.6F, -1.35F));
        // Side teeth start at x ±2.75, just inside the ±2.8 strips, and reach 1.6 toward the
        // centre. The left box runs negative from its pivot and the right one positive, so both
        // point inward.
        torso.m_171599_("maw_tooth_r0", CubeListBuilder.m_171558_().m_171514_(31, 36).m_171481_(0.0F, -0.4F, -0.4F, 1.6F, 0.8F, 0.8F), PartPose.m_171419_(-2.75F, -7.6F, -1.35F));
        torso.m_171599_("maw_tooth_l1", CubeListBuilder.m_171558_().m_171514_(36, 36).m_171481_(-1.6F, -0.4F, -0.4F, 1.6F, 0.8F, 0.8F), PartPose.m_171419_(2.75F, -4.6F, -1.35F));
        torso.m_171599_("maw_tooth_r1", CubeListBuilder.m_171558_().m_171514_(41, 36).m_171481_(0.0F, -0.4F, -0.4F, 1.6F, 0.8F, 0.8F), PartPose.m_171419_(-2.75F, -4.6F, -1.35F));
        // neck carries a slight resting tilt
        PartDefinition neck = torso.m_171599_("neck", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0, -13.0F, 0, 0.05F, 0, 0.2F));
        // The neck pivot sits on the torso top at y -13, tilted 0.05 radians about x and 0.2 about
        // z. The head shares that pivot and spans y -9 to -2.8, so it inherits the tilt plus the
        // tracking rotations JohnModel adds to both parts.
        PartDefinition head = neck.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(21, 0).m_171481_(-4.0F, -9.0F, -4.0F, 8.0F, 6.2F, 8.0F),
                PartPose.m_171419_(0, 0, 0));
        // upper teeth hanging from the head's lower front edge
        head.m_171599_("tooth_up0", CubeListBuilder.m_171558_().m_171514_(20, 36).m_171481_(-0.35F, 0.0F, -0.35F, 0.7F, 1.4F, 0.7F), PartPose.m_171419_(-2.1F, -2.8F, -3.35F));
        // Upper teeth hang from the head's bottom at y -2.8, 0.65 behind its front face at z -4.
        // The outer two are 1.4 long and the inner two 1.1.
        head.m_171599_("tooth_up1", CubeListBuilder.m_171558_().m_171514_(46, 36).m_171481_(-0.35F, 0.0F, -0.35F, 0.7F, 1.1F, 0.7F), PartPose.m_171419_(-0.7F, -2.8F, -3.35F));
        head.m_171599_("tooth_up2", CubeListBuilder.m_171558_().m_171514_(49, 36).m_171481_(-0.35F, 0.0F, -0.35F, 0.7F, 1.1F, 0.7F), PartPose.m_171419_(0.7F, -2.8F, -3.35F));
        head.m_171599_("tooth_up3", CubeListBuilder.m_171558_().m_171514_(23, 36).m_171481_(-0.35F, 0.0F, -0.35F, 0.7F, 1.4F, 0.7F), PartPose.m_171419_(2.1F, -2.8F, -3.35F));
        // jaw hinged at the back of the head, resting slightly open
        PartDefinition jaw = head.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(64, 16)
                        .m_171481_(-3.9F, 0.0F, -7.5F, 7.8F, 2.9F, 7.8F),
                PartPose.m_171423_(0, -2.8F, 3.6F, 0.3F, 0, 0));
        // lower teeth rising from the front of the jaw
        jaw.m_171599_("tooth_dn0", CubeListBuilder.m_171558_().m_171514_(52, 36).m_171481_(-0.35F, -1.2F, -0.35F, 0.7F, 1.2F, 0.7F), PartPose.m_171419_(-1.8F, 0.05F, -6.8F));
        // The jaw pivots near the back at z 3.6 and spans z -3.9 to 3.9 in head space, inside the
        // head's ±4 depth, resting 0.3 radians open. Lower teeth are its children at z -6.8, so
        // they swing with it, and they rise 1.2 above its top face.
        jaw.m_171599_("tooth_dn1", CubeListBuilder.m_171558_().m_171514_(55, 36).m_171481_(-0.35F, -1.2F, -0.35F, 0.7F, 1.2F, 0.7F), PartPose.m_171419_(-0.6F, 0.05F, -6.8F));
        jaw.m_171599_("tooth_dn2", CubeListBuilder.m_171558_().m_171514_(58, 36).m_171481_(-0.35F, -1.2F, -0.35F, 0.7F, 1.2F, 0.7F), PartPose.m_171419_(0.6F, 0.05F, -6.8F));
        jaw.m_171599_("tooth_dn3", CubeListBuilder.m_171558_().m_171514_(61, 36).m_171481_(-0.35F, -1.2F, -0.35F, 0.7F, 1.2F, 0.7F), PartPose.m_171419_(1.8F, 0.05F, -6.8F));
        // pinhole pupils, each with a tear streak below
        head.m_171599_("left_pupil",
                CubeListBuilder.m_171558_().m_171514_(68, 36)
                        .m_171481_(-0.3F, -0.3F, -0.12F, 0.6F, 0.6F, 0.12F),
                PartPose.m_171419_(2.05F, -6.0F, -4.02F));
        // Pupils sit 0.02 and tears 0.05 in front of the head's front face at z -4, so they show
        // on top of it. JohnModel adds up to ±0.35 to the pupils' x offsets of ±2.05.
        head.m_171599_("left_tear",
                CubeListBuilder.m_171558_().m_171514_(64, 36)
                        .m_171481_(-0.35F, 0.0F, -0.18F, 0.7F, 1.1F, 0.18F),
                PartPose.m_171419_(2.3F, -4.6F, -4.05F));
        head.m_171599_("right_pupil",
                CubeListBuilder.m_171558_().m_171514_(70, 36)
                        .m_171481_(-0.3F, -0.3F, -0.12F, 0.6F, 0.6F, 0.12F),
                PartPose.m_171419_(-2.05F, -6.0F, -4.02F));
        head.m_171599_("right_tear",
                CubeListBuilder.m_171558_().m_171514_(66, 36)
                        .m_171481_(-0.35F, 0.0F, -0.18F, 0.7F, 1.1F, 0.18F),
                PartPose.m_171419_(-2.3F, -4.6F, -4.05F));
        // arms: upper arm, forearm and a hand with three fingers and a thumb
        PartDefinition leftArm = torso.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.9F, -1.8F, -2.0F, 4.0F, 8.6F, 4.0F),
                PartPose.m_171419_(5.0F, -11.2F, 0));
        // Upper arms pivot at x ±5, so their boxes span 4.1 to 8.1 and -8.1 to -4.1, just past the
        // torso's ±4 sides. Each forearm pivot lies at x ±1.1, on the upper arm box's centre line,
        // and at y 6.8, the box's bottom edge.
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm",
                CubeListBuilder.m_171558_().m_171514_(32, 16)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 7.4F, 4.0F, new CubeDeformation(-0.03F)),
                PartPose.m_171419_(1.1F, 6.8F, 0));
        // The hand starts 0.1 above the forearm's 7.4 end. The shrinking deformations (-0.03
        // forearm, -0.06 hand) step each segment slightly inside the one above it, where their
        // faces would otherwise meet.
        PartDefinition leftHand = leftForearm.m_171599_("left_hand",
                CubeListBuilder.m_171558_().m_171514_(108, 16)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 2.2F, 4.0F, new CubeDeformation(-0.06F)),
                PartPose.m_171419_(0, 7.3F, 0));
        // Fingers start at y 2.1, overlapping the 2.2-tall hand by 0.1, in a front row at z -1.2
        // spaced 1.3 apart. The middle finger is 0.4 longer than the outer ones.
        leftHand.m_171599_("left_finger0", CubeListBuilder.m_171558_().m_171514_(62, 29).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 2.2F, 1.0F), PartPose.m_171419_(-1.3F, 2.1F, -1.2F));
        leftHand.m_171599_("left_finger1", CubeListBuilder.m_171558_().m_171514_(66, 29).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 2.6F, 1.0F), PartPose.m_171419_(0.0F, 2.1F, -1.2F));
        leftHand.m_171599_("left_finger2", CubeListBuilder.m_171558_().m_171514_(70, 29).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 2.2F, 1.0F), PartPose.m_171419_(1.3F, 2.1F, -1.2F));
        // The thumb sits behind the fingers at z 0.6, on the inner side: x -1.6 here and +1.6 on
        // the right hand.
        leftHand.m_171599_("left_thumb", CubeListBuilder.m_171558_().m_171514_(12, 36).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 1.8F, 1.0F), PartPose.m_171419_(-1.6F, 1.6F, 0.6F));
        PartDefinition rightArm = torso.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(16, 16)
                        .m_171481_(-3.1F, -1.8F, -2.0F, 4.0F, 8.6F, 4.0F),
                PartPose.m_171419_(-5.0F, -11.2F, 0));
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm",
                CubeListBuilder.m_171558_().m_171514_(48, 16)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 7.4F, 4.0F, new CubeDeformation(-0.03F)),
                PartPose.m_171419_(-1.1F, 6.8F, 0));
        PartDefinition rightHand = rightForearm.m_171599_("right_hand",
                CubeListBuilder.m_171558_().m_171514_(0, 29)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 2.2F, 4.0F, new CubeDeformation(-0.06F)),
                PartPose.m_171419_(0, 7.3F, 0));
        rightHand.m_171599_("right_finger0", CubeListBuilder.m_171558_().m_171514_(74, 29).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 2.2F, 1.0F), PartPose.m_171419_(-1.3F, 2.1F, -1.2F));
        rightHand.m_171599_("right_finger1", CubeListBuilder.m_171558_().m_171514_(78, 29).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 2.6F, 1.0F), PartPose.m_171419_(0.0F, 2.1F, -1.2F));
        rightHand.m_171599_("right_finger2", CubeListBuilder.m_171558_().m_171514_(82, 29).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 2.2F, 1.0F), PartPose.m_171419_(1.3F, 2.1F, -1.2F));
        rightHand.m_171599_("right_thumb", CubeListBuilder.m_171558_().m_171514_(16, 36).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 1.8F, 1.0F), PartPose.m_171419_(1.6F, 1.6F, 0.6F));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
