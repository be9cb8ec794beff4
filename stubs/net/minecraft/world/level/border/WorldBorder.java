// Stand-in for net.minecraft.world.level.border.WorldBorder (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.border;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public double m_61955_() {
        return Math.max(centerX - size / 2.0, -2.9999984E7);
    }

    public double m_61956_() {
        return Math.max(centerZ - size / 2.0, -2.9999984E7);
    }

    public double m_61957_() {
        return Math.min(centerX + size / 2.0, 2.9999984E7);
    }

    public double m_61958_() {
        return Math.min(centerZ + size / 2.0, 2.9999984E7);
    }

    public static class Settings {
    }
}
