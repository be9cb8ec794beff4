package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Builds two armor meshes, an outer and an inner one, creating each from scratch on every call.
 * Each method creates a mesh and adds seven top-level parts: head, hat, body, right_arm, left_arm,
 * right_leg and left_leg. It then hangs extra child parts off some of them and returns the result
 * as a 128 by 128 layer. Parts that carry no boxes are still added, so both layers share the same
 * top-level part names. Where the two layers cover the same region, the outer boxes are inflated
 * more, which keeps the outer shell around the inner one.
 */
public final class JeffArmorLayers {
    private JeffArmorLayers() {}

    /**
     * Outer shell: an inflated head box with a wig tree under it, a body with a hood and two
     * hanging strings, arms with a wider band at the lower end, and legs covered only from y 8.7
     * down.
     */
    public static LayerDefinition outer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The 8x8x8 cube spans -4 to 4 on x and z and -8 to 0 on y; a deformation of 0.7 grows it
        // by 0.7 on every side, to -4.7 to 4.7.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8, 8, 8, new CubeDeformation(0.7F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Offset y -8 puts the wig origin on the head box's top face, so the first box (y -1.75 to
        // 0.25) straddles that face. The other boxes hang down the back, the two sides and along
        // the front edge, with three small boxes above the top.
        PartDefinition wig = head.m_171599_("wig", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171481_(-4.9F, -1.75F, -4.9F, 9.8F, 2.0F, 9.8F)
                .m_171514_(40, 16).m_171481_(-4.95F, 0.1F, 1.0F, 9.9F, 7.6F, 3.95F)
                .m_171514_(88, 0).m_171481_(4.0F, 0.1F, -4.75F, 0.95F, 7.0F, 5.9F)
                .m_171514_(102, 0).m_171480_().m_171481_(-4.95F, 0.1F, -4.75F, 0.95F, 7.0F, 5.9F).m_171555_(false)
                .m_171514_(60, 34).m_171481_(-4.95F, 0.1F, -4.95F, 9.9F, 1.3F, 0.8F)
                .m_171514_(0, 34).m_171481_(-2.8F, -2.55F, -2.6F, 3.4F, 1.0F, 3.2F)
                .m_171514_(14, 34).m_171481_(1.0F, -2.4F, -0.4F, 2.8F, 0.9F, 3.4F)
                .m_171514_(44, 34).m_171481_(-4.2F, -2.3F, 1.6F, 3.0F, 0.9F, 2.8F),
                PartPose.m_171419_(0.0F, -8.0F, 0.0F));

