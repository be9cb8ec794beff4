// Stand-in for net.minecraft.world.entity.player.Player (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    public enum BedSleepingProblem {
    }
}
