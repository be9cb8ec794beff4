/*
 * Builds the static geometry for an altar model: a stepped base with corner skulls, a ring of
 * teeth, a central spine, eight curved ribs, and a heart with vessels on top. create() grows one
 * tree of parts from the mesh root. Each part's position is an offset from its parent's pivot, so
 * moving or turning a parent carries all of its children with it. The finished mesh is wrapped
 * with a 128 by 128 texture size, and each part's texture offset picks its own region of that
 * sheet. No state is kept between calls; each call returns a new definition.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Has only static members and a private constructor, so it cannot be instantiated from outside and
 * is used through create() and RIBS.
 */
public final class TitanAltarLayer {
	/**
	 * Matches the eight rib chains, rib0 to rib7, that create() writes out. 2π divided by 8 gives
	 * the 45° (π/4, about 0.7854) step between neighbouring rib positions.
	 */
	public static final int RIBS = 8;

	private TitanAltarLayer() {}

	/**
	 * A parent must be built before its children, because a child can only be attached through the
	 * definition returned when its parent was created. That is why the base, rib roots, rib mids
	 * and heart are held in locals.
	 */
	public static LayerDefinition create() {
		MeshDefinition mesh = new MeshDefinition();
		// The root gets no cubes of its own and the base is its only direct child, so every offset
		// below is measured from the base pose.
		PartDefinition root = mesh.m_171576_();

		// ════════════════════════════════════════════════════════════
		//  BASE: three stacked slabs narrowing upward. Every other part
		//  hangs off this one.
		// ════════════════════════════════════════════════════════════
		PartDefinition base = root.m_171599_("base",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171481_(-8.0F, -3.0F, -8.0F, 16.0F, 3.0F, 16.0F)    // socket-ring
						.m_171514_(64, 0).m_171481_(-6.5F, -5.0F, -6.5F, 13.0F, 2.0F, 13.0F)   // base-crown
						.m_171514_(70, 19).m_171481_(-4.0F, -6.0F, -4.0F, 8.0F, 1.0F, 8.0F),   // upper lip
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// 4 skulls on the ring's corners, each turned toward its own diagonal.
		base.m_171599_("skull0", CubeListBuilder.m_171558_()
				.m_171514_(102, 19).m_171481_(-1.5F, -3.0F, -1.5F, 3.0F, 3.0F, 3.0F),
				PartPose.m_171423_(-6.6F, -3.0F, -6.6F, 0.0F, 0.7854F, 0.0F));    // -x -z
		// Each skull pivots at ±6.6 on X and Z and at Y -3, the ring's top face. Its cube runs
		// from -3 to 0 locally, so it spans -6 to -3 in base space and rests on the ring. The yaws
		// 0.7854, -0.7854, -2.3562 and 2.3562 (±π/4 and ±3π/4) step by a quarter turn from corner
		// to corner.
		base.m_171599_("skull1", CubeListBuilder.m_171558_()
				.m_171514_(114, 19).m_171481_(-1.5F, -3.0F, -1.5F, 3.0F, 3.0F, 3.0F),
				PartPose.m_171423_(6.6F, -3.0F, -6.6F, 0.0F, -0.7854F, 0.0F));    // +x -z
		base.m_171599_("skull2", CubeListBuilder.m_171558_()
				.m_171514_(0, 31).m_171481_(-1.5F, -3.0F, -1.5F, 3.0F, 3.0F, 3.0F),
				PartPose.m_171423_(6.6F, -3.0F, 6.6F, 0.0F, -2.3562F, 0.0F));     // +x +z
		base.m_171599_("skull3", CubeListBuilder.m_171558_()
				.m_171514_(12, 31).m_171481_(-1.5F, -3.0F, -1.5F, 3.0F, 3.0F, 3.0F),
				PartPose.m_171423_(-6.6F, -3.0F, 6.6F, 0.0F, 2.3562F, 0.0F));     // -x +z

		// Teeth along the top of the crown, six per side.
		base.m_171599_("tooth_f0", CubeListBuilder.m_171558_()
				.m_171514_(60, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-4.5F, -5.0F, -6.4F));
		// Tooth pivots sit at Y -5, the crown's top face, and 6.4 out from the centre. Each
		// 0.8-wide tooth therefore spans 6.0 to 6.8 and straddles the crown's 6.5 edge. The four
		// teeth sharing an index are one position turned through quarter turns: f0 (-4.5, -6.4)
		// becomes l0 (6.4, -4.5), b0 (4.5, 6.4) and r0 (-6.4, 4.5).
		base.m_171599_("tooth_b0", CubeListBuilder.m_171558_()
				.m_171514_(64, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(4.5F, -5.0F, 6.4F));
		base.m_171599_("tooth_l0", CubeListBuilder.m_171558_()
				.m_171514_(68, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(6.4F, -5.0F, -4.5F));
		base.m_171599_("tooth_r0", CubeListBuilder.m_171558_()
				.m_171514_(72, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-6.4F, -5.0F, 4.5F));
		base.m_171599_("tooth_f1", CubeListBuilder.m_171558_()
				.m_171514_(76, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-2.7F, -5.0F, -6.4F));
		base.m_171599_("tooth_b1", CubeListBuilder.m_171558_()
				.m_171514_(80, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(2.7F, -5.0F, 6.4F));
		base.m_171599_("tooth_l1", CubeListBuilder.m_171558_()
				.m_171514_(84, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(6.4F, -5.0F, -2.7F));
		base.m_171599_("tooth_r1", CubeListBuilder.m_171558_()
				.m_171514_(88, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-6.4F, -5.0F, 2.7F));

		// Along each side the teeth stand 1.8 apart, at ±4.5, ±2.7 and ±0.9. Indices 2 and 3 take
		// the two middle slots either side of the centre line.
		base.m_171599_("tooth_f2", CubeListBuilder.m_171558_()
				.m_171514_(92, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-0.9F, -5.0F, -6.4F));
		base.m_171599_("tooth_b2", CubeListBuilder.m_171558_()
				.m_171514_(96, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(0.9F, -5.0F, 6.4F));
		base.m_171599_("tooth_l2", CubeListBuilder.m_171558_()
				.m_171514_(100, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(6.4F, -5.0F, -0.9F));
		base.m_171599_("tooth_r2", CubeListBuilder.m_171558_()
				.m_171514_(104, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-6.4F, -5.0F, 0.9F));
		base.m_171599_("tooth_f3", CubeListBuilder.m_171558_()
				.m_171514_(108, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(0.9F, -5.0F, -6.4F));
		base.m_171599_("tooth_b3", CubeListBuilder.m_171558_()
				.m_171514_(112, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-0.9F, -5.0F, 6.4F));
		base.m_171599_("tooth_l3", CubeListBuilder.m_171558_()
				.m_171514_(116, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(6.4F, -5.0F, 0.9F));
		base.m_171599_("tooth_r3", CubeListBuilder.m_171558_()
				.m_171514_(120, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-6.4F, -5.0F, -0.9F));

		base.m_171599_("tooth_f4", CubeListBuilder.m_171558_()
				.m_171514_(124, 37).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(2.7F, -5.0F, -6.4F));
		// Tooth texture columns step by 4 from u=60. After tooth_f4 at u=124 the next step would
		// reach 128, the sheet's width, so the run moves to a new row at v=42 and restarts at u=0.
		base.m_171599_("tooth_b4", CubeListBuilder.m_171558_()
				.m_171514_(0, 42).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-2.7F, -5.0F, 6.4F));
		base.m_171599_("tooth_l4", CubeListBuilder.m_171558_()
				.m_171514_(4, 42).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(6.4F, -5.0F, 2.7F));
		base.m_171599_("tooth_r4", CubeListBuilder.m_171558_()
				.m_171514_(8, 42).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-6.4F, -5.0F, -2.7F));
		base.m_171599_("tooth_f5", CubeListBuilder.m_171558_()
				.m_171514_(12, 42).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(4.5F, -5.0F, -6.4F));
		base.m_171599_("tooth_b5", CubeListBuilder.m_171558_()
				.m_171514_(16, 42).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-4.5F, -5.0F, 6.4F));
		base.m_171599_("tooth_l5", CubeListBuilder.m_171558_()
				.m_171514_(20, 42).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(6.4F, -5.0F, 4.5F));
		base.m_171599_("tooth_r5", CubeListBuilder.m_171558_()
				.m_171514_(24, 42).m_171481_(-0.4F, -1.4F, -0.4F, 0.8F, 1.4F, 0.8F),
				PartPose.m_171419_(-6.4F, -5.0F, -4.5F));

		// The spine pivots at Y -6, the top of the upper lip, and its cubes are stacked with no
		// gaps. A shaft runs to -2.2, a wider 3.4 collar to -3.0, a narrower shaft to -5.2 and a
		// cap to -6.0. That puts its top at -12 in base space, 0.2 below the heart chamber's
		// lowest face at -12.2.
		base.m_171599_("spine", CubeListBuilder.m_171558_()
				.m_171514_(101, 31).m_171481_(-1.4F, -2.2F, -1.4F, 2.8F, 2.2F, 2.8F)
				.m_171514_(87, 31).m_171481_(-1.7F, -3.0F, -1.7F, 3.4F, 0.8F, 3.4F)
				.m_171514_(113, 31).m_171481_(-1.2F, -5.2F, -1.2F, 2.4F, 2.2F, 2.4F)
				.m_171514_(28, 37).m_171481_(-1.5F, -6.0F, -1.5F, 3.0F, 0.8F, 3.0F),
				PartPose.m_171419_(0.0F, -6.0F, 0.0F));

		// ── 8 ribs around the spine, each a root + mid + tip chain tilted
		//    outward at the root and curling back at the mid and tip. ──
		float spread = 0.3F;
		// Each rib root stands 5.2 from the spine axis. For example, rib0 at (4.8042, 1.9900) lies
		// at 22.5° (π/8) from +X, and each following rib adds 45°. With the pivot at Y -5 the
		// roots stand on the crown, just outside the upper lip's 4.0 half-width. The yaw is -(θ +
		// π/2), wrapped into ±π, where θ is the rib's angle: rib0 gets -5π/8 = -1.9635. Because of
		// this, the shared X rotation spread leans every rib the same way relative to the centre,
		// and changing spread retilts all eight at once.
		PartDefinition rib0 = base.m_171599_("rib0", CubeListBuilder.m_171558_()
				.m_171514_(42, 19).m_171481_(-0.8F, -9.0F, -0.8F, 1.6F, 9.0F, 1.6F),
				PartPose.m_171423_(4.8042F, -5.0F, 1.9900F, spread, -1.9635F, 0.0F));
		// The mid's pivot at Y -9.0 equals its root's length, so it hinges at the root's tip. Its
		// -0.75 X rotation adds to the root's frame, and the tip's -0.65 adds again, curling the
		// end 1.4 radians away from the root's direction.
		PartDefinition rib0m = rib0.m_171599_("rib0_mid", CubeListBuilder.m_171558_()
				.m_171514_(24, 31).m_171481_(-0.65F, -4.6F, -0.65F, 1.3F, 4.6F, 1.3F),
				PartPose.m_171423_(0F, -9.0F, 0F, -0.75F, 0F, 0F));
		// The tip's pivot at -4.6 equals the mid segment's length, so it starts exactly at the
		// mid's upper end.
		rib0m.m_171599_("rib0_tip", CubeListBuilder.m_171558_()
				.m_171514_(123, 31).m_171481_(-0.5F, -3.2F, -0.5F, 1.0F, 3.2F, 1.0F),
				PartPose.m_171423_(0F, -4.6F, 0F, -0.65F, 0F, 0F));

		// Root lengths alternate: even ribs are 9.0 long and odd ribs 9.8. Each mid pivot copies
		// its own root's length, and a mismatch would open a gap or an overlap at the joint.
		PartDefinition rib1 = base.m_171599_("rib1", CubeListBuilder.m_171558_()
				.m_171514_(116, 0).m_171481_(-0.8F, -9.8F, -0.8F, 1.6F, 9.8F, 1.6F),
				PartPose.m_171423_(1.9900F, -5.0F, 4.8042F, spread, -2.7489F, 0.0F));
		PartDefinition rib1m = rib1.m_171599_("rib1_mid", CubeListBuilder.m_171558_()
				.m_171514_(30, 31).m_171481_(-0.65F, -4.6F, -0.65F, 1.3F, 4.6F, 1.3F),
				PartPose.m_171423_(0F, -9.8F, 0F, -0.75F, 0F, 0F));
		rib1m.m_171599_("rib1_tip", CubeListBuilder.m_171558_()
				.m_171514_(0, 37).m_171481_(-0.5F, -3.2F, -0.5F, 1.0F, 3.2F, 1.0F),
				PartPose.m_171423_(0F, -4.6F, 0F, -0.65F, 0F, 0F));

		// rib2 mirrors rib1 across X = 0 in position and yaw (2.7489 against -2.7489), though not
		// in length. rib3 mirrors rib0 the same way.
		PartDefinition rib2 = base.m_171599_("rib2", CubeListBuilder.m_171558_()
				.m_171514_(49, 19).m_171481_(-0.8F, -9.0F, -0.8F, 1.6F, 9.0F, 1.6F),
				PartPose.m_171423_(-1.9900F, -5.0F, 4.8042F, spread, 2.7489F, 0.0F));
		PartDefinition rib2m = rib2.m_171599_("rib2_mid", CubeListBuilder.m_171558_()
				.m_171514_(36, 31).m_171481_(-0.65F, -4.6F, -0.65F, 1.3F, 4.6F, 1.3F),
				PartPose.m_171423_(0F, -9.0F, 0F, -0.75F, 0F, 0F));
		rib2m.m_171599_("rib2_tip", CubeListBuilder.m_171558_()
				.m_171514_(4, 37).m_171481_(-0.5F, -3.2F, -0.5F, 1.0F, 3.2F, 1.0F),
				PartPose.m_171423_(0F, -4.6F, 0F, -0.65F, 0F, 0F));

		PartDefinition rib3 = base.m_171599_("rib3", CubeListBuilder.m_171558_()
				.m_171514_(0, 19).m_171481_(-0.8F, -9.8F, -0.8F, 1.6F, 9.8F, 1.6F),
				PartPose.m_171423_(-4.8042F, -5.0F, 1.9900F, spread, 1.9635F, 0.0F));
		PartDefinition rib3m = rib3.m_171599_("rib3_mid", CubeListBuilder.m_171558_()
				.m_171514_(42, 31).m_171481_(-0.65F, -4.6F, -0.65F, 1.3F, 4.6F, 1.3F),
				PartPose.m_171423_(0F, -9.8F, 0F, -0.75F, 0F, 0F));
		rib3m.m_171599_("rib3_tip", CubeListBuilder.m_171558_()
				.m_171514_(8, 37).m_171481_(-0.5F, -3.2F, -0.5F, 1.0F, 3.2F, 1.0F),
				PartPose.m_171423_(0F, -4.6F, 0F, -0.65F, 0F, 0F));

		PartDefinition rib4 = base.m_171599_("rib4", CubeListBuilder.m_171558_()
				.m_171514_(56, 19).m_171481_(-0.8F, -9.0F, -0.8F, 1.6F, 9.0F, 1.6F),
				PartPose.m_171423_(-4.8042F, -5.0F, -1.9900F, spread, 1.1781F, 0.0F));
		PartDefinition rib4m = rib4.m_171599_("rib4_mid", CubeListBuilder.m_171558_()
				.m_171514_(48, 31).m_171481_(-0.65F, -4.6F, -0.65F, 1.3F, 4.6F, 1.3F),
				PartPose.m_171423_(0F, -9.0F, 0F, -0.75F, 0F, 0F));
		rib4m.m_171599_("rib4_tip", CubeListBuilder.m_171558_()
				.m_171514_(12, 37).m_171481_(-0.5F, -3.2F, -0.5F, 1.0F, 3.2F, 1.0F),
				PartPose.m_171423_(0F, -4.6F, 0F, -0.65F, 0F, 0F));

		// rib5 sits at θ = 247.5°, so -(θ + π/2) = -337.5°, which wraps to 22.5° = 0.3927. rib6
		// and rib7 mirror rib5 and rib4 across X = 0.
		PartDefinition rib5 = base.m_171599_("rib5", CubeListBuilder.m_171558_()
				.m_171514_(7, 19).m_171481_(-0.8F, -9.8F, -0.8F, 1.6F, 9.8F, 1.6F),
				PartPose.m_171423_(-1.9900F, -5.0F, -4.8042F, spread, 0.3927F, 0.0F));
		PartDefinition rib5m = rib5.m_171599_("rib5_mid", CubeListBuilder.m_171558_()
				.m_171514_(54, 31).m_171481_(-0.65F, -4.6F, -0.65F, 1.3F, 4.6F, 1.3F),
				PartPose.m_171423_(0F, -9.8F, 0F, -0.75F, 0F, 0F));
		rib5m.m_171599_("rib5_tip", CubeListBuilder.m_171558_()
				.m_171514_(16, 37).m_171481_(-0.5F, -3.2F, -0.5F, 1.0F, 3.2F, 1.0F),
				PartPose.m_171423_(0F, -4.6F, 0F, -0.65F, 0F, 0F));

		PartDefinition rib6 = base.m_171599_("rib6", CubeListBuilder.m_171558_()
				.m_171514_(63, 19).m_171481_(-0.8F, -9.0F, -0.8F, 1.6F, 9.0F, 1.6F),
				PartPose.m_171423_(1.9900F, -5.0F, -4.8042F, spread, -0.3927F, 0.0F));
		PartDefinition rib6m = rib6.m_171599_("rib6_mid", CubeListBuilder.m_171558_()
				.m_171514_(60, 31).m_171481_(-0.65F, -4.6F, -0.65F, 1.3F, 4.6F, 1.3F),
				PartPose.m_171423_(0F, -9.0F, 0F, -0.75F, 0F, 0F));
		rib6m.m_171599_("rib6_tip", CubeListBuilder.m_171558_()
				.m_171514_(20, 37).m_171481_(-0.5F, -3.2F, -0.5F, 1.0F, 3.2F, 1.0F),
				PartPose.m_171423_(0F, -4.6F, 0F, -0.65F, 0F, 0F));

		PartDefinition rib7 = base.m_171599_("rib7", CubeListBuilder.m_171558_()
				.m_171514_(14, 19).m_171481_(-0.8F, -9.8F, -0.8F, 1.6F, 9.8F, 1.6F),
				PartPose.m_171423_(4.8042F, -5.0F, -1.9900F, spread, -1.1781F, 0.0F));
		PartDefinition rib7m = rib7.m_171599_("rib7_mid", CubeListBuilder.m_171558_()
				.m_171514_(66, 31).m_171481_(-0.65F, -4.6F, -0.65F, 1.3F, 4.6F, 1.3F),
				PartPose.m_171423_(0F, -9.8F, 0F, -0.75F, 0F, 0F));
		rib7m.m_171599_("rib7_tip", CubeListBuilder.m_171558_()
				.m_171514_(24, 37).m_171481_(-0.5F, -3.2F, -0.5F, 1.0F, 3.2F, 1.0F),
				PartPose.m_171423_(0F, -4.6F, 0F, -0.65F, 0F, 0F));

		// ── The heart inside the rib cage, with a smaller cap on top. ──
		PartDefinition heart = base.m_171599_("heart", CubeListBuilder.m_171558_()
				.m_171514_(21, 19).m_171481_(-2.6F, -2.8F, -2.6F, 5.2F, 5.6F, 5.2F)    // chamber
				.m_171514_(72, 31).m_171481_(-1.8F, -4.0F, -1.8F, 3.6F, 1.4F, 3.6F),   // dome plate
				PartPose.m_171419_(0.0F, -15.0F, 0.0F));
		// Thin face plate on the heart's -Z side.
		heart.m_171599_("heart_face", CubeListBuilder.m_171558_()
				.m_171514_(40, 37).m_171481_(-1.8F, -1.8F, -0.4F, 3.6F, 3.6F, 0.4F),
				PartPose.m_171419_(0.0F, 0.2F, -2.65F));

		// Three vessels leaving the heart's top, each tilted a different way.
		heart.m_171599_("vessel0", CubeListBuilder.m_171558_()
				.m_171514_(48, 37).m_171481_(-0.45F, -2.2F, -0.45F, 0.9F, 2.2F, 0.9F),
				PartPose.m_171423_(-1.2F, -3.8F, 0.6F, 0.25F, 0.0F, 0.50F));
		// The heart pivots at Y -15 in base space, and its chamber spans -17.8 to -12.2. The face
		// plate's pivot at Z -2.65 with a cube depth of -0.4 to 0 puts it at -3.05 to -2.65, just
		// clear of the chamber's -2.6 face. The dome plate spans local -4.0 to -2.6, so vessel
		// pivots at -3.8 start just inside its top.
		heart.m_171599_("vessel1", CubeListBuilder.m_171558_()
				.m_171514_(52, 37).m_171481_(-0.45F, -2.2F, -0.45F, 0.9F, 2.2F, 0.9F),
				PartPose.m_171423_(1.3F, -3.8F, -0.4F, -0.25F, 0.0F, -0.45F));
		// None of the vessels has a Y rotation. vessel2, behind the centre at Z +1.4, leans only
		// 0.05 on Z, while vessel0 and vessel1 tip about half a radian to opposite sides (0.50 and
		// -0.45) and tilt opposite ways on X.
		heart.m_171599_("vessel2", CubeListBuilder.m_171558_()
				.m_171514_(56, 37).m_171481_(-0.45F, -2.2F, -0.45F, 0.9F, 2.2F, 0.9F),
				PartPose.m_171423_(0.0F, -3.8F, 1.4F, 0.25F, 0.0F, 0.05F));

		// The texture offsets above are laid out for this 128 by 128 size. The largest used are
		// u=124 and v=42, so a smaller sheet would push those parts out of range.
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}
}
