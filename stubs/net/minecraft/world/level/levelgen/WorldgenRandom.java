// Stand-in for net.minecraft.world.level.levelgen.WorldgenRandom (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends LegacyRandomSource {
    private final RandomSource source;

    public WorldgenRandom(RandomSource source) {
        super(0L);
        this.source = source;
    }

    @Override
    public void m_188584_(long seed) {
        if (source != null) source.m_188584_(seed);
        else super.m_188584_(seed);
    }

    @Override
    protected int next(int bits) {
        if (source instanceof LegacyRandomSource legacy) return legacy.next(bits);
        // For a non-legacy source, this stub takes the top bits of nextInt, where the game takes
        // them from nextLong.
        return source == null ? super.next(bits) : source.m_188502_() >>> (32 - bits);
    }

    public void m_190068_(long seed, int x, int z) {
        m_188584_(seed);
        long a = m_188505_();
        long b = m_188505_();
        m_188584_((long) x * a ^ (long) z * b ^ seed);
    }
}
