// Stand-in for net.minecraft.client.model.PlayerModel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.f_103374_ = root.m_171324_("left_sleeve");
        this.f_103375_ = root.m_171324_("right_sleeve");
    }

    /**
     * Only the arms and sleeves are added here; Minecraft's player mesh also has ears, cloak,
     * jacket and pants layers, and its constructor reads those parts too.
     */
    public static MeshDefinition m_170825_(CubeDeformation grow, boolean slim) {
        MeshDefinition mesh = HumanoidModel.m_170681_(grow, 0.0F);
        PartDefinition root = mesh.m_171576_();
        float width = slim ? 3.0F : 4.0F;
        float y = slim ? 2.5F : 2.0F;
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48)
                .m_171488_(-1.0F, -2.0F, -2.0F, width, 12.0F, 4.0F, grow), PartPose.m_171419_(5.0F, y, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                .m_171488_(slim ? -2.0F : -3.0F, -2.0F, -2.0F, width, 12.0F, 4.0F, grow), PartPose.m_171419_(-5.0F, y, 0.0F));
        root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48)
                .m_171488_(-1.0F, -2.0F, -2.0F, width, 12.0F, 4.0F, grow.m_171469_(0.25F)), PartPose.m_171419_(5.0F, y, 0.0F));
        root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32)
                .m_171488_(slim ? -2.0F : -3.0F, -2.0F, -2.0F, width, 12.0F, 4.0F, grow.m_171469_(0.25F)),
                PartPose.m_171419_(-5.0F, y, 0.0F));
        return mesh;
    }
}
