// Stand-in for net.minecraft.world.level.border.WorldBorder (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.border;

public class WorldBorder {
    public static class Settings {
    }
}
