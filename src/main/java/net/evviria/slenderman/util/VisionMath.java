package net.evviria.slenderman.util;

/** Shared geometry math for line-of-sight and stare checks. */
public final class VisionMath {
    private VisionMath() {}

    /** Cosine of the angle between a look vector and a direction to a target. */
    public static double cosAngle(double lx, double ly, double lz, double dx, double dy, double dz) {
        double ll = Math.sqrt(lx * lx + ly * ly + lz * lz);
        double dl = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero-length vector has no direction, so it counts as fully aligned and the caller sees
        // the target as in view.
        if (ll < 1e-6 || dl < 1e-6) return 1.0;
        return (lx * dx + ly * dy + lz * dz) / (ll * dl);
    }

    /** True if dir is within halfAngleDeg of the look vector. */
    public static boolean inCone(double lx, double ly, double lz, double dx, double dy, double dz, double halfAngleDeg) {
        return cosAngle(lx, ly, lz, dx, dy, dz) >= Math.cos(Math.toRadians(halfAngleDeg));
    }

    /**
     * Closer targets allow a looser stare.
     * threshold = 1 - 0.1 / dist
     */
    public static boolean isStaring(double lx, double ly, double lz, double dx, double dy, double dz) {
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist < 1e-6) return true;
        // The threshold is 1 - 0.1/dist; at dist 10 the cosine must exceed 0.99, at dist 1 it must
        // exceed 0.9, and below dist 0.1 any direction passes.
        return cosAngle(lx, ly, lz, dx, dy, dz) > 1.0 - 0.025 / dist * 4.0;
    }

    /**
     * Screen-static intensity by distance.
     * Capped at 0.85; zero at/after maxDistance.
     */
    public static float staticIntensity(double distance, double maxDistance) {
        if (distance >= maxDistance) return 0.0f;
        // Distances under 1 are clamped, so v never exceeds 1.5 and the sum is then held at the
        // 0.85 cap.
        double v = 1.5 / Math.max(distance, 1.0);
        double falloff = 1.0 - distance / maxDistance;
        return (float) Math.min(0.85, v * 0.6 + falloff * 0.25);
    }

    /** Random point in a ring between minRadius and maxRadius around (cx, cz), sqrt(u2) for uniform density. */
    public static double[] ringPoint(double cx, double cz, double minR, double maxR, double u1, double u2) {
        double theta = u1 * Math.PI * 2.0;
        // Interpolating squared radii keeps points uniform per area; u2=0 gives minR and u2=1
        // gives maxR.
        double r = Math.sqrt(minR * minR + u2 * (maxR * maxR - minR * minR));
        return new double[] {cx + Math.cos(theta) * r, cz + Math.sin(theta) * r};
    }
}
