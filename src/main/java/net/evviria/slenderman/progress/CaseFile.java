package net.evviria.slenderman.progress;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * The case folder — everything one player has witnessed and recovered, kept as
 * bitmasks in the player's {@code persistentData}.
 */
public final class CaseFile {

    /** Root compound; all fields are int bitmasks inside it. */
    public static final String KEY = "dg_slender.case17";

    /**
     * The Pages mask holds 8 bits.
     */
    public static final int EXPEDITION_PAGES = 8;

    /** Points needed for ranks 0..5. */
    public static final int[] RANK_AT = {0, 3, 10, 20, 34, 52};
    /**
     * Goes by index with RANK_AT and must stay the same length.
     */
    public static final String[] RANK_KEYS = {"witness", "trespasser", "investigator", "hunter", "archivist", "keeper"};

    /**
     * Snapshot order: points and CaseGuide read b[0] to b[6] by position, so reordering changes
     * scoring.
     */
    public static final String[] FIELDS = {"Seen", "Filmed", "Slain", "Pages", "Books", "Sites", "Tapes"};

    private CaseFile() {}

    public static net.minecraft.nbt.CompoundTag tag(Player player) {
        var root = player.getPersistentData();
        // Creates the root on first access, so reads also write an empty compound.
        if (!root.m_128441_(KEY)) root.m_128365_(KEY, new net.minecraft.nbt.CompoundTag());
        return root.m_128469_(KEY);
    }

    private static boolean bit(Player player, String field, int index) {
        // A missing field reads as 0, so nothing is set; an int mask only fits indices 0 to 31.
        return (tag(player).m_128451_(field) & (1 << index)) != 0;
    }

    /** @return true only the first time this happens for this player */
    private static boolean set(Player player, String field, int index) {
        var t = tag(player);
        int value = t.m_128451_(field);
        // Already set, so nothing changes and callers can treat a false result as a repeat event.
        if ((value & (1 << index)) != 0) return false;
        t.m_128405_(field, value | (1 << index));
        return true;
    }

    public static boolean seen(Player player, Creature c) { return bit(player, "Seen", c.ordinal()); }
    public static boolean filmed(Player player, Creature c) { return bit(player, "Filmed", c.ordinal()); }
    public static boolean slain(Player player, Creature c) { return bit(player, "Slain", c.ordinal()); }
    public static boolean see(Player player, Creature c) { return set(player, "Seen", c.ordinal()); }
    public static boolean film(Player player, Creature c) { return set(player, "Filmed", c.ordinal()); }
    public static boolean slay(Player player, Creature c) { return set(player, "Slain", c.ordinal()); }

    // --- expedition pages ---

    public static boolean hasPage(Player player, int index) { return bit(player, "Pages", index); }
    public static boolean addPage(Player player, int index) { return set(player, "Pages", index); }

    // --- lore books & locations (filed per chain / per LocationKind) ---

    public static boolean bindBook(Player player, int chain) { return set(player, "Books", chain); }
    public static boolean findLocation(Player player, int kind) { return set(player, "Sites", kind); }
    public static boolean recordTape(Player player, int kind) { return set(player, "Tapes", kind); }
    public static boolean hasTape(Player player, int kind) { return bit(player, "Tapes", kind); }

    // --- summary ---

    public static int count(Player player, String field) {
        return Integer.bitCount(tag(player).m_128451_(field));
    }

    // --- snapshot-based queries ---

    /** Rank points from a snapshot of the case-file bitmasks. */
    public static int points(int[] b) {
        // Weights: seen 1, filmed 2, slain 2, page 1, book 3, site 1, tape 1. A first sighting
        // plus one film is 3 points, which is rank 1.
        return Integer.bitCount(b[0]) + 2 * Integer.bitCount(b[1]) + 2 * Integer.bitCount(b[2])
                + Integer.bitCount(b[3]) + 3 * Integer.bitCount(b[4]) + Integer.bitCount(b[5])
                + (b.length > 6 ? Integer.bitCount(b[6]) : 0);
    }

    public static int points(Player player) { return points(snapshot(player)); }

    /** @return rank 0..5 for the given points */
    public static int rank(int points) {
        int r = 0;
        // Keeps the highest threshold reached, so a negative total gives rank 0.
        for (int i = 0; i < RANK_AT.length; i++) if (points >= RANK_AT[i]) r = i;
        return r;
    }

    public static int rank(Player player) { return rank(points(player)); }

    /** Reward level last recorded for this player. */
    public static int rewarded(Player player) {
        return tag(player).m_128451_("Rewarded");
    }

    public static void setRewarded(Player player, int level) {
        tag(player).m_128405_("Rewarded", level);
    }

    /** All case-file bitmasks, in {@link #FIELDS} order. */
    public static int[] snapshot(Player player) {
        var t = tag(player);
        int[] out = new int[FIELDS.length];
        for (int i = 0; i < out.length; i++) out[i] = t.m_128451_(FIELDS[i]);
        return out;
    }
}
