// Stand-in for net.minecraft.world.level.material.PushReaction (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    DESTROY,
    BLOCK,
    IGNORE,
    PUSH_ONLY
}