        // The six bangs all start at y 1.3, just below the front strip that ends at y 1.4, and at
        // z -4.95 on the wig's front face. Each tilts by -0.06 radians about x, and the two outer
        // ones tilt oppositely about z (0.05 at x -3.85, -0.05 at x 3.8); lengths range from 1.3
        // to 5.6.
        wig.m_171599_("bang0", CubeListBuilder.m_171558_().m_171514_(112, 16).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 5.6F, 0.55F),
                PartPose.m_171423_(-3.85F, 1.3F, -4.95F, -0.06F, 0.0F, 0.05F));
        wig.m_171599_("bang1", CubeListBuilder.m_171558_().m_171514_(104, 34).m_171481_(-0.45F, 0.0F, -0.55F, 0.9F, 1.6F, 0.55F),
                PartPose.m_171423_(-2.25F, 1.3F, -4.95F, -0.06F, 0.0F, 0.0F));
        wig.m_171599_("bang2", CubeListBuilder.m_171558_().m_171514_(56, 34).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 2.9F, 0.55F),
                PartPose.m_171423_(-0.2F, 1.3F, -4.95F, -0.06F, 0.0F, -0.04F));
        wig.m_171599_("bang3", CubeListBuilder.m_171558_().m_171514_(4, 39).m_171481_(-0.45F, 0.0F, -0.55F, 0.9F, 1.3F, 0.55F),
                PartPose.m_171423_(1.85F, 1.3F, -4.95F, -0.06F, 0.0F, 0.0F));
        wig.m_171599_("bang4", CubeListBuilder.m_171558_().m_171514_(115, 28).m_171481_(-0.55F, 0.0F, -0.55F, 1.1F, 5.2F, 0.55F),
                PartPose.m_171423_(3.8F, 1.3F, -4.95F, -0.06F, 0.0F, -0.05F));
        wig.m_171599_("bang5", CubeListBuilder.m_171558_().m_171514_(107, 34).m_171481_(-0.35F, 0.0F, -0.55F, 0.7F, 1.9F, 0.55F),
                PartPose.m_171423_(0.75F, 1.3F, -4.95F, -0.06F, 0.0F, 0.03F));

        // The two side locks match each other across x: positions 4.75 and -4.75, z rotations
        // -0.04 and 0.04, and the same 1.2 by 7.0 by 1.6 box.
        wig.m_171599_("left_lock", CubeListBuilder.m_171558_()
                .m_171514_(68, 16).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 7.0F, 1.6F),
                PartPose.m_171423_(4.75F, 1.2F, -3.9F, -0.04F, 0.0F, -0.04F));
        wig.m_171599_("right_lock", CubeListBuilder.m_171558_()
                .m_171514_(74, 16).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 7.0F, 1.6F),
                PartPose.m_171423_(-4.75F, 1.2F, -3.9F, -0.04F, 0.0F, 0.04F));

        // hat carries no boxes; it exists only so the part name is present.
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The main 8x12x4 cube is inflated by 0.62. The band from y 10.7 to 12 ends at the cube's
        // bottom but is inflated more (0.78), so it stands out from the cube. The thin 6 by 3.6
        // panel sits in front at z -2.75, between y 6.1 and 9.7.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171488_(-4.0F, 0.0F, -2.0F, 8, 12, 4, new CubeDeformation(0.62F))
                .m_171514_(0, 28).m_171488_(-4.0F, 10.7F, -2.0F, 8, 1.3F, 4, new CubeDeformation(0.78F))
                .m_171514_(27, 34).m_171488_(-3.0F, 6.1F, -2.75F, 6.0F, 3.6F, 0.5F, new CubeDeformation(0.12F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The hood is placed behind the body at z 2.35 and rotated -0.3 radians about x.
        body.m_171599_("hood", CubeListBuilder.m_171558_()
                .m_171514_(24, 28).m_171481_(-3.9F, -0.3F, 0.0F, 7.8F, 3.6F, 2.4F),
                PartPose.m_171423_(0.0F, 0.35F, 2.35F, -0.3F, 0.0F, 0.0F));

        // Each string is a 4.4-long cord plus an end piece from y 4.25 to 5.15, which overlaps the
        // cord's last 0.15. The strings sit at x 1.2 and -1.2 on the front (z -2.66) with opposite
        // z tilts.
        body.m_171599_("left_string", CubeListBuilder.m_171558_()
                .m_171514_(40, 34).m_171481_(-0.28F, 0.0F, -0.42F, 0.56F, 4.4F, 0.42F)
                .m_171514_(7, 39).m_171481_(-0.38F, 4.25F, -0.5F, 0.76F, 0.9F, 0.58F),
                PartPose.m_171423_(1.2F, 0.0F, -2.66F, -0.05F, 0.0F, -0.05F));
        body.m_171599_("right_string", CubeListBuilder.m_171558_()
                .m_171514_(42, 34).m_171481_(-0.28F, 0.0F, -0.42F, 0.56F, 4.4F, 0.42F)
                .m_171514_(10, 39).m_171481_(-0.38F, 4.25F, -0.5F, 0.76F, 0.9F, 0.58F),
                PartPose.m_171423_(-1.2F, 0.0F, -2.66F, -0.05F, 0.0F, 0.05F));

        // Arm pivots sit at x -5 and 5. The right box spans x -3 to 1 and the left spans -1 to 3,
        // so both reach 8 out from the centre. The second box runs y 8.55 to 10, ending where the
        // main box (from y -2, 12 high) ends, and its larger inflation (0.66 against 0.5) raises
        // it above the main box.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(56, 0).m_171488_(-3.0F, -2.0F, -2.0F, 4, 12, 4, new CubeDeformation(0.5F))
                .m_171514_(83, 28).m_171488_(-3.0F, 8.55F, -2.0F, 4, 1.45F, 4, new CubeDeformation(0.66F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(72, 0).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4, 12, 4, new CubeDeformation(0.5F)).m_171555_(false)
                .m_171514_(99, 28).m_171480_().m_171488_(-1.0F, 8.55F, -2.0F, 4, 1.45F, 4, new CubeDeformation(0.66F)).m_171555_(false),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // No box covers the upper leg: the inflated box runs y 8.7 to 12, a front box from y 10.15
        // to 12 reaches z -3.05, and a 0.2-high plate at y 11.85 spans z -3.1 to 2.1. The last two
        // boxes are uninflated tabs at the back (z 2.42) and the front (z -2.85).
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(80, 16).m_171488_(-2.0F, 8.7F, -2.0F, 4, 3.3F, 4, new CubeDeformation(0.55F))
                .m_171514_(82, 34).m_171488_(-2.0F, 10.15F, -3.05F, 4.0F, 1.85F, 1.1F, new CubeDeformation(0.5F))
                .m_171514_(45, 28).m_171488_(-2.0F, 11.85F, -3.1F, 4.0F, 0.2F, 5.2F, new CubeDeformation(0.58F))
                .m_171514_(122, 34).m_171481_(-0.7F, 7.9F, 2.42F, 1.4F, 1.0F, 0.3F)
                .m_171514_(110, 34).m_171481_(-1.25F, 7.6F, -2.85F, 2.5F, 1.0F, 0.35F),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // The left leg repeats the right leg's boxes at x 1.9 and wraps its three inflated boxes
        // in the same m_171480_ and m_171555_(false) pair used on the left arm.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(96, 16).m_171480_().m_171488_(-2.0F, 8.7F, -2.0F, 4, 3.3F, 4, new CubeDeformation(0.55F)).m_171555_(false)
                .m_171514_(93, 34).m_171480_().m_171488_(-2.0F, 10.15F, -3.05F, 4.0F, 1.85F, 1.1F, new CubeDeformation(0.5F)).m_171555_(false)
                .m_171514_(64, 28).m_171480_().m_171488_(-2.0F, 11.85F, -3.1F, 4.0F, 0.2F, 5.2F, new CubeDeformation(0.58F)).m_171555_(false)
                .m_171514_(0, 39).m_171481_(-0.7F, 7.9F, 2.42F, 1.4F, 1.0F, 0.3F)
                .m_171514_(116, 34).m_171481_(-1.25F, 7.6F, -2.85F, 2.5F, 1.0F, 0.35F),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Inner shell: head, hat and both arms are empty parts. The body gets only a low band with
     * three small front pieces, and each leg gets a full-length box plus a band.
     */
    public static LayerDefinition inner() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Only the bottom of the torso is covered: y 9.4 to 12, inflated by 0.4.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171488_(-4.0F, 9.4F, -2.0F, 8, 2.6F, 4, new CubeDeformation(0.4F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Three identical 0.8 by 1.7 pieces sit 2.7 apart at x -3.1, -0.4 and 2.3. They are at z
        // -2.4, level with the band's inflated front face (-2 minus 0.4), and start at y 9.55,
        // just below the band's top.
        body.m_171599_("loop0", CubeListBuilder.m_171558_().m_171514_(88, 0).m_171481_(0.0F, 0.0F, -0.18F, 0.8F, 1.7F, 0.2F),
                PartPose.m_171419_(-3.1F, 9.55F, -2.4F));
        body.m_171599_("loop1", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171481_(0.0F, 0.0F, -0.18F, 0.8F, 1.7F, 0.2F),
                PartPose.m_171419_(-0.4F, 9.55F, -2.4F));
        body.m_171599_("loop2", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171481_(0.0F, 0.0F, -0.18F, 0.8F, 1.7F, 0.2F),
                PartPose.m_171419_(2.3F, 9.55F, -2.4F));

        // The arms stay empty but keep the outer layer's pivots at x -5 and 5, y 2.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // The full leg box spans y 0 to 12 with inflation 0.34, less than the outer layer's 0.55
        // over the same region. The band at y 7 to 8.3 is inflated slightly more (0.42) so it
        // stands out.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-2.0F, 0.0F, -2.0F, 4, 12, 4, new CubeDeformation(0.34F))
                .m_171514_(56, 0).m_171488_(-2.0F, 7.0F, -2.0F, 4, 1.3F, 4, new CubeDeformation(0.42F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(16, 0).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4, 12, 4, new CubeDeformation(0.34F)).m_171555_(false)
                .m_171514_(72, 0).m_171480_().m_171488_(-2.0F, 7.0F, -2.0F, 4, 1.3F, 4, new CubeDeformation(0.42F)).m_171555_(false),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
