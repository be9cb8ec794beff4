// Stand-in for net.minecraft.world.InteractionHand (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
