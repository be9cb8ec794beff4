// Stand-in for net.minecraft.world.entity.ai.control.MoveControl (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public enum Operation {
    }
}
