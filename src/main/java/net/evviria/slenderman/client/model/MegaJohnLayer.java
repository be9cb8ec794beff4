/*
 * Builds, in one static call, the whole part tree of a large creature model and returns it wrapped
 * as a LayerDefinition. create() grows the tree downward from the mesh root: an empty "body"
 * anchor, an empty "hips" part under it, two leg chains and the torso under hips, and every other
 * part (head, jaws, arms, hands, teeth, ribs, spine, ornaments) under the torso or one of its
 * descendants. Each child is added on the PartDefinition local returned for its parent, so a
 * parent must exist before anything is attached to it, and re-parenting a part means calling on a
 * different local. Nothing outlives the call, and each invocation starts from a new
 * MeshDefinition.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Layer definition for the MegaJohn model: every part with its texture
 * offsets, boxes and bind pose, linked into one hierarchy under "body".
 */
public final class MegaJohnLayer {
    /**
     * The private constructor blocks instances, so callers reach the builder and the constants
     * only through the class.
     */
    private MegaJohnLayer() {}

    public static final float TORSO_SCALE = 1.3F;
    public static final float HEAD_SCALE = 0.56F;

    /**
     * Each pose here is relative to its parent part, so a child is placed in its parent's frame,
     * and with an unrotated parent the offsets simply add. Example: body sits at y 24.0 under the
     * root and hips at -35.3827 under body, so hips lands at 24.0 - 35.3827 = -11.3827 in root
     * space. Rotations pass down the same way, so the torso's 0.45 tilt carries over to the neck,
     * arms, teeth and every other torso descendant.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // ---- pelvic base ----
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Body and hips get builders with no boxes, so they only position and carry their
        // children; moving hips moves both legs and the whole upper body together.
        PartDefinition hips = body.m_171599_("hips", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -35.3827F, 3.0F));

        // ---- left leg ----
        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(49, 0).m_171481_(-3.6F, -1.0F, -3.6F, 7.2F, 16.2F, 7.2F),
                PartPose.m_171423_(5.6F, 0.5F, 0.0F, -0.5F, 0.0F, -0.06F));

        // Each leg segment is pinned near the far end of the box above it, which keeps the joints
        // closed: the thigh box runs from y -1.0 to -1.0 + 16.2 = 15.2 and the shin is pinned at
        // 15.0; the shin box ends at -0.6 + 15.3 = 14.7 and the next part is pinned at 14.5. The
        // shin's second, thinner box is set back at z 2.1 to 3.7, behind the main shin box, which
        // ends at -2.7 + 5.4 = 2.7.
        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(193, 0).m_171481_(-2.6F, -0.6F, -2.7F, 5.2F, 15.3F, 5.4F)
                        .m_171514_(60, 46).m_171481_(-1.8F, 1.0F, 2.1F, 3.6F, 11.0F, 1.6F),
                PartPose.m_171423_(0.0F, 15.0F, 0.0F, 1.15F, 0.0F, 0.0F));

        // The x angles down this chain cancel out: -0.5 on the thigh, +1.15 on the shin, -0.95
        // here and +0.3 on the foot sum to 0.0. The foot therefore ends parallel to the unrotated
        // hips, apart from the thigh's small -0.06 sideways tilt. Changing one of these angles
        // needs a matching change elsewhere in the chain to keep the foot flat.
        PartDefinition left_meta = left_shin.m_171599_("left_meta", CubeListBuilder.m_171558_()
                        .m_171514_(111, 26).m_171481_(-2.1F, -0.6F, -2.1F, 4.2F, 10.1F, 4.2F),
                PartPose.m_171423_(0.0F, 14.5F, 0.0F, -0.95F, 0.0F, 0.0F));

        // The metatarsal box ends at -0.6 + 10.1 = 9.5, which is exactly where the foot is pinned.
        PartDefinition left_foot = left_meta.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(64, 59).m_171481_(-3.0F, -0.2F, -3.0F, 6.0F, 1.8F, 4.4F),
                PartPose.m_171423_(0.0F, 9.5F, 0.0F, 0.3F, 0.0F, 0.0F));

        // each toe carries two boxes: the toe and its claw
        left_foot.m_171599_("left_toe0", CubeListBuilder.m_171558_()
                        .m_171514_(94, 67).m_171481_(-0.6F, -0.4F, -2.6F, 1.2F, 1.2F, 2.6F)
                        .m_171514_(60, 72).m_171481_(-0.45F, 0.1F, -4.0F, 0.9F, 0.9F, 1.5F),
                PartPose.m_171423_(-1.9F, 0.6F, -2.8F, 0.0F, -0.228F, 0.0F));

        // The three toes start from one row at z -2.8. The outer toes sit at x -1.9 and 1.9 and
        // turn by -0.228 and 0.228 around y, while this middle toe uses the three-value pose and
        // points straight ahead. In every toe the claw box spans z -4.0 to -2.5 and the toe box
        // spans z -2.6 to 0.0, so the two overlap by 0.1 and the claw reads as a continuation of
        // the toe.
        left_foot.m_171599_("left_toe1", CubeListBuilder.m_171558_()
                        .m_171514_(102, 67).m_171481_(-0.6F, -0.4F, -2.6F, 1.2F, 1.2F, 2.6F)
                        .m_171514_(65, 72).m_171481_(-0.45F, 0.1F, -4.0F, 0.9F, 0.9F, 1.5F),
                PartPose.m_171419_(0.0F, 0.6F, -2.8F));

        left_foot.m_171599_("left_toe2", CubeListBuilder.m_171558_()
                        .m_171514_(110, 67).m_171481_(-0.6F, -0.4F, -2.6F, 1.2F, 1.2F, 2.6F)
                        .m_171514_(70, 72).m_171481_(-0.45F, 0.1F, -4.0F, 0.9F, 0.9F, 1.5F),
                PartPose.m_171423_(1.9F, 0.6F, -2.8F, 0.0F, 0.228F, 0.0F));

        // ---- right leg ----
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(78, 0).m_171481_(-3.6F, -1.0F, -3.6F, 7.2F, 16.2F, 7.2F),
                PartPose.m_171423_(-5.6F, 0.5F, 0.0F, -0.5F, 0.0F, 0.06F));

        // The right leg repeats the left one with x positions and z angles negated (thigh at x
        // -5.6 with z 0.06, against 5.6 and -0.06). The y positions and x angles stay equal, so
        // both feet end level. Only the texture offsets differ, giving each part its own region.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(215, 0).m_171481_(-2.6F, -0.6F, -2.7F, 5.2F, 15.3F, 5.4F)
                        .m_171514_(71, 46).m_171481_(-1.8F, 1.0F, 2.1F, 3.6F, 11.0F, 1.6F),
                PartPose.m_171423_(0.0F, 15.0F, 0.0F, 1.15F, 0.0F, 0.0F));

        PartDefinition right_meta = right_shin.m_171599_("right_meta", CubeListBuilder.m_171558_()
                        .m_171514_(128, 26).m_171481_(-2.1F, -0.6F, -2.1F, 4.2F, 10.1F, 4.2F),
                PartPose.m_171423_(0.0F, 14.5F, 0.0F, -0.95F, 0.0F, 0.0F));

        PartDefinition right_foot = right_meta.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(85, 59).m_171481_(-3.0F, -0.2F, -3.0F, 6.0F, 1.8F, 4.4F),
                PartPose.m_171423_(0.0F, 9.5F, 0.0F, 0.3F, 0.0F, 0.0F));

        // Toe positions and angles are the same as on the left foot, not negated, because the
        // three toes are already symmetric about the foot's centre line.
        right_foot.m_171599_("right_toe0", CubeListBuilder.m_171558_()
                        .m_171514_(118, 67).m_171481_(-0.6F, -0.4F, -2.6F, 1.2F, 1.2F, 2.6F)
                        .m_171514_(75, 72).m_171481_(-0.45F, 0.1F, -4.0F, 0.9F, 0.9F, 1.5F),
                PartPose.m_171423_(-1.9F, 0.6F, -2.8F, 0.0F, -0.228F, 0.0F));

        right_foot.m_171599_("right_toe1", CubeListBuilder.m_171558_()
                        .m_171514_(126, 67).m_171481_(-0.6F, -0.4F, -2.6F, 1.2F, 1.2F, 2.6F)
                        .m_171514_(80, 72).m_171481_(-0.45F, 0.1F, -4.0F, 0.9F, 0.9F, 1.5F),
                PartPose.m_171419_(0.0F, 0.6F, -2.8F));

        right_foot.m_171599_("right_toe2", CubeListBuilder.m_171558_()
                        .m_171514_(134, 67).m_171481_(-0.6F, -0.4F, -2.6F, 1.2F, 1.2F, 2.6F)
                        .m_171514_(85, 72).m_171481_(-0.45F, 0.1F, -4.0F, 0.9F, 0.9F, 1.5F),
                PartPose.m_171423_(1.9F, 0.6F, -2.8F, 0.0F, 0.228F, 0.0F));

        // ---- torso ----
        PartDefinition torso = hips.m_171599_("torso", CubeListBuilder.m_171558_()
                        .m_171514_(82, 46).m_171481_(-7.0F, -5.5F, -4.5F, 14.0F, 3.0F, 9.0F)
                        .m_171514_(45, 59).m_171481_(-2.2F, -2.5F, -3.0F, 4.4F, 2.5F, 5.0F)
                        .m_171514_(0, 0).m_171481_(-9.0F, -24.0F, -1.0F, 18.0F, 19.0F, 6.5F)
                        .m_171514_(128, 46).m_171481_(-9.0F, -24.0F, -5.5F, 18.0F, 4.0F, 4.5F)
                        .m_171514_(0, 59).m_171481_(-9.0F, -8.0F, -5.5F, 18.0F, 3.0F, 4.5F)
                        .m_171514_(44, 26).m_171481_(5.0F, -20.0F, -5.5F, 4.0F, 12.0F, 4.5F)
                        .m_171514_(61, 26).m_171480_().m_171481_(-9.0F, -20.0F, -5.5F, 4.0F, 12.0F, 4.5F).m_171555_(false)
                        .m_171514_(188, 26).m_171481_(8.0F, -25.0F, -4.5F, 4.2F, 5.5F, 8.5F)
                        .m_171514_(214, 26).m_171480_().m_171481_(-12.2F, -25.0F, -4.5F, 4.2F, 5.5F, 8.5F).m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.45F, 0.0F, 0.0F));

        // The torso's nine boxes form a solid back block (x -9..9, y -24..-5, z -1..5.5) with a
        // frame in front of it: a top bar at y -24..-20, a bottom bar at -8..-5, and pillars at x
        // 5..9 and -9..-5. These leave an opening at x -5..5, y -20..-8 that the fangs, ribs,
        // tongue and soul parts fill. The second pillar and second shoulder box are x-negated
        // twins of the boxes before them, and they are the only boxes bracketed by m_171480_() and
        // m_171555_(false). The hump sits high on the back, and its -0.32 x angle partly offsets
        // the torso's 0.45 lean.
        PartDefinition hump = torso.m_171599_("hump", CubeListBuilder.m_171558_()
                        .m_171514_(145, 26).m_171481_(-7.5F, -5.0F, -1.0F, 15.0F, 7.5F, 6.5F),
                PartPose.m_171423_(0.0F, -21.5F, 3.5F, -0.32F, 0.0F, 0.0F));

        // shards on the hump
        hump.m_171599_("shard0", CubeListBuilder.m_171558_()
                        .m_171514_(118, 59).m_171481_(-0.7F, -4.5F, -0.7F, 1.4F, 4.5F, 1.4F),
                PartPose.m_171423_(-4.2F, -4.6F, 2.0F, -0.7F, 0.0F, 0.5F));
        // The shards are children of the hump, so they follow the hump's pose rather than the
        // torso's alone. shard0 and shard1 sit on opposite sides (x -4.2 and 4.4) and lean outward
        // with z angles of 0.5 and -0.55, while shard2 sits near the middle.
        hump.m_171599_("shard1", CubeListBuilder.m_171558_()
                        .m_171514_(124, 59).m_171481_(-0.7F, -4.0F, -0.7F, 1.4F, 4.0F, 1.4F),
                PartPose.m_171423_(4.4F, -4.2F, 2.6F, -0.6F, 0.0F, -0.55F));
        hump.m_171599_("shard2", CubeListBuilder.m_171558_()
                        .m_171514_(230, 59).m_171481_(-0.7F, -3.4F, -0.7F, 1.4F, 3.4F, 1.4F),
                PartPose.m_171423_(-1.2F, -5.0F, 3.6F, -0.9F, 0.0F, 0.15F));

        // crowns on top of the torso
        torso.m_171599_("left_crown0", CubeListBuilder.m_171558_()
                        .m_171514_(130, 59).m_171481_(-0.7F, -4.2F, -0.7F, 1.4F, 4.2F, 1.4F),
                PartPose.m_171423_(6.6F, -24.6F, 0.4F, -0.25F, 0.0F, 0.42F));
        // The crowns start at y -24.6, 0.6 above the torso's top face at -24.0. The right pair
        // copies this left pair with x and z angle negated.
        torso.m_171599_("left_crown1", CubeListBuilder.m_171558_()
                        .m_171514_(236, 59).m_171481_(-0.7F, -3.2F, -0.7F, 1.4F, 3.2F, 1.4F),
                PartPose.m_171423_(5.0F, -24.6F, 3.0F, -0.25F, 0.0F, 0.22F));
        torso.m_171599_("right_crown0", CubeListBuilder.m_171558_()
                        .m_171514_(136, 59).m_171481_(-0.7F, -4.2F, -0.7F, 1.4F, 4.2F, 1.4F),
                PartPose.m_171423_(-6.6F, -24.6F, 0.4F, -0.25F, 0.0F, -0.42F));
        torso.m_171599_("right_crown1", CubeListBuilder.m_171558_()
                        .m_171514_(242, 59).m_171481_(-0.7F, -3.2F, -0.7F, 1.4F, 3.2F, 1.4F),
                PartPose.m_171423_(-5.0F, -24.6F, 3.0F, -0.25F, 0.0F, -0.22F));

        // ---- spine chain (spine0..5) ----
        torso.m_171599_("spine0", CubeListBuilder.m_171558_()
                        .m_171514_(106, 59).m_171481_(-0.75F, -5.0F, -0.75F, 1.5F, 5.0F, 1.5F),
                PartPose.m_171423_(0.0F, -19.0F, 5.3F, -1.25F, 0.0F, 0.0F));
        // The spine pieces step evenly down the back. y rises by 3.1 from -19.0 to -3.5, box
        // length falls by 0.45 from 5.0 to 2.75, and the x angle eases by 0.06 from -1.25 to
        // -0.95, all at z 5.3, just inside the back face at 5.5. Keeping the pattern, a further
        // piece would sit at y -0.4 with length 2.3 and angle -0.89.
        torso.m_171599_("spine1", CubeListBuilder.m_171558_()
                        .m_171514_(112, 59).m_171481_(-0.75F, -4.55F, -0.75F, 1.5F, 4.55F, 1.5F),
                PartPose.m_171423_(0.0F, -15.9F, 5.3F, -1.19F, 0.0F, 0.0F));
        torso.m_171599_("spine2", CubeListBuilder.m_171558_()
                        .m_171514_(142, 59).m_171481_(-0.75F, -4.1F, -0.75F, 1.5F, 4.1F, 1.5F),
                PartPose.m_171423_(0.0F, -12.8F, 5.3F, -1.13F, 0.0F, 0.0F));
        torso.m_171599_("spine3", CubeListBuilder.m_171558_()
                        .m_171514_(148, 59).m_171481_(-0.75F, -3.65F, -0.75F, 1.5F, 3.65F, 1.5F),
                PartPose.m_171423_(0.0F, -9.7F, 5.3F, -1.07F, 0.0F, 0.0F));
        torso.m_171599_("spine4", CubeListBuilder.m_171558_()
                        .m_171514_(248, 59).m_171481_(-0.75F, -3.2F, -0.75F, 1.5F, 3.2F, 1.5F),
                PartPose.m_171423_(0.0F, -6.6F, 5.3F, -1.01F, 0.0F, 0.0F));
        torso.m_171599_("spine5", CubeListBuilder.m_171558_()
                        .m_171514_(0, 67).m_171481_(-0.75F, -2.75F, -0.75F, 1.5F, 2.75F, 1.5F),
                PartPose.m_171423_(0.0F, -3.5F, 5.3F, -0.95F, 0.0F, 0.0F));

        // ---- soul bits on the front ----
        torso.m_171599_("soul0", CubeListBuilder.m_171558_()
                        .m_171514_(142, 67).m_171481_(-1.3F, -1.3F, -0.7F, 2.6F, 2.6F, 0.7F),
                PartPose.m_171423_(-2.6F, -16.2F, -1.05F, 0.0F, 0.0F, 0.25F));
        // Each soul piece has a box depth of -0.7..0 and sits at z -1.05, so it spans -1.75 to
        // -1.05, 0.05 clear of the back block's front face at -1.0. Their y values (-16.2 to
        // -10.4) and x values (within ±2.6) keep them inside the front opening.
        torso.m_171599_("soul1", CubeListBuilder.m_171558_()
                        .m_171514_(149, 67).m_171481_(-1.3F, -1.3F, -0.7F, 2.6F, 2.6F, 0.7F),
                PartPose.m_171423_(2.5F, -13.0F, -1.05F, 0.0F, 0.0F, -0.3F));
        torso.m_171599_("soul2", CubeListBuilder.m_171558_()
                        .m_171514_(156, 67).m_171481_(-1.3F, -1.3F, -0.7F, 2.6F, 2.6F, 0.7F),
                PartPose.m_171423_(-0.4F, -10.4F, -1.05F, 0.0F, 0.0F, 0.1F));

        // ---- fangs on the mouth ----
        torso.m_171599_("maw_top0_0", CubeListBuilder.m_171558_()
                        .m_171514_(178, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 2.6F, 0.9F),
                PartPose.m_171419_(-4.2F, -20.0F, -5.05F));
        // Fangs come in top and bottom pairs at the same x. Top fangs hang down from y -20.0 with
        // box y 0..h, and bottom fangs rise from -8.0 with box y -h..0, at the two edges of the
        // opening. This front row sits at z -5.05, so its 0.45 half-depth brings the front face to
        // -5.5, flush with the frame. The x step is 1.68 across six columns from -4.2 to 4.2.
        torso.m_171599_("maw_bot0_0", CubeListBuilder.m_171558_()
                        .m_171514_(90, 72).m_171481_(-0.45F, -2.08F, -0.45F, 0.9F, 2.08F, 0.9F),
                PartPose.m_171419_(-4.2F, -8.0F, -5.05F));
        // Lengths alternate so a long fang faces a short one. Top fangs are 2.6 or 1.95 (0.75 ×
        // 2.6), and bottom fangs are 2.08 (0.8 × 2.6) or 2.6. For example, column 0 pairs 2.6 on
        // top with 2.08 below, and column 1 pairs 1.95 with 2.6.
        torso.m_171599_("maw_top0_1", CubeListBuilder.m_171558_()
                        .m_171514_(94, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.95F, 0.9F),
                PartPose.m_171419_(-2.52F, -20.0F, -5.05F));
        torso.m_171599_("maw_bot0_1", CubeListBuilder.m_171558_()
                        .m_171514_(182, 67).m_171481_(-0.45F, -2.6F, -0.45F, 0.9F, 2.6F, 0.9F),
                PartPose.m_171419_(-2.52F, -8.0F, -5.05F));
        torso.m_171599_("maw_top0_2", CubeListBuilder.m_171558_()
                        .m_171514_(186, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 2.6F, 0.9F),
                PartPose.m_171419_(-0.84F, -20.0F, -5.05F));
        torso.m_171599_("maw_bot0_2", CubeListBuilder.m_171558_()
                        .m_171514_(98, 72).m_171481_(-0.45F, -2.08F, -0.45F, 0.9F, 2.08F, 0.9F),
                PartPose.m_171419_(-0.84F, -8.0F, -5.05F));
        torso.m_171599_("maw_top0_3", CubeListBuilder.m_171558_()
                        .m_171514_(102, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.95F, 0.9F),
                PartPose.m_171419_(0.84F, -20.0F, -5.05F));
        torso.m_171599_("maw_bot0_3", CubeListBuilder.m_171558_()
                        .m_171514_(190, 67).m_171481_(-0.45F, -2.6F, -0.45F, 0.9F, 2.6F, 0.9F),
                PartPose.m_171419_(0.84F, -8.0F, -5.05F));
        torso.m_171599_("maw_top0_4", CubeListBuilder.m_171558_()
                        .m_171514_(194, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 2.6F, 0.9F),
                PartPose.m_171419_(2.52F, -20.0F, -5.05F));
        torso.m_171599_("maw_bot0_4", CubeListBuilder.m_171558_()
                        .m_171514_(106, 72).m_171481_(-0.45F, -2.08F, -0.45F, 0.9F, 2.08F, 0.9F),
                PartPose.m_171419_(2.52F, -8.0F, -5.05F));
        torso.m_171599_("maw_top0_5", CubeListBuilder.m_171558_()
                        .m_171514_(110, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.95F, 0.9F),
                PartPose.m_171419_(4.2F, -20.0F, -5.05F));
        torso.m_171599_("maw_bot0_5", CubeListBuilder.m_171558_()
                        .m_171514_(198, 67).m_171481_(-0.45F, -2.6F, -0.45F, 0.9F, 2.6F, 0.9F),
                PartPose.m_171419_(4.2F, -8.0F, -5.05F));

        // The second row sits farther back at z -3.3, with five columns 2.1 apart. It keeps the
        // same ratios on a base length of 1.9: 1.425 = 0.75 × 1.9 and 1.52 = 0.8 × 1.9.
        torso.m_171599_("maw_top1_0", CubeListBuilder.m_171558_()
                        .m_171514_(114, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.9F, 0.9F),
                PartPose.m_171419_(-4.2F, -20.0F, -3.3F));
        torso.m_171599_("maw_bot1_0", CubeListBuilder.m_171558_()
                        .m_171514_(118, 72).m_171481_(-0.45F, -1.52F, -0.45F, 0.9F, 1.52F, 0.9F),
                PartPose.m_171419_(-4.2F, -8.0F, -3.3F));
        torso.m_171599_("maw_top1_1", CubeListBuilder.m_171558_()
                        .m_171514_(122, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.425F, 0.9F),
                PartPose.m_171419_(-2.1F, -20.0F, -3.3F));
        torso.m_171599_("maw_bot1_1", CubeListBuilder.m_171558_()
                        .m_171514_(126, 72).m_171481_(-0.45F, -1.9F, -0.45F, 0.9F, 1.9F, 0.9F),
                PartPose.m_171419_(-2.1F, -8.0F, -3.3F));
        torso.m_171599_("maw_top1_2", CubeListBuilder.m_171558_()
                        .m_171514_(130, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.9F, 0.9F),
                PartPose.m_171419_(0.0F, -20.0F, -3.3F));
        torso.m_171599_("maw_bot1_2", CubeListBuilder.m_171558_()
                        .m_171514_(134, 72).m_171481_(-0.45F, -1.52F, -0.45F, 0.9F, 1.52F, 0.9F),
                PartPose.m_171419_(0.0F, -8.0F, -3.3F));
        torso.m_171599_("maw_top1_3", CubeListBuilder.m_171558_()
                        .m_171514_(138, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.425F, 0.9F),
                PartPose.m_171419_(2.1F, -20.0F, -3.3F));
        torso.m_171599_("maw_bot1_3", CubeListBuilder.m_171558_()
                        .m_171514_(142, 72).m_171481_(-0.45F, -1.9F, -0.45F, 0.9F, 1.9F, 0.9F),
                PartPose.m_171419_(2.1F, -8.0F, -3.3F));
        torso.m_171599_("maw_top1_4", CubeListBuilder.m_171558_()
                        .m_171514_(146, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.9F, 0.9F),
                PartPose.m_171419_(4.2F, -20.0F, -3.3F));
        torso.m_171599_("maw_bot1_4", CubeListBuilder.m_171558_()
                        .m_171514_(150, 72).m_171481_(-0.45F, -1.52F, -0.45F, 0.9F, 1.52F, 0.9F),
                PartPose.m_171419_(4.2F, -8.0F, -3.3F));

        // ---- tongue ----
        PartDefinition tongue = torso.m_171599_("tongue", CubeListBuilder.m_171558_()
                        .m_171514_(205, 59).m_171481_(-1.4F, -0.7F, -3.4F, 2.8F, 1.3F, 3.6F),
                PartPose.m_171423_(0.0F, -8.7F, -1.8F, 0.05F, 0.0F, 0.0F));
        // Each tongue segment is pinned 0.1 behind the front end of the one before it. The tongue
        // box front is at -3.4 and the mid segment is pinned at -3.3; the mid front is at -3.2 and
        // the tip is pinned at -3.1. Widths narrow from 2.8 to 2.3 to 1.6, so the chain tapers.
        // The root sits at y -8.7, just above the opening's bottom edge at -8.0.
        PartDefinition tongue_mid = tongue.m_171599_("tongue_mid", CubeListBuilder.m_171558_()
                        .m_171514_(218, 59).m_171481_(-1.15F, -0.6F, -3.2F, 2.3F, 1.1F, 3.3F),
                PartPose.m_171419_(0.0F, 0.0F, -3.3F));
        tongue_mid.m_171599_("tongue_tip", CubeListBuilder.m_171558_()
                        .m_171514_(85, 67).m_171481_(-0.8F, -0.5F, -2.8F, 1.6F, 0.9F, 2.9F),
                PartPose.m_171419_(0.0F, 0.0F, -3.1F));

        // ---- left ribs, each with a tip ----
        PartDefinition left_rib0 = torso.m_171599_("left_rib0", CubeListBuilder.m_171558_()
                        .m_171514_(218, 67).m_171481_(-4.375F, -0.6F, -0.6F, 4.375F, 1.2F, 1.2F),
                PartPose.m_171423_(5.0F, -18.4F, -5.2F, 0.0F, -0.45F, 0.0F));
        // Left ribs start at x 5.0, the inner edge of the left pillar, and their box runs from
        // -length to 0, so they reach toward the centre of the opening. Each tip is pinned at
        // -length, the rib's far end, and bends by -0.35 around z. The four rows sit at y -18.4,
        // -15.6, -12.8 and -10.0, 2.8 apart and inside the opening.
        left_rib0.m_171599_("left_rib0_tip", CubeListBuilder.m_171558_()
                        .m_171514_(218, 72).m_171481_(-1.6F, -0.45F, -0.45F, 1.6F, 0.9F, 0.9F),
                PartPose.m_171423_(-4.375F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F));

        PartDefinition left_rib1 = torso.m_171599_("left_rib1", CubeListBuilder.m_171558_()
                        .m_171514_(230, 67).m_171481_(-4.725F, -0.6F, -0.6F, 4.725F, 1.2F, 1.2F),
                PartPose.m_171423_(5.0F, -15.6F, -5.2F, 0.0F, -0.45F, 0.0F));
        // The two middle ribs are longer: 4.725 = 1.08 × 4.375. A tip's pinned x must equal the
        // negated length of its own rib, or the tip will not meet the rib's end.
        left_rib1.m_171599_("left_rib1_tip", CubeListBuilder.m_171558_()
                        .m_171514_(223, 72).m_171481_(-1.6F, -0.45F, -0.45F, 1.6F, 0.9F, 0.9F),
                PartPose.m_171423_(-4.725F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F));

        PartDefinition left_rib2 = torso.m_171599_("left_rib2", CubeListBuilder.m_171558_()
                        .m_171514_(242, 67).m_171481_(-4.725F, -0.6F, -0.6F, 4.725F, 1.2F, 1.2F),
                PartPose.m_171423_(5.0F, -12.8F, -5.2F, 0.0F, -0.45F, 0.0F));
        left_rib2.m_171599_("left_rib2_tip", CubeListBuilder.m_171558_()
                        .m_171514_(228, 72).m_171481_(-1.6F, -0.45F, -0.45F, 1.6F, 0.9F, 0.9F),
                PartPose.m_171423_(-4.725F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F));

        PartDefinition left_rib3 = torso.m_171599_("left_rib3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 72).m_171481_(-4.375F, -0.6F, -0.6F, 4.375F, 1.2F, 1.2F),
                PartPose.m_171423_(5.0F, -10.0F, -5.2F, 0.0F, -0.45F, 0.0F));
        left_rib3.m_171599_("left_rib3_tip", CubeListBuilder.m_171558_()
                        .m_171514_(233, 72).m_171481_(-1.6F, -0.45F, -0.45F, 1.6F, 0.9F, 0.9F),
                PartPose.m_171423_(-4.375F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F));

        // ---- right ribs ----
        PartDefinition right_rib0 = torso.m_171599_("right_rib0", CubeListBuilder.m_171558_()
                        .m_171514_(12, 72).m_171481_(0.0F, -0.6F, -0.6F, 4.375F, 1.2F, 1.2F),
                PartPose.m_171423_(-5.0F, -18.4F, -5.2F, 0.0F, 0.45F, 0.0F));
        // Right ribs are built differently from the left ones instead of only flipping the pose.
        // Their box runs from 0 to +length and the tip is pinned at +length. The x position, y
        // angle and tip z angle are all negated.
        right_rib0.m_171599_("right_rib0_tip", CubeListBuilder.m_171558_()
                        .m_171514_(238, 72).m_171481_(0.0F, -0.45F, -0.45F, 1.6F, 0.9F, 0.9F),
                PartPose.m_171423_(4.375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.35F));

        PartDefinition right_rib1 = torso.m_171599_("right_rib1", CubeListBuilder.m_171558_()
                        .m_171514_(24, 72).m_171481_(0.0F, -0.6F, -0.6F, 4.725F, 1.2F, 1.2F),
                PartPose.m_171423_(-5.0F, -15.6F, -5.2F, 0.0F, 0.45F, 0.0F));
        right_rib1.m_171599_("right_rib1_tip", CubeListBuilder.m_171558_()
                        .m_171514_(243, 72).m_171481_(0.0F, -0.45F, -0.45F, 1.6F, 0.9F, 0.9F),
                PartPose.m_171423_(4.725F, 0.0F, 0.0F, 0.0F, 0.0F, 0.35F));

        PartDefinition right_rib2 = torso.m_171599_("right_rib2", CubeListBuilder.m_171558_()
                        .m_171514_(36, 72).m_171481_(0.0F, -0.6F, -0.6F, 4.725F, 1.2F, 1.2F),
                PartPose.m_171423_(-5.0F, -12.8F, -5.2F, 0.0F, 0.45F, 0.0F));
        right_rib2.m_171599_("right_rib2_tip", CubeListBuilder.m_171558_()
                        .m_171514_(248, 72).m_171481_(0.0F, -0.45F, -0.45F, 1.6F, 0.9F, 0.9F),
                PartPose.m_171423_(4.725F, 0.0F, 0.0F, 0.0F, 0.0F, 0.35F));

        PartDefinition right_rib3 = torso.m_171599_("right_rib3", CubeListBuilder.m_171558_()
                        .m_171514_(48, 72).m_171481_(0.0F, -0.6F, -0.6F, 4.375F, 1.2F, 1.2F),
                PartPose.m_171423_(-5.0F, -10.0F, -5.2F, 0.0F, 0.45F, 0.0F));
        right_rib3.m_171599_("right_rib3_tip", CubeListBuilder.m_171558_()
                        .m_171514_(0, 75).m_171481_(0.0F, -0.45F, -0.45F, 1.6F, 0.9F, 0.9F),
                PartPose.m_171423_(4.375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.35F));

        // ---- neck + head ----
        PartDefinition neck = torso.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(78, 26).m_171481_(-3.6F, -3.8F, -8.2F, 7.2F, 7.0F, 9.0F),
                PartPose.m_171423_(0.0F, -24.5F, -2.0F, -0.58F, 0.0F, 0.0F));

        // The neck is pinned at y -24.5, 0.5 above the torso top. Its -0.58 x angle more than
        // cancels the torso's 0.45, for a net -0.13. The head adds 0.22 for a net 0.09, plus a
        // 0.24 z tilt that no other part on the head offsets.
        PartDefinition head = neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 26).m_171481_(-5.6F, -8.5F, -10.2F, 11.2F, 8.8F, 10.4F),
                PartPose.m_171423_(0.0F, -0.4F, -7.2F, 0.22F, 0.0F, 0.24F));

        // ---- upper teeth (tooth_up*/tooth_in*) ----
        head.m_171599_("tooth_up0", CubeListBuilder.m_171558_()
                        .m_171514_(154, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 2.0F, 0.9F),
                PartPose.m_171419_(-3.6F, 0.25F, -9.6F));
        // Upper teeth hang down from y 0.25, near the head box's bottom face at -8.5 + 8.8 = 0.3,
        // in two rows. The outer row is at z -9.6 with an x step of 1.8. The inner row is at z
        // -7.8, with each x at 0.85 of its outer partner (3.06 = 0.85 × 3.6, 1.53 = 0.85 × 1.8).
        head.m_171599_("tooth_in0", CubeListBuilder.m_171558_()
                        .m_171514_(158, 72).m_171481_(-0.38F, 0.0F, -0.38F, 0.76F, 1.4F, 0.76F),
                PartPose.m_171419_(-3.06F, 0.25F, -7.8F));
        head.m_171599_("tooth_up1", CubeListBuilder.m_171558_()
                        .m_171514_(162, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.5F, 0.9F),
                PartPose.m_171419_(-1.8F, 0.25F, -9.6F));
        head.m_171599_("tooth_in1", CubeListBuilder.m_171558_()
                        .m_171514_(166, 72).m_171481_(-0.38F, 0.0F, -0.38F, 0.76F, 1.4F, 0.76F),
                PartPose.m_171419_(-1.53F, 0.25F, -7.8F));
        head.m_171599_("tooth_up2", CubeListBuilder.m_171558_()
                        .m_171514_(170, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 2.0F, 0.9F),
                PartPose.m_171419_(0.0F, 0.25F, -9.6F));
        head.m_171599_("tooth_in2", CubeListBuilder.m_171558_()
                        .m_171514_(174, 72).m_171481_(-0.38F, 0.0F, -0.38F, 0.76F, 1.4F, 0.76F),
                PartPose.m_171419_(0.0F, 0.25F, -7.8F));
        head.m_171599_("tooth_up3", CubeListBuilder.m_171558_()
                        .m_171514_(178, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 1.5F, 0.9F),
                PartPose.m_171419_(1.8F, 0.25F, -9.6F));
        head.m_171599_("tooth_in3", CubeListBuilder.m_171558_()
                        .m_171514_(182, 72).m_171481_(-0.38F, 0.0F, -0.38F, 0.76F, 1.4F, 0.76F),
                PartPose.m_171419_(1.53F, 0.25F, -7.8F));
        head.m_171599_("tooth_up4", CubeListBuilder.m_171558_()
                        .m_171514_(186, 72).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 2.0F, 0.9F),
                PartPose.m_171419_(3.6F, 0.25F, -9.6F));
        head.m_171599_("tooth_in4", CubeListBuilder.m_171558_()
                        .m_171514_(190, 72).m_171481_(-0.38F, 0.0F, -0.38F, 0.76F, 1.4F, 0.76F),
                PartPose.m_171419_(3.06F, 0.25F, -7.8F));

        // ---- left jaw ----
        PartDefinition left_jaw = head.m_171599_("left_jaw", CubeListBuilder.m_171558_()
                        .m_171514_(0, 46).m_171481_(-5.3F, 0.0F, -9.5F, 5.2F, 3.4F, 9.6F),
                PartPose.m_171423_(5.4F, 0.3F, -0.6F, 0.32F, -0.12F, 0.0F));

        // The left jaw is pinned at x 5.4 with box x -5.3..-0.1, so before rotation it covers
        // 0.1..5.3 in head space. The right jaw's box 0.1..5.3, pinned at -5.4, covers -5.3..-0.1,
        // leaving a 0.2 gap at the centre. Jaw teeth rise from y 0.05 with box -h..0, 1.4 apart,
        // and as jaw children they follow the jaw's 0.32 pitch.
        left_jaw.m_171599_("left_jaw_tooth0", CubeListBuilder.m_171558_()
                        .m_171514_(194, 72).m_171481_(-0.42F, -1.7F, -0.42F, 0.84F, 1.7F, 0.84F),
                PartPose.m_171419_(-4.4F, 0.05F, -8.75F));
        left_jaw.m_171599_("left_jaw_tooth1", CubeListBuilder.m_171558_()
                        .m_171514_(198, 72).m_171481_(-0.42F, -1.3F, -0.42F, 0.84F, 1.3F, 0.84F),
                PartPose.m_171419_(-3.0F, 0.05F, -8.75F));
        left_jaw.m_171599_("left_jaw_tooth2", CubeListBuilder.m_171558_()
                        .m_171514_(202, 72).m_171481_(-0.42F, -1.7F, -0.42F, 0.84F, 1.7F, 0.84F),
                PartPose.m_171419_(-1.6F, 0.05F, -8.75F));
        // The molars sit behind the front teeth at z -6.6 and -4.6 and farther out at x -4.7. They
        // are shorter (1.1) and thinner (0.72) than the front teeth.
        left_jaw.m_171599_("left_jaw_molar0", CubeListBuilder.m_171558_()
                        .m_171514_(5, 75).m_171481_(-0.36F, -1.1F, -0.36F, 0.72F, 1.1F, 0.72F),
                PartPose.m_171419_(-4.7F, 0.05F, -6.6F));
        left_jaw.m_171599_("left_jaw_molar1", CubeListBuilder.m_171558_()
                        .m_171514_(8, 75).m_171481_(-0.36F, -1.1F, -0.36F, 0.72F, 1.1F, 0.72F),
                PartPose.m_171419_(-4.7F, 0.05F, -4.6F));
        left_jaw.m_171599_("left_jaw_spike", CubeListBuilder.m_171558_()
                        .m_171514_(202, 67).m_171481_(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.m_171423_(-4.9F, 2.4F, -3.0F, 0.5F, 0.0F, 0.9F));
        // The jaw box spans y 0..3.4, so a strand pinned at 3.3 hanging down 4.6 overlaps the jaw
        // by 0.1 and reaches to 7.9.
        left_jaw.m_171599_("left_strand", CubeListBuilder.m_171558_()
                        .m_171514_(201, 59).m_171481_(-0.25F, 0.0F, -0.25F, 0.5F, 4.6F, 0.5F),
                PartPose.m_171423_(-2.6F, 3.3F, -6.0F, 0.1F, 0.0F, 0.08F));

        // ---- eyes (4 left pupils + 2 right + tears) ----
        head.m_171599_("left_pupil0", CubeListBuilder.m_171558_()
                        .m_171514_(21, 75).m_171481_(-0.32F, -0.32F, -0.12F, 0.64F, 0.64F, 0.12F),
                PartPose.m_171419_(2.7F, -5.6F, -10.22F));
        // The pupil box depth -0.12..0 at z -10.22 puts each pupil at -10.34..-10.22, 0.02 clear
        // of the head's front face at -10.2, so the face box does not cover it. The tears, at
        // -10.25 with depth 0.18, stand slightly farther out.
        head.m_171599_("left_pupil1", CubeListBuilder.m_171558_()
                        .m_171514_(23, 75).m_171481_(-0.32F, -0.32F, -0.12F, 0.64F, 0.64F, 0.12F),
                PartPose.m_171419_(3.5F, -3.1F, -10.22F));
        head.m_171599_("left_pupil2", CubeListBuilder.m_171558_()
                        .m_171514_(25, 75).m_171481_(-0.32F, -0.32F, -0.12F, 0.64F, 0.64F, 0.12F),
                PartPose.m_171419_(4.6F, -6.9F, -10.22F));
        head.m_171599_("left_pupil3", CubeListBuilder.m_171558_()
                        .m_171514_(27, 75).m_171481_(-0.32F, -0.32F, -0.12F, 0.64F, 0.64F, 0.12F),
                PartPose.m_171419_(1.2F, -7.3F, -10.22F));

        // ---- left horns ----
        head.m_171599_("left_horn0", CubeListBuilder.m_171558_()
                        .m_171514_(6, 67).m_171481_(-0.6F, -3.4F, -0.6F, 1.2F, 3.4F, 1.2F),
                PartPose.m_171423_(4.4F, -8.3F, -4.0F, -0.55F, 0.0F, -0.55F));
        // The head is not symmetric. The left side has four pupils and two horns; the right side
        // has two pupils, placed at the negated x of left_pupil0 and left_pupil1, and one horn
        // that matches neither left horn. An edit to one side does not carry over to the other.
        head.m_171599_("left_horn1", CubeListBuilder.m_171558_()
                        .m_171514_(163, 67).m_171481_(-0.6F, -2.4F, -0.6F, 1.2F, 2.4F, 1.2F),
                PartPose.m_171423_(2.0F, -8.4F, -1.8F, -0.9F, 0.0F, -0.2F));

        head.m_171599_("left_tear", CubeListBuilder.m_171558_()
                        .m_171514_(17, 75).m_171481_(-0.4F, 0.0F, -0.18F, 0.8F, 1.3F, 0.18F),
                PartPose.m_171419_(2.9F, -4.4F, -10.25F));

        // ---- right jaw (mirror) ----
        PartDefinition right_jaw = head.m_171599_("right_jaw", CubeListBuilder.m_171558_()
                        .m_171514_(30, 46).m_171481_(0.1F, 0.0F, -9.5F, 5.2F, 3.4F, 9.6F),
                PartPose.m_171423_(-5.4F, 0.3F, -0.6F, 0.32F, 0.12F, 0.0F));

        // Right jaw children repeat the left jaw's with x negated, and for the spike and strand
        // the z angle negated too, because the right jaw box extends toward +x.
        right_jaw.m_171599_("right_jaw_tooth0", CubeListBuilder.m_171558_()
                        .m_171514_(206, 72).m_171481_(-0.42F, -1.7F, -0.42F, 0.84F, 1.7F, 0.84F),
                PartPose.m_171419_(4.4F, 0.05F, -8.75F));
        right_jaw.m_171599_("right_jaw_tooth1", CubeListBuilder.m_171558_()
                        .m_171514_(210, 72).m_171481_(-0.42F, -1.3F, -0.42F, 0.84F, 1.3F, 0.84F),
                PartPose.m_171419_(3.0F, 0.05F, -8.75F));
        right_jaw.m_171599_("right_jaw_tooth2", CubeListBuilder.m_171558_()
                        .m_171514_(214, 72).m_171481_(-0.42F, -1.7F, -0.42F, 0.84F, 1.7F, 0.84F),
                PartPose.m_171419_(1.6F, 0.05F, -8.75F));
        right_jaw.m_171599_("right_jaw_molar0", CubeListBuilder.m_171558_()
                        .m_171514_(11, 75).m_171481_(-0.36F, -1.1F, -0.36F, 0.72F, 1.1F, 0.72F),
                PartPose.m_171419_(4.7F, 0.05F, -6.6F));
        right_jaw.m_171599_("right_jaw_molar1", CubeListBuilder.m_171558_()
                        .m_171514_(14, 75).m_171481_(-0.36F, -1.1F, -0.36F, 0.72F, 1.1F, 0.72F),
                PartPose.m_171419_(4.7F, 0.05F, -4.6F));
        // The spike's pinned y of 2.4 lies inside the jaw box, which spans y 0..3.4, so its base
        // is hidden in the jaw.
        right_jaw.m_171599_("right_jaw_spike", CubeListBuilder.m_171558_()
                        .m_171514_(206, 67).m_171481_(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.m_171423_(4.9F, 2.4F, -3.0F, 0.5F, 0.0F, -0.9F));
        right_jaw.m_171599_("right_strand", CubeListBuilder.m_171558_()
                        .m_171514_(203, 59).m_171481_(-0.25F, 0.0F, -0.25F, 0.5F, 4.6F, 0.5F),
                PartPose.m_171423_(2.6F, 3.3F, -6.0F, 0.1F, 0.0F, -0.08F));

        head.m_171599_("right_pupil0", CubeListBuilder.m_171558_()
                        .m_171514_(29, 75).m_171481_(-0.32F, -0.32F, -0.12F, 0.64F, 0.64F, 0.12F),
                PartPose.m_171419_(-2.7F, -5.6F, -10.22F));
        head.m_171599_("right_pupil1", CubeListBuilder.m_171558_()
                        .m_171514_(31, 75).m_171481_(-0.32F, -0.32F, -0.12F, 0.64F, 0.64F, 0.12F),
                PartPose.m_171419_(-3.5F, -3.1F, -10.22F));

        // This horn sits lower and more forward than either left horn (z -6.5 against -4.0 and
        // -1.8) and is longer (4.2).
        head.m_171599_("right_horn0", CubeListBuilder.m_171558_()
                        .m_171514_(166, 59).m_171481_(-0.6F, -4.2F, -0.6F, 1.2F, 4.2F, 1.2F),
                PartPose.m_171423_(-4.9F, -8.0F, -6.5F, -0.35F, 0.0F, 0.75F));

        head.m_171599_("right_tear", CubeListBuilder.m_171558_()
                        .m_171514_(19, 75).m_171481_(-0.4F, 0.0F, -0.18F, 0.8F, 1.3F, 0.18F),
                PartPose.m_171419_(-2.9F, -4.4F, -10.25F));

        // ---- left arm ----
        PartDefinition left_arm = torso.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(107, 0).m_171481_(-2.8F, -1.6F, -2.8F, 5.6F, 17.9F, 5.6F),
                PartPose.m_171423_(11.2F, -22.5F, -0.5F, -0.27F, 0.0F, -0.16F));

        // The arm is pinned at x 11.2, y -22.5, which falls within the shoulder box at x
        // 8.0..12.2, y -25.0..-19.5. Spurs are arm children, so they swing with the whole arm;
        // their x angles of 0.9 and 1.1 tip them well off the arm's axis.
        left_arm.m_171599_("left_spur0", CubeListBuilder.m_171558_()
                        .m_171514_(11, 67).m_171481_(-0.6F, -3.4F, -0.6F, 1.2F, 3.4F, 1.2F),
                PartPose.m_171423_(0.4F, 2.0F, 2.6F, 0.9F, 0.0F, -0.35F));
        left_arm.m_171599_("left_spur1", CubeListBuilder.m_171558_()
                        .m_171514_(168, 67).m_171481_(-0.6F, -2.6F, -0.6F, 1.2F, 2.6F, 1.2F),
                PartPose.m_171423_(0.4F, 7.0F, 2.9F, 1.1F, 0.0F, -0.35F));

        // The arm box ends at -1.6 + 17.9 = 16.3, and the forearm starts 0.2 past it at 16.5. Only
        // the two forearms are built with m_171488_ and CubeDeformation(-0.05). The negative
        // deformation shrinks the box by 0.05 on every side, so its 4.8 width draws as 4.7.
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(153, 0).m_171488_(-2.4F, 0.0F, -2.4F, 4.8F, 16.4F, 4.8F, new CubeDeformation(-0.05F)),
                PartPose.m_171423_(0.0F, 16.5F, 0.0F, -0.3F, 0.0F, 0.0F));

        // The elbow spike is a forearm child pinned at y 0.6, z 2.2, just inside the forearm's
        // back face at 2.4. Its 1.35 x angle tips it far from the forearm's axis.
        left_forearm.m_171599_("left_elbow", CubeListBuilder.m_171558_()
                        .m_171514_(154, 59).m_171481_(-0.7F, -4.2F, -0.7F, 1.4F, 4.2F, 1.4F),
                PartPose.m_171423_(0.0F, 0.6F, 2.2F, 1.35F, 0.0F, 0.0F));

        // The forearm box ends at 16.4, and the hand is pinned at 16.0, overlapping it by 0.4.
        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(173, 46).m_171481_(-2.6F, 0.0F, -2.6F, 5.2F, 3.2F, 5.2F),
                PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.1F, 0.0F, 0.0F));

        // Fingers start at y 3.0, just inside the hand box's bottom at 3.2, at x -1.75, 0 and
        // 1.75. The outer two splay by ±0.0875 around z. Each next segment is pinned at the full
        // length of the box before it (4.0 then 3.2, or 4.6 then 3.6 for the middle finger). The x
        // angles 0.12, 0.3 and 0.45 add to a 0.87 curl at the claw.
        PartDefinition left_finger0 = left_hand.m_171599_("left_finger0", CubeListBuilder.m_171558_()
                        .m_171514_(171, 59).m_171481_(-0.62F, 0.0F, -0.62F, 1.24F, 4.0F, 1.24F),
                PartPose.m_171423_(-1.75F, 3.0F, -1.6F, 0.12F, 0.0F, 0.0875F));
        PartDefinition left_finger0_mid = left_finger0.m_171599_("left_finger0_mid", CubeListBuilder.m_171558_()
                        .m_171514_(16, 67).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 3.2F, 1.1F),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.3F, 0.0F, 0.0F));
        left_finger0_mid.m_171599_("left_finger0_claw", CubeListBuilder.m_171558_()
                        .m_171514_(61, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 3.4F, 0.9F),
                PartPose.m_171423_(0.0F, 3.2F, 0.0F, 0.45F, 0.0F, 0.0F));

        PartDefinition left_finger1 = left_hand.m_171599_("left_finger1", CubeListBuilder.m_171558_()
                        .m_171514_(176, 59).m_171481_(-0.62F, 0.0F, -0.62F, 1.24F, 4.6F, 1.24F),
                PartPose.m_171423_(0.0F, 3.0F, -1.6F, 0.12F, 0.0F, 0.0F));
        PartDefinition left_finger1_mid = left_finger1.m_171599_("left_finger1_mid", CubeListBuilder.m_171558_()
                        .m_171514_(21, 67).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 3.6F, 1.1F),
                PartPose.m_171423_(0.0F, 4.6F, 0.0F, 0.3F, 0.0F, 0.0F));
        left_finger1_mid.m_171599_("left_finger1_claw", CubeListBuilder.m_171558_()
                        .m_171514_(65, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 3.4F, 0.9F),
                PartPose.m_171423_(0.0F, 3.6F, 0.0F, 0.45F, 0.0F, 0.0F));

        PartDefinition left_finger2 = left_hand.m_171599_("left_finger2", CubeListBuilder.m_171558_()
                        .m_171514_(181, 59).m_171481_(-0.62F, 0.0F, -0.62F, 1.24F, 4.0F, 1.24F),
                PartPose.m_171423_(1.75F, 3.0F, -1.6F, 0.12F, 0.0F, -0.0875F));
        PartDefinition left_finger2_mid = left_finger2.m_171599_("left_finger2_mid", CubeListBuilder.m_171558_()
                        .m_171514_(26, 67).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 3.2F, 1.1F),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.3F, 0.0F, 0.0F));
        left_finger2_mid.m_171599_("left_finger2_claw", CubeListBuilder.m_171558_()
                        .m_171514_(69, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 3.4F, 0.9F),
                PartPose.m_171423_(0.0F, 3.2F, 0.0F, 0.45F, 0.0F, 0.0F));

        // The thumb has one segment plus a claw and sits on the hand's -x side here, +x on the
        // right hand. Its -0.4 x angle is repeated on the claw, for -0.8 in total.
        PartDefinition left_thumb = left_hand.m_171599_("left_thumb", CubeListBuilder.m_171558_()
                        .m_171514_(31, 67).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 3.4F, 1.2F),
                PartPose.m_171423_(-2.2F, 2.2F, 0.4F, -0.4F, 0.0F, 0.5F));

        left_thumb.m_171599_("left_thumb_claw", CubeListBuilder.m_171558_()
                        .m_171514_(210, 67).m_171481_(-0.42F, 0.0F, -0.42F, 0.84F, 2.6F, 0.84F),
                PartPose.m_171423_(0.0F, 3.4F, 0.0F, -0.4F, 0.0F, 0.0F));

        // ---- right arm (mirror of left) ----
        PartDefinition right_arm = torso.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(130, 0).m_171481_(-2.8F, -1.6F, -2.8F, 5.6F, 17.9F, 5.6F),
                PartPose.m_171423_(-11.2F, -22.5F, -0.5F, -0.27F, 0.0F, 0.16F));

        // The right arm and spurs repeat the left ones with x positions and z angles negated. The
        // y, z and x-angle values are unchanged.
        right_arm.m_171599_("right_spur0", CubeListBuilder.m_171558_()
                        .m_171514_(36, 67).m_171481_(-0.6F, -3.4F, -0.6F, 1.2F, 3.4F, 1.2F),
                PartPose.m_171423_(-0.4F, 2.0F, 2.6F, 0.9F, 0.0F, 0.35F));
        right_arm.m_171599_("right_spur1", CubeListBuilder.m_171558_()
                        .m_171514_(173, 67).m_171481_(-0.6F, -2.6F, -0.6F, 1.2F, 2.6F, 1.2F),
                PartPose.m_171423_(-0.4F, 7.0F, 2.9F, 1.1F, 0.0F, 0.35F));

        // This forearm uses the same -0.05 deformation as the left one, so both draw at the same
        // reduced size.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(173, 0).m_171488_(-2.4F, 0.0F, -2.4F, 4.8F, 16.4F, 4.8F, new CubeDeformation(-0.05F)),
                PartPose.m_171423_(0.0F, 16.5F, 0.0F, -0.3F, 0.0F, 0.0F));

        right_forearm.m_171599_("right_elbow", CubeListBuilder.m_171558_()
                        .m_171514_(160, 59).m_171481_(-0.7F, -4.2F, -0.7F, 1.4F, 4.2F, 1.4F),
                PartPose.m_171423_(0.0F, 0.6F, 2.2F, 1.35F, 0.0F, 0.0F));

        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(194, 46).m_171481_(-2.6F, 0.0F, -2.6F, 5.2F, 3.2F, 5.2F),
                PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.1F, 0.0F, 0.0F));

        // As with the toes, the three fingers keep the same x positions and angles as on the left
        // hand because they are symmetric about the hand's centre. Only the thumb's x and z angle
        // are negated on this side.
        PartDefinition right_finger0 = right_hand.m_171599_("right_finger0", CubeListBuilder.m_171558_()
                        .m_171514_(186, 59).m_171481_(-0.62F, 0.0F, -0.62F, 1.24F, 4.0F, 1.24F),
                PartPose.m_171423_(-1.75F, 3.0F, -1.6F, 0.12F, 0.0F, 0.0875F));
        PartDefinition right_finger0_mid = right_finger0.m_171599_("right_finger0_mid", CubeListBuilder.m_171558_()
                        .m_171514_(41, 67).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 3.2F, 1.1F),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.3F, 0.0F, 0.0F));
        right_finger0_mid.m_171599_("right_finger0_claw", CubeListBuilder.m_171558_()
                        .m_171514_(73, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 3.4F, 0.9F),
                PartPose.m_171423_(0.0F, 3.2F, 0.0F, 0.45F, 0.0F, 0.0F));

        PartDefinition right_finger1 = right_hand.m_171599_("right_finger1", CubeListBuilder.m_171558_()
                        .m_171514_(191, 59).m_171481_(-0.62F, 0.0F, -0.62F, 1.24F, 4.6F, 1.24F),
                PartPose.m_171423_(0.0F, 3.0F, -1.6F, 0.12F, 0.0F, 0.0F));
        PartDefinition right_finger1_mid = right_finger1.m_171599_("right_finger1_mid", CubeListBuilder.m_171558_()
                        .m_171514_(46, 67).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 3.6F, 1.1F),
                PartPose.m_171423_(0.0F, 4.6F, 0.0F, 0.3F, 0.0F, 0.0F));
        right_finger1_mid.m_171599_("right_finger1_claw", CubeListBuilder.m_171558_()
                        .m_171514_(77, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 3.4F, 0.9F),
                PartPose.m_171423_(0.0F, 3.6F, 0.0F, 0.45F, 0.0F, 0.0F));

        PartDefinition right_finger2 = right_hand.m_171599_("right_finger2", CubeListBuilder.m_171558_()
                        .m_171514_(196, 59).m_171481_(-0.62F, 0.0F, -0.62F, 1.24F, 4.0F, 1.24F),
                PartPose.m_171423_(1.75F, 3.0F, -1.6F, 0.12F, 0.0F, -0.0875F));
        PartDefinition right_finger2_mid = right_finger2.m_171599_("right_finger2_mid", CubeListBuilder.m_171558_()
                        .m_171514_(51, 67).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 3.2F, 1.1F),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.3F, 0.0F, 0.0F));
        right_finger2_mid.m_171599_("right_finger2_claw", CubeListBuilder.m_171558_()
                        .m_171514_(81, 67).m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 3.4F, 0.9F),
                PartPose.m_171423_(0.0F, 3.2F, 0.0F, 0.45F, 0.0F, 0.0F));

        // The thumb at x 2.2 with z angle -0.5 is the negated twin of left_thumb at -2.2 with 0.5.
        PartDefinition right_thumb = right_hand.m_171599_("right_thumb", CubeListBuilder.m_171558_()
                        .m_171514_(56, 67).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 3.4F, 1.2F),
                PartPose.m_171423_(2.2F, 2.2F, 0.4F, -0.4F, 0.0F, -0.5F));

        right_thumb.m_171599_("right_thumb_claw", CubeListBuilder.m_171558_()
                        .m_171514_(214, 67).m_171481_(-0.42F, 0.0F, -0.42F, 0.84F, 2.6F, 0.84F),
                PartPose.m_171423_(0.0F, 3.4F, 0.0F, -0.4F, 0.0F, 0.0F));

        // The two 256 values give the texture size that the offsets above are laid out in. The
        // largest offsets used are u 248 and v 75, so new parts have room below v 75.
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }
}
