// Stand-in for net.minecraft.client.model.HumanoidModel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel {
    public enum ArmPose {
    }
}
