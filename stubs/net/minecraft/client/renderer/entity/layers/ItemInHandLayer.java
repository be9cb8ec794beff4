// Stand-in for net.minecraft.client.renderer.entity.layers.ItemInHandLayer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    /**
     * The item renderer is dropped; Minecraft's layer keeps it to draw the held items.
     */
    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
    }

    // Moves to each hand that holds something; the item itself is not drawn.
    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        HumanoidArm main = entity.m_5737_();
        if (!entity.m_21205_().m_41619_()) toHand(pose, main);
        if (!entity.m_21206_().m_41619_()) toHand(pose, main.m_20828_());
    }

    private void toHand(PoseStack pose, HumanoidArm arm) {
        pose.m_85836_();
        m_117386_().m_6002_(arm, pose);
        pose.m_85849_();
    }
}
