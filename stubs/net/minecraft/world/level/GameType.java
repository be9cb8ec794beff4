// Stand-in for net.minecraft.world.level.GameType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
