/*
 * Builds the case-file journal as a book whose pages are computed on each request from the
 * client's case progress in ClientCase. Page 0 summarises rank, sanity and per-creature status,
 * and page 1 shows the next lead and perks. Indices 2 to 13 are twelve creature pages, and indices
 * 14 to 17 are case pages, the last of which lists expedition stages. Opening the journal starts
 * its music, and the screen's overridden hook switches it off again.
 */
package net.evviria.slenderman.client.lore;

import net.evviria.slenderman.client.progress.CaseMusic;
import net.evviria.slenderman.client.progress.ClientCase;
import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.progress.CaseFile;
import net.evviria.slenderman.progress.CaseGuide;
import net.evviria.slenderman.progress.Creature;
import net.evviria.slenderman.progress.Perks;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The case file journal, shown as a book.
 *
 * <p>Every page is computed from the client's case progress in
 * {@link ClientCase}. Creature pages show as <i>rumours</i> until one of
 * their subjects has been seen.
 */
@OnlyIn(Dist.CLIENT)
public final class JournalScreen {

    /** Front matter before and after the creature pages. */
    private static final int EXTRA_BEFORE = 2;
    /**
     * The expedition page is the fourth of these trailing pages, at index 2 + 12 + 3 = 17.
     */
    private static final int EXTRA_AFTER = 4;

    private JournalScreen() {}

