/*
 * Builds the textured part tree for Jeff's model as one static recipe. The tree runs root to body,
 * then hips, which carries the two leg chains and the torso; the torso carries the hood, the
 * drawstrings, the arm chains and the neck, and the head under the neck carries the jaw, pupils
 * and hair. Each child's offset is measured from its parent's pivot, so turning a parent moves
 * everything below it. JeffModel looks up body, hips, torso, neck, head and both pupils by these
 * exact names, so renaming or re-parenting them breaks its constructor.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Builds Jeff's geometry with real nesting and named parts so the animation
 * library can reach every piece:
 *
 *   body (bob pivot) → hips → torso (twist pivot) → neck → head → (jaw, pupils,
 *   hair/bangs).  Limbs hang off the torso so twisting carries them.
 *
 * Texture: UV on the 128×128 atlas.
 */
public final class JeffLayer {
    /**
     * The constructor is private and the class has no instance state, so the static create method
     * is the only way in.
     */
    private JeffLayer() {}

    /**
     * Each call builds a new mesh from scratch, so repeated calls give separate but identical
     * definitions.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // A 0.12 inflation is shared by both upper-arm boxes, making them render slightly larger
        // than their nominal 4×6.2×4 size.
        CubeDeformation slim = new CubeDeformation(0.12F);

        // Body has no boxes and only places the tree 24 units down at the model origin, which
        // gives a separate pivot for whole-body bob.
        PartDefinition body = root.m_171599_("body",
            CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Hips sits 12 units above the body pivot, at absolute height 12, so the legs below it and
        // the torso above it share one joint.
        PartDefinition hips = body.m_171599_("hips",
            CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        // Legs & shins with cuffs.
        PartDefinition leftLeg = hips.m_171599_("left_leg",
            CubeListBuilder.m_171558_()
                .m_171514_(93, 16).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 6.2F, 4.0F),
            PartPose.m_171419_(1.95F, 0.0F, 0.0F));
        // The shin pivot sits 6.0 down, while the thigh box is 6.2 tall, so the two overlap by 0.2
        // and no gap opens when the knee bends. The shin's -0.01 deflation stops its faces from
        // flickering against the thigh where they overlap.
        PartDefinition leftShin = leftLeg.m_171599_("left_shin",
            CubeListBuilder.m_171558_()
                .m_171514_(32, 27).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(-0.01F))
                .m_171514_(30, 46).m_171481_(-2.1F, 3.3F, -2.1F, 4.2F, 1.2F, 4.2F),
            PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        // The foot pivot at 4.6 lies inside the 5-tall shin, and its box reaches -2.9 in z, which
        // pushes the toe forward of the shin's -2 face.
        leftShin.m_171599_("left_foot",
            CubeListBuilder.m_171558_().m_171514_(89, 38).m_171481_(-2.15F, 0.0F, -2.9F, 4.3F, 1.4F, 5.0F),
            PartPose.m_171419_(0.0F, 4.6F, 0.0F));

        // Mirrors the left leg at x -1.95. Only the UV offsets differ, so each side has its own
        // texture area.
        PartDefinition rightLeg = hips.m_171599_("right_leg",
            CubeListBuilder.m_171558_()
                .m_171514_(109, 16).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 6.2F, 4.0F),
            PartPose.m_171419_(-1.95F, 0.0F, 0.0F));
        // Uses the same 0.2 knee overlap and 3.3 to 4.5 cuff band as the left shin.
        PartDefinition rightShin = rightLeg.m_171599_("right_shin",
            CubeListBuilder.m_171558_()
                .m_171514_(48, 27).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(-0.01F))
                .m_171514_(47, 46).m_171481_(-2.1F, 3.3F, -2.1F, 4.2F, 1.2F, 4.2F),
            PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        // Uses the same 4.6 drop as the left foot, so both soles end level.
        rightShin.m_171599_("right_foot",
            CubeListBuilder.m_171558_().m_171514_(108, 38).m_171481_(-2.15F, 0.0F, -2.9F, 4.3F, 1.4F, 5.0F),
            PartPose.m_171419_(0.0F, 4.6F, 0.0F));

        // Torso (twist/sway pivot) with overlay layer, front panel and waist band; hood and drawstrings.
        PartDefinition torso = hips.m_171599_("torso",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.0F, -12.0F, -2.0F, 8.0F, 12.0F, 4.0F)           // jacket
                .m_171514_(24, 0).m_171488_(-4.0F, -12.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.28F)) // overlay
                .m_171514_(40, 53).m_171481_(-2.9F, -4.9F, -2.75F, 5.8F, 3.4F, 0.5F)           // front panel
                .m_171514_(4, 46).m_171488_(-4.2F, -0.9F, -2.2F, 8.4F, 1.2F, 4.4F, new CubeDeformation(0.12F)), // belt
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The hood pivot sits on the torso top at y -12 and is tilted back by -0.25 radians about
        // x, so it sits behind the neck.
        torso.m_171599_("hood",
            CubeListBuilder.m_171558_().m_171514_(67, 38).m_171481_(-3.8F, -1.6F, -0.2F, 7.6F, 3.4F, 3.2F),
            PartPose.m_171423_(0.0F, -12.0F, 1.2F, -0.25F, 0.0F, 0.0F));
        // The string hangs from z -2.4, just in front of the jacket overlay's front face at -2 -
        // 0.28 = -2.28. The second small box at y 4.4 caps its 4.6-long cord.
        torso.m_171599_("left_string",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 53).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 4.6F, 0.6F)
                .m_171514_(94, 53).m_171481_(-0.45F, 4.4F, -0.45F, 0.9F, 0.9F, 0.9F),
            PartPose.m_171419_(1.25F, -11.4F, -2.4F));
        // Mirrors the left string at x -1.25 with its own UVs.
        torso.m_171599_("right_string",
            CubeListBuilder.m_171558_()
                .m_171514_(3, 53).m_171481_(-0.3F, 0.0F, -0.3F, 0.6F, 4.6F, 0.6F)
                .m_171514_(98, 53).m_171481_(-0.45F, 4.4F, -0.45F, 0.9F, 0.9F, 0.9F),
            PartPose.m_171419_(-1.25F, -11.4F, -2.4F));

        // Neck → head (head parts are children so they follow the look rotation).
        PartDefinition neck = torso.m_171599_("neck",
            CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        // Head sits on the neck pivot with no offset. Its skull box spans y -8 to -2.5, so the
        // look rotations in JeffModel turn it about the skull's base.
        PartDefinition head = neck.m_171599_("head",
            CubeListBuilder.m_171558_()
                .m_171514_(48, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 5.5F, 8.0F)             // skull
                .m_171514_(0, 38).m_171481_(-3.6F, -2.75F, -3.8F, 7.2F, 0.3F, 7.2F),             // chin trim
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The jaw pivot at y -2.5 is the skull's bottom edge. With z offset 3.2, its box depth of
        // -7.2 to 0.8 becomes -4 to 4 in head space, matching the skull's depth, so the jaw opens
        // by rotating about the back edge.
        head.m_171599_("jaw",                                                    // hangs below
            CubeListBuilder.m_171558_()
                .m_171514_(36, 16).m_171481_(-4.0F, 0.0F, -7.2F, 8.0F, 2.5F, 8.0F)
                .m_171514_(29, 38).m_171481_(-3.6F, 0.05F, -6.9F, 7.2F, 0.25F, 7.0F),
            PartPose.m_171419_(0.0F, -2.5F, 3.2F));
        // Pupils sit at z -4, the skull's front face. Their 0.18-deep box runs from -0.18 to 0, so
        // they stand just proud of the face, and JeffModel shifts and scales them per frame.
        head.m_171599_("left_pupil",
            CubeListBuilder.m_171558_().m_171514_(110, 53).m_171481_(-0.5F, -0.5F, -0.18F, 1.0F, 1.0F, 0.18F),
            PartPose.m_171419_(2.0F, -4.35F, -4.0F));
        head.m_171599_("right_pupil",
            CubeListBuilder.m_171558_().m_171514_(113, 53).m_171481_(-0.5F, -0.5F, -0.18F, 1.0F, 1.0F, 0.18F),
            PartPose.m_171419_(-2.0F, -4.35F, -4.0F));

        // Hair mass and himecut framing (bangs + long locks).
        PartDefinition hair = head.m_171599_("hair",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171481_(-4.5F, -1.3F, -4.5F, 9.0F, 1.8F, 9.0F)             // crown
                .m_171514_(68, 16).m_171481_(-4.55F, 0.3F, 1.2F, 9.1F, 7.2F, 3.4F)             // nape
                .m_171514_(80, 0).m_171481_(3.8F, 0.3F, -4.4F, 1.0F, 6.6F, 5.8F)             // left side
                .m_171514_(94, 0).m_171480_().m_171481_(-4.8F, 0.3F, -4.4F, 1.0F, 6.6F, 5.8F).m_171555_(false)
                .m_171514_(6, 53).m_171481_(-2.6F, -2.2F, -2.4F, 3.2F, 1.2F, 3.0F)             // little tuft
                .m_171514_(19, 53).m_171481_(1.0F, -2.0F, -0.6F, 2.6F, 1.0F, 3.2F)             // bump upper-right
                .m_171514_(53, 53).m_171481_(-4.0F, -1.9F, 1.4F, 2.8F, 1.0F, 2.6F)             // bump upper-left rear
                .m_171514_(64, 53).m_171481_(-4.6F, 0.3F, -4.6F, 9.2F, 1.6F, 1.0F),           // forehead roll
            PartPose.m_171419_(0.0F, -8.0F, 0.0F));
        // Himecut bangs: block strands spanning the face, with two long
        // locks framing it (each its own pivot for sway).
        hair.m_171599_("bang0", CubeListBuilder.m_171558_().m_171514_(63, 38).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 6.2F, 0.9F), PartPose.m_171419_(-3.8F, 1.6F, -4.45F));
        // Each bang hangs from y 1.6 below the hair pivot, which is head-space -6.4. At z -4.45
        // with box depth -0.5 to 0.4, each bang lies in front of the forehead roll. The outer
        // strands (6.2 and 5.8 long) and the middle strand (3.3) are longer than the short
        // fillers.
        hair.m_171599_("bang1", CubeListBuilder.m_171558_().m_171514_(102, 53).m_171481_(-0.4F, 0.0F, -0.5F, 0.8F, 1.1F, 0.9F), PartPose.m_171419_(-2.2F, 1.6F, -4.45F));
        hair.m_171599_("bang2", CubeListBuilder.m_171558_().m_171514_(36, 53).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 3.3F, 0.9F), PartPose.m_171419_(-0.15F, 1.6F, -4.45F));
        hair.m_171599_("bang3", CubeListBuilder.m_171558_().m_171514_(106, 53).m_171481_(-0.4F, 0.0F, -0.5F, 0.8F, 1.0F, 0.9F), PartPose.m_171419_(1.9F, 1.6F, -4.45F));
        hair.m_171599_("bang4", CubeListBuilder.m_171558_().m_171514_(0, 46).m_171481_(-0.55F, 0.0F, -0.5F, 1.1F, 5.8F, 0.9F), PartPose.m_171419_(3.75F, 1.6F, -4.45F));
        hair.m_171599_("bang5", CubeListBuilder.m_171558_().m_171514_(85, 53).m_171481_(-0.3F, 0.0F, -0.5F, 0.6F, 1.8F, 0.9F), PartPose.m_171419_(0.8F, 1.6F, -4.45F));
        // The locks sit at x ±4.3, outside the side blocks that end at ±4.8, and hang 7.4 units,
        // longer than any bang.
        hair.m_171599_("left_lock", CubeListBuilder.m_171558_().m_171514_(96, 27).m_171481_(-0.6F, 0.0F, -0.5F, 1.2F, 7.4F, 1.6F), PartPose.m_171419_(4.3F, 1.5F, -3.6F));
        hair.m_171599_("right_lock", CubeListBuilder.m_171558_().m_171514_(102, 27).m_171481_(-0.6F, 0.0F, -0.5F, 1.2F, 7.4F, 1.6F), PartPose.m_171419_(-4.3F, 1.5F, -3.6F));

        // Arms with mitts.
        PartDefinition leftArm = torso.m_171599_("left_arm",
            CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 6.2F, 4.0F, slim),
            PartPose.m_171419_(5.0F, -10.0F, 0.0F));
        // The forearm pivot at x 1 matches the centre of the upper-arm box (x -1 to 3). Its y of 4
        // falls inside the 6.2-tall arm box, giving a 0.2 elbow overlap.
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm",
            CubeListBuilder.m_171558_()
                .m_171514_(64, 27).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 4.4F, 4.0F, new CubeDeformation(0.08F))
                .m_171514_(64, 46).m_171488_(-2.05F, 3.5F, -2.05F, 4.1F, 1.0F, 4.1F, new CubeDeformation(0.1F)),
            PartPose.m_171419_(1.0F, 4.0F, 0.0F));
        // The hand pivot at 4.3 sits just above the forearm box's 4.4 bottom, so the hand overlaps
        // the cuff band at 3.5 to 4.5.
        leftForearm.m_171599_("left_hand",
            CubeListBuilder.m_171558_().m_171514_(98, 46).m_171481_(-1.8F, 0.0F, -1.8F, 3.6F, 2.4F, 3.6F),
            PartPose.m_171419_(0.0F, 4.3F, 0.0F));

        // The box spans x -3 to 1, the mirror of the left arm, so it is centred at x -1 under the
        // -5 shoulder offset.
        PartDefinition rightArm = torso.m_171599_("right_arm",
            CubeListBuilder.m_171558_().m_171514_(16, 27).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 6.2F, 4.0F, slim),
            PartPose.m_171419_(-5.0F, -10.0F, 0.0F));
        // The pivot at x -1 keeps the forearm centred under the right upper arm, as on the left
        // side.
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm",
            CubeListBuilder.m_171558_()
                .m_171514_(80, 27).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 4.4F, 4.0F, new CubeDeformation(0.08F))
                .m_171514_(81, 46).m_171488_(-2.05F, 3.5F, -2.05F, 4.1F, 1.0F, 4.1F, new CubeDeformation(0.1F)),
            PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        // The right hand is kept in a variable because it is the only hand that carries a child.
        PartDefinition rightHand = rightForearm.m_171599_("right_hand",
            CubeListBuilder.m_171558_().m_171514_(113, 46).m_171481_(-1.8F, 0.0F, -1.8F, 3.6F, 2.4F, 3.6F),
            PartPose.m_171419_(0.0F, 4.3F, 0.0F));
        // Knife held in the right hand; the slash/stab clips drive the hand.
        rightHand.m_171599_("knife",
            CubeListBuilder.m_171558_()
                .m_171514_(31, 53).m_171481_(-0.55F, -1.8F, -0.55F, 1.1F, 3.4F, 1.1F)
                .m_171514_(88, 53).m_171481_(-0.7F, 1.55F, -0.75F, 1.4F, 0.4F, 1.5F)
                .m_171514_(58, 38).m_171481_(-0.18F, 1.9F, -0.9F, 0.36F, 6.2F, 1.7F)
                .m_171514_(116, 53).m_171481_(-0.12F, 8.0F, -0.55F, 0.24F, 1.0F, 1.0F),
            PartPose.m_171423_(0.0F, 1.3F, -0.6F, 0.12F, 0.0F, 0.0F));

        // The texture size must stay 128×128, because every UV offset above is placed on that
        // sheet.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
