// Stand-in for net.minecraft.world.entity.ai.goal.Goal (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public enum Flag {
    }
}
