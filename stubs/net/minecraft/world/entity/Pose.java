// Stand-in for net.minecraft.world.entity.Pose (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
