// Stand-in for net.minecraft.util.RandomSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource m_216327_() {
        return new LegacyRandomSource(System.nanoTime() ^ 0x5DEECE66DL * Thread.currentThread().getId());
    }

    static RandomSource m_216335_(long seed) {
        return new LegacyRandomSource(seed);
    }

    // Readable name the model and instant-item scenarios call; it hands on to the SRG member.
    static RandomSource create(long seed) {
        return m_216335_(seed);
    }

    void m_188584_(long seed);

    int m_188502_();

    int m_188503_(int bound);

    long m_188505_();

    boolean m_188499_();

    float m_188501_();

    double m_188500_();

    double m_188583_();
}
