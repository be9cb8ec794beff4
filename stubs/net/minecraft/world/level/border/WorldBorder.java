// Stand-in for net.minecraft.world.level.border.WorldBorder (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;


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

    public Settings m_61970_() {
        return new Settings(centerX, centerZ, size);
    }

    public void m_61931_(Settings settings) {
        m_61949_(settings.centerX, settings.centerZ);
        m_61917_(settings.size);
    }

    public void m_61949_(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    /**
     * Just stores the size; Minecraft's setSize also notifies the border listeners.
     */
    public void m_61917_(double size) {
        this.size = size;
    }

    public boolean m_61935_(AABB box) {
        return box.f_82291_ > m_61955_() && box.f_82288_ < m_61957_() && box.f_82293_ > m_61956_() && box.f_82290_ < m_61958_();
    }

    /**
     * Holds only centre and size; Minecraft's settings also carry damage and warning values.
     */
    public static class Settings {
        private final double centerX;
        private final double centerZ;
        private final double size;

        Settings(double centerX, double centerZ, double size) {
            this.centerX = centerX;
            this.centerZ = centerZ;
            this.size = size;
        }
    }
}
