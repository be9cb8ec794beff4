// Stand-in for net.minecraft.world.level.GameType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String m_46405_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public String getName() {
        return m_46405_();
    }
}
