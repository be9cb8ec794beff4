/*
 * Builds one hint line from a bitmask snapshot in CaseFile.FIELDS order, testing conditions in a
 * fixed priority and returning the first that applies. Early steps lead toward a first sighting,
 * rank 1 and a site, then filming and a tape once rank 2 is reached. Later steps count unseen
 * creatures, name an unfilmed one, count missing pages, then give the points to the next rank,
 * ending with done.
 */
package net.evviria.slenderman.progress;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * The investigation guide: one line telling the player what to do next,
 * picked from a case-file snapshot.
 */
public final class CaseGuide {

    private CaseGuide() {}

    public static MutableComponent next(int[] b) {
        int pts = CaseFile.points(b);
        int rank = CaseFile.rank(pts);
        int seen = Integer.bitCount(b[0]);
        int filmed = Integer.bitCount(b[1]);
        int pages = Integer.bitCount(b[3]);
        int sites = Integer.bitCount(b[5]);
        // A snapshot of six or fewer entries counts no tapes, in line with CaseFile.points.
        int tapes = b.length > 6 ? Integer.bitCount(b[6]) : 0;
        int all = Creature.values().length;

        if (seen == 0) return Component.m_237115_("guide.dg_slender.see");
        // Rank 0 means fewer than 3 points; with 1 point the hint shows 3 - 1 = 2 still needed.
        if (rank == 0) return Component.m_237110_("guide.dg_slender.rank1", CaseFile.RANK_AT[1] - pts);
        if (sites == 0) return Component.m_237115_("guide.dg_slender.site");
        if (rank >= 2 && filmed == 0) return Component.m_237115_("guide.dg_slender.film");
        if (rank >= 2 && tapes == 0) return Component.m_237115_("guide.dg_slender.tape");
        // Below rank 2 with a sighting and a site, the hint gives the points to the next rank; for
        // example 7 points at rank 1 gives 10 - 7 = 3.
        if (rank < 2) return Component.m_237110_("guide.dg_slender.rank_next", CaseFile.RANK_AT[rank + 1] - pts);
        // From here on, walk the open checkboxes: unseen, unfilmed, missing pages.
        if (seen < all) return Component.m_237110_("guide.dg_slender.unseen", all - seen);
        if (filmed < all) {
            for (Creature c : Creature.values()) {
                // Names the first unfilmed creature in enum order, together with how many are
                // unfilmed in total.
                if ((b[1] & (1 << c.ordinal())) == 0) {
                    return Component.m_237110_("guide.dg_slender.unfilmed",
                            Component.m_237115_("entity.dg_slender." + c.id), all - filmed);
                }
            }
        }
        if (pages < CaseFile.EXPEDITION_PAGES) {
            return Component.m_237110_("guide.dg_slender.pages", CaseFile.EXPEDITION_PAGES - pages);
        }
        // Rank 5 has no next threshold, so only lower ranks reach this line.
        if (rank + 1 < CaseFile.RANK_AT.length) {
            return Component.m_237110_("guide.dg_slender.rank_next", CaseFile.RANK_AT[rank + 1] - pts);
        }
        return Component.m_237115_("guide.dg_slender.done");
    }
}
