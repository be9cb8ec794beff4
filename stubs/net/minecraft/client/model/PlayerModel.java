// Stand-in for net.minecraft.client.model.PlayerModel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {}
