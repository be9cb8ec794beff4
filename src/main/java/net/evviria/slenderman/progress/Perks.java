package net.evviria.slenderman.progress;

import net.minecraft.world.entity.player.Player;

/**
 * Case RANK doubles as the perk track: higher ranks unlock abilities.
 * One switch, read at use time, so every consumer stays in lockstep with the player's rank.
 *
 * rank 1 — no perks
 * rank 2 — FOCUS: focus speed multiplier 1.25
 * rank 3 — BEAM: the flashlight's cone reaches 4 blocks further (22→26)
 * rank 4 — EXACT PAGES
 * rank 5 — SHOCK: jumpscare shock halved
 */
public final class Perks {

    private Perks() {}

    public static final int FOCUS = 2, BEAM = 3, EXACT = 4, SHOCK = 5;

    public static int rank(Player player) {
        // Read fresh on every call and never cached, so a rank change applies at once.
        return CaseFile.rank(player);
    }

    /** Focus multiplier (rank 2+ → 1.25×). */
    public static float focusSpeed(int rank) {
        return rank >= FOCUS ? 1.25F : 1.0F;
    }

    /** Flashlight beam reach in blocks (rank 3+ → 26). */
    public static double beamRange(int rank) {
        return rank >= BEAM ? 26.0 : 22.0;
    }

    /** Exact pages perk (rank 4+). */
    public static boolean exactPages(int rank) {
        return rank >= EXACT;
    }

    /** Jumpscare shock multiplier (rank 5+ → 0.5 = half as costly). */
    public static float shock(int rank) {
        return rank >= SHOCK ? 0.5F : 1.0F;
    }

    /** How many perks the rank has unlocked — 0 at rank 1, up to 4 at rank 5. */
    public static int unlocked(int rank) {
        // Clamped to 0..4, so ranks below 1 or above 5 do not report a negative or extra count.
        return Math.max(0, Math.min(4, rank - 1));
    }
}
