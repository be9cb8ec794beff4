// Stand-in for net.minecraft.world.Difficulty (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