    /** Creatures whose sighting confirms the given creature page. */
    private static Creature[] subjects(int page) {
        // Page numbers here are 1-based within the creature block. Pages 1, 2 and 9 to 12 fall to
        // the empty default, which the page builder treats as always confirmed.
        return switch (page) {
            case 3 -> new Creature[] { Creature.SLENDER, Creature.MASKY, Creature.HOODIE };
            case 4 -> new Creature[] { Creature.JEFF };
            case 5 -> new Creature[] { Creature.JOHN, Creature.MEGA };
            case 6 -> new Creature[] { Creature.RAKE };
            case 7 -> new Creature[] { Creature.SMILE };
            case 8 -> new Creature[] { Creature.SQUID };
            default -> new Creature[0];
        };
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new BookViewScreen(new BookViewScreen.BookAccess() {
            @Override
            public int m_5732_() {
                // 2 + 12 + 4 = 18 pages, so valid indices run from 0 to 17.
                return EXTRA_BEFORE + 12 + EXTRA_AFTER;
            }

            @Override
            public FormattedText m_7303_(int index) {
                if (index == 0) return casePage();
                if (index == 1) return leadPage();
                // For example, index 2 gives n = 1 and index 13 gives n = 12.
                int n = index - EXTRA_BEFORE + 1; // 1-based position within the creature block
                if (n <= 12) {
                    Creature[] subs = subjects(n);
                    // A sighting (category 0) of any one subject confirms the page. With no
                    // subjects the page starts and stays confirmed, so it never shows the rumour
                    // text.
                    boolean confirmed = subs.length == 0;
                    for (Creature c : subs) if (ClientCase.has(0, c.ordinal())) confirmed = true;
                    return confirmed
                            ? Component.m_237115_("journal.dg_slender." + n)
                            : Component.m_237115_("journal.dg_slender.rumour." + n);
                }
                // Indices 14 to 17 give c = 1 to 4. Only c = 4 is built in code; c = 1 to 3 use
                // translated case pages.
                int c = n - 12;
                return c == 4 ? expeditionPage() : Component.m_237115_("journal.dg_slender.case." + c);
            }
        }) {
            @Override
            public void m_7861_() {
                super.m_7861_();
                // Pairs with the journal(true) call in open, so the journal music does not keep
                // playing after this hook runs.
                CaseMusic.journal(false);
            }

            @Override
            public boolean m_7043_() {
                return false; // the journal does not pause the game
            }
        });
        // Journal music plays while the book is open.
        CaseMusic.journal(true);
    }

    private static FormattedText casePage() {
        int points = ClientCase.points();
        // The rank indexes both RANK_KEYS and RANK_AT. A next-rank target is shown only while rank
        // + 1 is still inside RANK_AT; at the last rank, only the points are shown.
        int rank = CaseFile.rank(points);
        MutableComponent page = Component.m_237115_("journal.dg_slender.case.title").m_130946_("\n");
        page.m_7220_(Component.m_237115_("case.dg_slender.rank." + CaseFile.RANK_KEYS[rank])
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)).m_130946_("\n");
        if (rank + 1 < CaseFile.RANK_AT.length) {
            page.m_7220_(Component.m_237110_("journal.dg_slender.case.next", points, CaseFile.RANK_AT[rank + 1])
                    .m_130940_(ChatFormatting.DARK_GRAY)).m_130946_("\n");
        } else {
            page.m_7220_(Component.m_237110_("journal.dg_slender.case.done", points)
                    .m_130940_(ChatFormatting.DARK_GRAY)).m_130946_("\n");
        }

        // Current sanity and its descriptive band.
        int s = Math.round(ClientCase.sanity());
        // Sanity is rounded before banding, so 49.6 becomes 50 and reads as shaken rather than
        // uneasy. Values below 25 are also coloured dark purple.
        page.m_7220_(Component.m_237110_("journal.dg_slender.case.sanity", s,
                Component.m_237115_(s >= 75 ? "journal.dg_slender.sanity.steady"
                        : s >= 50 ? "journal.dg_slender.sanity.shaken"
                        : s >= 25 ? "journal.dg_slender.sanity.uneasy" : "journal.dg_slender.sanity.panic"))
                .m_130940_(s < 25 ? ChatFormatting.DARK_PURPLE : ChatFormatting.BLACK)).m_130946_("\n");

        for (Creature creature : Creature.values()) {
            int i = creature.ordinal();
            // The first argument picks a progress category (0 seen, 1 taped, 2 slain), and the
            // second picks the creature by its ordinal.
            boolean learned = ClientCase.has(0, i);
            boolean classified = ClientCase.has(1, i);
            boolean erased = ClientCase.has(2, i);
            // One glyph column each: seen, taped, slain.
            String state = (learned ? "◉" : "○") + (classified ? "▣" : " ") + (erased ? "†" : " ");
            page.m_7220_(Component.m_237113_(state + " ")
                    .m_130940_(learned ? ChatFormatting.DARK_RED : ChatFormatting.GRAY));
            // Names stay hidden as ??? until the creature has been seen, even if it is taped or
            // slain.
            page.m_7220_(learned
                    ? Component.m_237115_("entity.dg_slender." + creature.id)
                    : Component.m_237113_("???").m_130940_(ChatFormatting.GRAY));
            page.m_130946_("\n");
        }
        // Categories 4, 5 and 3 fill the count line. Category 3 is the one the expedition page
        // checks for its eight stages, and the literal 8 is passed with it.
        page.m_7220_(Component.m_237110_("journal.dg_slender.case.counts", ClientCase.count(4),
                        ClientCase.count(5), ClientCase.count(3),
                        8)
                .m_130940_(ChatFormatting.DARK_GRAY));
        return page;
    }

    private static FormattedText leadPage() {
        // The rank comes straight from ClientCase here, not from CaseFile.rank(points) as on the
        // case page.
        int rank = ClientCase.rank();
        MutableComponent page = Component.m_237115_("journal.dg_slender.lead.title").m_130946_("\n\n");
        page.m_7220_(CaseGuide.next(ClientCase.bits())
                .m_130944_(ChatFormatting.BLACK, ChatFormatting.ITALIC)).m_130946_("\n\n");
        page.m_7220_(Component.m_237110_("journal.dg_slender.perks", Perks.unlocked(rank))
                .m_130940_(ChatFormatting.DARK_AQUA)).m_130946_("\n");
        String[] perkKeys = { "focus", "beam", "exact", "shock" };
        // Thresholds pair with perkKeys by index. For example, rank 3 ticks focus and beam and
        // leaves exact and shock grey.
        int[] perkAt = { 2, 3, 4, 5 };
        for (int p = 0; p < perkKeys.length; p++) {
            boolean has = rank >= perkAt[p];
            page.m_7220_(Component.m_237113_(has ? "✔ " : "• ")
                    .m_130940_(has ? ChatFormatting.DARK_GREEN : ChatFormatting.GRAY))
                    .m_7220_(Component.m_237115_("perk.dg_slender.short." + perkKeys[p])
                    .m_130940_(has ? ChatFormatting.BLACK : ChatFormatting.GRAY)).m_130946_("\n");
        }
        // Tapes are counted against the number of LocationKind values.
        page.m_130946_("\n").m_7220_(Component.m_237110_("journal.dg_slender.lead.tapes",
                        ClientCase.count(6), LocationKind.values().length)
                .m_130940_(ChatFormatting.DARK_GRAY));
        return page;
    }

    private static FormattedText expeditionPage() {
        MutableComponent page = Component.m_237115_("journal.dg_slender.expedition.title").m_130946_("\n\n");
        // Stages are checked as bits 0 to 7 of category 3 but shown numbered 1 to 8. An unreached
        // stage shows the shared missing text instead of its own key.
        for (int s = 0; s < 8; s++) {
            boolean reached = ClientCase.has(3, s);
            page.m_7220_(Component.m_237113_(s + 1 + ". ").m_130940_(ChatFormatting.DARK_GRAY));
            page.m_7220_(reached
                    ? Component.m_237115_("expedition.dg_slender.short." + (s + 1)).m_130940_(ChatFormatting.BLACK)
                    : Component.m_237115_("journal.dg_slender.expedition.missing").m_130940_(ChatFormatting.GRAY));
            page.m_130946_("\n");
        }
        return page;
    }
}
