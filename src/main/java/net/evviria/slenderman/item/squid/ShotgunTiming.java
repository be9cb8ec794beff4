package net.evviria.slenderman.item.squid;

/**
 * Pure easing and timing helpers for the shotgun animations. No Minecraft reads
 * here — only primitives.
 */
public final class ShotgunTiming {

	/** shells the tube holds */
	public static final int CAPACITY = 6;

	/** ticks between shots */
	public static final int SHOT = 26;
	/** ticks to tilt the barrel up and open the breech */
	public static final int OPEN = 12;
	/** ticks per shell fed into the open breech */
	public static final int INSERT = 22;
	/** ticks to close and pump */
	public static final int CLOSE = 14;

	private ShotgunTiming() {
	}

	/** smoothstep ease, clamped to [0,1] */
	public static float smooth(float t) {
		t = Math.max(0.0F, Math.min(1.0F, t));
		// Cubic smoothstep 3t² − 2t³. It gives 0 at 0, 0.5 at 0.5 and 1 at 1, with a zero slope at
		// both ends.
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Shot kick: an eased push that fades out after about ten ticks, plus a short
	 * sine breach with exponential decay. Zero outside [0, 12] ticks.
	 */
	public static float recoil(float t) {
		if (t < 0.0F || t > 12.0F) return 0.0F;
		float snap = smooth(t);
		// The sine reaches its peak at t = 1.5 and returns to zero at t = 3. After that the min()
		// holds it at sin(π) = 0, so the breach term only acts during the first 3 ticks.
		float breach = (float) (Math.sin(Math.PI * Math.min(1.0F, t / 3.0F)) * Math.exp(-t * 0.11));
		return snap * (1.0F - smooth((t - 1.0F) / 9.0F)) * 0.65F + breach * 0.35F;
	}

	/** the cocking grip pull-back, back then forward, bell on the slide track */
	public static float pump(float t) {
		// The grip rises over ticks 7 to 12 and falls over ticks 14 to 20. It stays fully back
		// during ticks 12 to 14.
		return smooth((t - 7.0F) / 5.0F) * (1.0F - smooth((t - 14.0F) / 6.0F));
	}

	/** mid-insert shell raise, rising then settling as it seats into the chamber */
	public static float insert(float t) {
		// The shell rises over ticks 0 to 8 and settles over ticks 15 to 22, ending exactly at
		// INSERT.
		return smooth(t / 8.0F) * (1.0F - smooth((t - 15.0F) / 7.0F));
	}

	/**
	 * 0..1 forearm-tilt envelope per reload phase:
	 * 1 = open (tilt in over OPEN) | 2 = insert (hold high) | 3 = close&pump (tilt out over
	 * CLOSE) | anything else = settled (flat, no tilt).
	 */
	public static float reloadTilt(int phase, float t) {
		if (phase == 1) return smooth(t / (float) OPEN);
		if (phase == 2) return 1.0F;
		if (phase == 3) return 1.0F - smooth(t / (float) CLOSE);
		return 0.0F;
	}
}
