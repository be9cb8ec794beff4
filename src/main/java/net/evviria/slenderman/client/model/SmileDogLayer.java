/*
 * Builds the static mesh for a four-legged dog model and wraps it in a layer with a 128 by 64
 * texture sheet. Parts are nested so that each pose offset and rotation is relative to its parent:
 * the chest carries the neck, the front legs and the loin, and the loin carries the hind legs and
 * the tail. The part names given here are the keys that any code fetching parts from the baked
 * model must use.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Mesh of the Smile Dog model. */
public final class SmileDogLayer {
    /**
     * The private constructor blocks instances, so the class is used only through its static
     * factory.
     */
    private SmileDogLayer() {
    }

    /**
     * Builds a new mesh definition on every call. Each cube is preceded by a texture offset that
     * sets where that cube's faces are read from on the sheet.
     */
    public static LayerDefinition create() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The body has no cubes and serves only as a pivot. It sits 24 units down the y axis, and
        // model y grows downward. The chest at -11.5 therefore lands at y 12.5, which is 11.5
        // units above the body pivot.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        PartDefinition chest = body.m_171599_("chest", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.7F, -3.9F, -4.3F, 7.4F, 7.6F, 7.8F).m_171514_(0, 26).m_171481_(-2.8F, -1.8F, -5.0F, 5.6F, 5.6F, 1.0F).m_171514_(18, 39).m_171481_(-2.2F, 3.5F, -4.7F, 4.4F, 1.3F, 1.6F), PartPose.m_171419_(0.0F, -11.5F, -3.0F));
        chest.m_171599_("hackles", CubeListBuilder.m_171558_().m_171514_(78, 16).m_171481_(-2.9F, -1.1F, -2.9F, 5.8F, 1.2F, 5.8F), PartPose.m_171419_(0.0F, -3.7F, -1.2F));
        // The neck is the parent of the head, so bending the neck also carries the head, snout,
        // jaw, eyes and ears.
        PartDefinition neck = chest.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171481_(-2.8F, -4.0F, -3.0F, 5.6F, 5.2F, 4.4F), PartPose.m_171419_(0.0F, -1.9F, -3.8F));
        neck.m_171599_("collar", CubeListBuilder.m_171558_().m_171514_(102, 16).m_171481_(-3.1F, -1.1F, -3.3F, 6.2F, 1.9F, 5.0F).m_171514_(61, 39).m_171481_(-0.65F, 0.7F, -3.6F, 1.3F, 1.3F, 0.3F), PartPose.m_171419_(0.0F, 0.2F, 0.0F));
        PartDefinition head = neck.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(61, 0).m_171481_(-4.1F, -4.1F, -3.6F, 8.2F, 6.9F, 6.0F), PartPose.m_171419_(0.0F, -3.4F, -1.6F));
        PartDefinition snout = head.m_171599_("snout", CubeListBuilder.m_171558_().m_171514_(38, 16).m_171481_(-2.6F, -1.7F, -4.4F, 5.2F, 2.7F, 4.4F).m_171514_(54, 33).m_171481_(-2.0F, -2.6F, -3.3F, 4.0F, 0.95F, 3.3F).m_171514_(30, 39).m_171481_(-1.2F, -2.05F, -4.85F, 2.4F, 1.45F, 0.9F), PartPose.m_171419_(0.0F, 1.25F, -3.6F));
        snout.m_171599_("teeth_upper", CubeListBuilder.m_171558_().m_171514_(80, 26).m_171481_(-2.45F, 0.0F, -4.25F, 4.9F, 1.25F, 3.9F), PartPose.m_171419_(0.0F, 0.9F, 0.0F));
        // The jaw is its own child of the head, pivoting at y 2.35. Rotating it moves the lower
        // teeth and both jaw drips with it, while the snout and upper teeth stay fixed.
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(98, 26).m_171481_(-2.35F, 0.0F, -4.1F, 4.7F, 1.3F, 4.1F), PartPose.m_171419_(0.0F, 2.35F, -3.5F));
        jaw.m_171599_("teeth_lower", CubeListBuilder.m_171558_().m_171514_(37, 33).m_171481_(-2.2F, -1.15F, -3.9F, 4.4F, 1.15F, 3.7F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The left and right drips share the same cube and differ only in the sign of their x
        // offset (1.9 versus -1.9) and in their texture offset.
        jaw.m_171599_("drip_jaw_left", CubeListBuilder.m_171558_().m_171514_(73, 39).m_171481_(-0.22F, 0.0F, -0.12F, 0.44F, 1.5F, 0.12F), PartPose.m_171419_(1.9F, 1.25F, -3.9F));
        jaw.m_171599_("drip_jaw_right", CubeListBuilder.m_171558_().m_171514_(75, 39).m_171481_(-0.22F, 0.0F, -0.12F, 0.44F, 1.5F, 0.12F), PartPose.m_171419_(-1.9F, 1.25F, -3.9F));
        head.m_171599_("mouth", CubeListBuilder.m_171558_().m_171514_(0, 33).m_171481_(-2.3F, -0.6F, -3.8F, 4.6F, 1.6F, 3.6F), PartPose.m_171419_(0.0F, 2.35F, -3.6F));
        // The grin strip is tilted 0.36 radians about x, about 20.6 degrees. The right grin
        // mirrors it at x -4.1.
        head.m_171599_("grin_left", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171481_(0.0F, -0.8F, 0.0F, 0.14F, 1.6F, 4.6F), PartPose.m_171423_(4.1F, 1.8F, -3.6F, 0.36F, 0.0F, 0.0F));
        // The socket and pupil are children of the eye, pushed forward by z offsets of -0.02 and
        // -0.07 so the layers stack in front of the eye. The pupil is also nudged 0.05 toward the
        // middle.
        PartDefinition eye_left = head.m_171599_("eye_left", CubeListBuilder.m_171558_().m_171514_(65, 39).m_171481_(-0.85F, -0.75F, -0.1F, 1.7F, 1.5F, 0.12F), PartPose.m_171419_(2.0F, -2.05F, -3.6F));
        eye_left.m_171599_("socket_left", CubeListBuilder.m_171558_().m_171514_(37, 39).m_171481_(-1.3F, -1.2F, -0.14F, 2.6F, 2.4F, 0.12F), PartPose.m_171419_(0.0F, 0.0F, -0.02F));
        eye_left.m_171599_("pupil_left", CubeListBuilder.m_171558_().m_171514_(79, 39).m_171481_(-0.3F, -0.36F, -0.12F, 0.6F, 0.72F, 0.1F), PartPose.m_171419_(-0.05F, 0.05F, -0.07F));
        head.m_171599_("drip_left", CubeListBuilder.m_171558_().m_171514_(77, 39).m_171481_(-0.2F, 0.0F, -0.1F, 0.4F, 1.8F, 0.1F), PartPose.m_171419_(2.15F, -0.9F, -3.72F));
        // The ears tilt -0.1 radians about z on the left and +0.1 on the right, so they splay
        // apart symmetrically.
        head.m_171599_("ear_left", CubeListBuilder.m_171558_().m_171514_(17, 33).m_171481_(-1.4F, -3.9F, -0.9F, 2.8F, 4.0F, 1.8F).m_171514_(43, 39).m_171481_(-0.85F, -4.9F, -0.6F, 1.7F, 1.05F, 1.2F).m_171514_(10, 39).m_171481_(-0.9F, -3.6F, -0.98F, 1.8F, 3.2F, 0.1F), PartPose.m_171423_(2.6F, -3.9F, 0.4F, -0.08F, 0.0F, -0.1F));
        head.m_171599_("grin_right", CubeListBuilder.m_171558_().m_171514_(50, 26).m_171481_(-0.14F, -0.8F, 0.0F, 0.14F, 1.6F, 4.6F), PartPose.m_171423_(-4.1F, 1.8F, -3.6F, 0.36F, 0.0F, 0.0F));
        PartDefinition eye_right = head.m_171599_("eye_right", CubeListBuilder.m_171558_().m_171514_(69, 39).m_171481_(-0.85F, -0.75F, -0.1F, 1.7F, 1.5F, 0.12F), PartPose.m_171419_(-2.0F, -2.05F, -3.6F));
        eye_right.m_171599_("socket_right", CubeListBuilder.m_171558_().m_171514_(49, 39).m_171481_(-1.3F, -1.2F, -0.14F, 2.6F, 2.4F, 0.12F), PartPose.m_171419_(0.0F, 0.0F, -0.02F));
        eye_right.m_171599_("pupil_right", CubeListBuilder.m_171558_().m_171514_(81, 39).m_171481_(-0.3F, -0.36F, -0.12F, 0.6F, 0.72F, 0.1F), PartPose.m_171419_(0.05F, 0.05F, -0.07F));
        head.m_171599_("drip_right", CubeListBuilder.m_171558_().m_171514_(78, 39).m_171481_(-0.2F, 0.0F, -0.1F, 0.4F, 1.8F, 0.1F), PartPose.m_171419_(-2.15F, -0.9F, -3.72F));
        head.m_171599_("ear_right", CubeListBuilder.m_171558_().m_171514_(27, 33).m_171481_(-1.4F, -3.9F, -0.9F, 2.8F, 4.0F, 1.8F).m_171514_(55, 39).m_171481_(-0.85F, -4.9F, -0.6F, 1.7F, 1.05F, 1.2F).m_171514_(14, 39).m_171481_(-0.9F, -3.6F, -0.98F, 1.8F, 3.2F, 0.1F), PartPose.m_171423_(-2.6F, -3.9F, 0.4F, -0.08F, 0.0F, 0.1F));

        // Each front leg is a three-part chain: leg, knee, then paw. The knee pivot at y 4.3 sits
        // near the leg cube's lower end, which spans -0.8 to 4.4. The paw pivot at 4.2 likewise
        // sits near the bottom of the knee.
        PartDefinition front_left_leg = chest.m_171599_("front_left_leg", CubeListBuilder.m_171558_().m_171514_(14, 16).m_171481_(-1.45F, -0.8F, -1.45F, 2.9F, 5.2F, 2.9F), PartPose.m_171419_(2.05F, 1.6F, -3.0F));
        PartDefinition front_left_knee = front_left_leg.m_171599_("front_left_knee", CubeListBuilder.m_171558_().m_171514_(60, 26).m_171481_(-1.25F, 0.0F, -1.25F, 2.5F, 4.3F, 2.5F), PartPose.m_171419_(0.0F, 4.3F, 0.0F));
        front_left_knee.m_171599_("front_left_paw", CubeListBuilder.m_171558_().m_171514_(69, 33).m_171481_(-1.55F, 0.0F, -2.1F, 3.1F, 1.4F, 3.1F), PartPose.m_171419_(0.0F, 4.2F, 0.0F));

        PartDefinition front_right_leg = chest.m_171599_("front_right_leg", CubeListBuilder.m_171558_().m_171514_(26, 16).m_171481_(-1.45F, -0.8F, -1.45F, 2.9F, 5.2F, 2.9F), PartPose.m_171419_(-2.05F, 1.6F, -3.0F));
        PartDefinition front_right_knee = front_right_leg.m_171599_("front_right_knee", CubeListBuilder.m_171558_().m_171514_(70, 26).m_171481_(-1.25F, 0.0F, -1.25F, 2.5F, 4.3F, 2.5F), PartPose.m_171419_(0.0F, 4.3F, 0.0F));
        front_right_knee.m_171599_("front_right_paw", CubeListBuilder.m_171558_().m_171514_(82, 33).m_171481_(-1.55F, 0.0F, -2.1F, 3.1F, 1.4F, 3.1F), PartPose.m_171419_(0.0F, 4.2F, 0.0F));

        // The loin hangs from the chest rather than the body, so rotating the chest swings the
        // whole rear half. Its cube starts at z 0 and runs 7.8 units backward.
        PartDefinition loin = chest.m_171599_("loin", CubeListBuilder.m_171558_().m_171514_(31, 0).m_171481_(-3.45F, -3.5F, 0.0F, 6.9F, 6.9F, 7.8F), PartPose.m_171419_(0.0F, -0.3F, 3.4F));

        // The hind leg, hock and paw rotate -0.32, +0.64 and -0.32 radians about x. These sum to
        // zero, so the paw ends level while the joint bends like a hock.
        PartDefinition hind_left_leg = loin.m_171599_("hind_left_leg", CubeListBuilder.m_171558_().m_171514_(110, 0).m_171481_(-1.6F, -1.3F, -1.9F, 3.2F, 5.9F, 3.7F), PartPose.m_171423_(2.25F, 1.59F, 6.0F, -0.32F, 0.0F, 0.0F));
        // The part is registered as "hind_left_hock", and that string, not the local variable, is
        // what a lookup by name must use.
        PartDefinition hind_left_knee = hind_left_leg.m_171599_("hind_left_hock", CubeListBuilder.m_171558_().m_171514_(58, 16).m_171481_(-1.2F, 0.0F, -1.15F, 2.4F, 4.9F, 2.3F), PartPose.m_171423_(0.0F, 4.5F, 0.1F, 0.64F, 0.0F, 0.0F));
        hind_left_knee.m_171599_("hind_left_paw", CubeListBuilder.m_171558_().m_171514_(95, 33).m_171481_(-1.5F, 0.0F, -2.2F, 3.0F, 1.4F, 3.0F), PartPose.m_171423_(0.0F, 4.75F, 0.0F, -0.32F, 0.0F, 0.0F));

        PartDefinition hind_right_leg = loin.m_171599_("hind_right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-1.6F, -1.3F, -1.9F, 3.2F, 5.9F, 3.7F), PartPose.m_171423_(-2.25F, 1.59F, 6.0F, -0.32F, 0.0F, 0.0F));
        PartDefinition hind_right_hock = hind_right_leg.m_171599_("hind_right_hock", CubeListBuilder.m_171558_().m_171514_(68, 16).m_171481_(-1.2F, 0.0F, -1.15F, 2.4F, 4.9F, 2.3F), PartPose.m_171423_(0.0F, 4.5F, 0.1F, 0.64F, 0.0F, 0.0F));
        hind_right_hock.m_171599_("hind_right_paw", CubeListBuilder.m_171558_().m_171514_(107, 33).m_171481_(-1.5F, 0.0F, -2.2F, 3.0F, 1.4F, 3.0F), PartPose.m_171423_(0.0F, 4.75F, 0.0F, -0.32F, 0.0F, 0.0F));

        // The three tail segments each add their own x rotation of 0.62, 0.62 and 0.7 radians.
        // Together these curl the tip about 1.94 radians, roughly 111 degrees, from the loin.
        PartDefinition tail = loin.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(14, 26).m_171481_(-1.25F, -1.25F, 0.0F, 2.5F, 2.5F, 3.6F), PartPose.m_171423_(0.0F, -2.4F, 7.4F, 0.62F, 0.0F, 0.0F));
        // The middle segment starts at z 3.3, just inside the base segment's length of 3.6, so the
        // joints overlap instead of leaving a gap.
        PartDefinition tail_mid = tail.m_171599_("tail_mid", CubeListBuilder.m_171558_().m_171514_(27, 26).m_171481_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 3.2F), PartPose.m_171423_(0.0F, 0.0F, 3.3F, 0.62F, 0.0F, 0.0F));
        tail_mid.m_171599_("tail_tip", CubeListBuilder.m_171558_().m_171514_(0, 39).m_171481_(-1.3F, -1.3F, 0.0F, 2.6F, 2.6F, 2.4F), PartPose.m_171423_(0.0F, 0.0F, 3.0F, 0.7F, 0.0F, 0.0F));

        // All texture offsets must keep each cube's unwrapped faces inside this 128 by 64 sheet.
        // For example, the hind leg at u 110 with width 3.2 and depth 3.7 spans 2 × (3.2 + 3.7) =
        // 13.8, ending near u 123.8.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }
}
