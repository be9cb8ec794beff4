/*
 * Builds the soul stone's mesh as a part tree on a 64 by 64 texture: a two-slab plinth, a pillar,
 * an empty crown pivot, four shards on the crown and a heart cube. Each child's pose is relative
 * to its parent, so moving the base carries every other part with it.
 */
package net.evviria.slenderman.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry of the soul stone: a plinth, a pillar, a crown of four shards and the heart inside.
 */
public final class SoulStoneLayer {
	/**
	 * Holds only a static factory, so no instances are made.
	 */
	private SoulStoneLayer() {
	}

	public static LayerDefinition create() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		// The plinth is placed at y 24, and its slabs extend toward negative y from there.
		PartDefinition base = root.m_171599_("base", CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171481_(-5.0F, -2.0F, -5.0F, 10.0F, 2.0F, 10.0F)
						.m_171514_(0, 12).m_171481_(-4.0F, -3.0F, -4.0F, 8.0F, 1.0F, 8.0F),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		PartDefinition pillar = base.m_171599_("pillar", CubeListBuilder.m_171558_()
				.m_171514_(40, 0).m_171481_(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F), PartPose.m_171419_(0.0F, -3.0F, 0.0F));
		// Empty pivot 9.5 units above the pillar that groups the shards.
		PartDefinition crown = pillar.m_171599_("crown", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, -9.5F, 0.0F));
		// Shards sit 4 units out on each axis, each yawed 0.785 radians. The z-offset shards tilt
		// 0.25 about x and the x-offset ones tilt 0.25 about z. Their texture columns step 6
		// apart.
		crown.m_171599_("shard0", CubeListBuilder.m_171558_()
				.m_171514_(32, 12).m_171481_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F),
				PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.25F, 0.785F, 0.0F));
		crown.m_171599_("shard1", CubeListBuilder.m_171558_()
				.m_171514_(38, 12).m_171481_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F),
				PartPose.m_171423_(4.0F, 0.0F, 0.0F, 0.0F, 0.785F, 0.25F));
		crown.m_171599_("shard2", CubeListBuilder.m_171558_()
				.m_171514_(44, 12).m_171481_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F),
				PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.25F, 0.785F, 0.0F));
		crown.m_171599_("shard3", CubeListBuilder.m_171558_()
				.m_171514_(50, 12).m_171481_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F),
				PartPose.m_171423_(-4.0F, 0.0F, 0.0F, 0.0F, 0.785F, 0.25F));
		// The heart shares the crown's offset, which places it at the centre of the shard ring.
		pillar.m_171599_("heart", CubeListBuilder.m_171558_()
						.m_171514_(0, 21).m_171481_(-1.25F, -1.25F, -1.25F, 2.5F, 2.5F, 2.5F),
				PartPose.m_171419_(0.0F, -9.5F, 0.0F));
		return LayerDefinition.m_171565_(mesh, 64, 64);
	}
}
