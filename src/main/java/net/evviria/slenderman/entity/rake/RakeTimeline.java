package net.evviria.slenderman.entity.rake;

/**
 * Tick counts and easing for the rake's morph; all members are static.
 */
public final class RakeTimeline {
    public static final int TRANSFORM_TICKS = 160;
    public static final int REVERT_TICKS = 80;

    private RakeTimeline() {}

    /** Ease curve. Input/output clamped to [0,1]. */
    public static float smooth(float t) {
        t = Math.max(0f, Math.min(1f, t));
        // Smoothstep with zero slope at both ends; for example 0.5 maps to 0.5 and 0.25 maps to
        // 0.15625.
        return t * t * (3f - 2f * t);
    }

    /** Eased morph progress in [0,1] for a given tick count. */
    public static float progress(int ticksTransforming) {
        // Float division keeps fractional progress; 80 ticks gives 0.5 before easing, and counts
        // past 160 clamp to 1.
        return smooth(ticksTransforming / (float) TRANSFORM_TICKS);
    }

    /** Stage index 0..3 for the given tick count. */
    public static int stage(int ticks) {
        // Stage bounds at 40, 95 and 135 lie inside TRANSFORM_TICKS, so stage 3 covers ticks 135
        // through 160 and any higher count.
        return ticks < 40 ? 0 : ticks < 95 ? 1 : ticks < 135 ? 2 : 3;
    }

    /** True when {@code dot < 0.15 || !lineOfSight}. */
    public static boolean blindSpot(double dot, boolean lineOfSight) {
        return dot < 0.15 || !lineOfSight;
    }
}
