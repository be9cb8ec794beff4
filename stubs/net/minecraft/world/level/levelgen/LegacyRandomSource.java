// Stand-in for net.minecraft.world.level.levelgen.LegacyRandomSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
    private long seed;
    private double nextGaussian;
    private boolean haveNextGaussian;

    public LegacyRandomSource(long seed) {
        m_188584_(seed);
    }

    /**
     * Here the seed is a plain long. The game's class keeps it atomic and throws when two threads
     * step it at once; this stub does no such check.
     */
    @Override
    public void m_188584_(long seed) {
        this.seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
        this.haveNextGaussian = false;
    }

    protected int next(int bits) {
        seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
        return (int) (seed >>> (48 - bits));
    }

    @Override
    public int m_188502_() {
        return next(32);
    }

    @Override
    public int m_188503_(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        if ((bound & -bound) == bound) return (int) ((long) bound * next(31) >> 31);
        int bits, val;
        do {
            bits = next(31);
            val = bits % bound;
        } while (bits - val + (bound - 1) < 0);
        return val;
    }

    @Override
    public long m_188505_() {
        return ((long) next(32) << 32) + next(32);
    }

    @Override
    public boolean m_188499_() {
        return next(1) != 0;
    }

    @Override
    public float m_188501_() {
        return next(24) * 5.9604645E-8F;
    }

    @Override
    public double m_188500_() {
        return (((long) next(26) << 27) + next(27)) * 1.110223E-16F;
    }

    @Override
    public double m_188583_() {
        if (haveNextGaussian) {
            haveNextGaussian = false;
            return nextGaussian;
        }
        double a, b, s;
        do {
            a = 2.0 * m_188500_() - 1.0;
            b = 2.0 * m_188500_() - 1.0;
            s = a * a + b * b;
        } while (s >= 1.0 || s == 0.0);
        double m = Math.sqrt(-2.0 * Math.log(s) / s);
        nextGaussian = b * m;
        haveNextGaussian = true;
        return a * m;
    }
}
