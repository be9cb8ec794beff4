/*
 * Backing methods for case-file commands; each takes the command source and the target player and
 * returns an int result. show and perks read CaseFile bitmasks and rank and send translated lines
 * to the source. reset, complete and sanity change persistent data and push it out through
 * CaseEvents before reporting. complete ends by calling show, so its result is the new point
 * total.
 */
package net.evviria.slenderman.progress;

import net.evviria.slenderman.location.LocationKind;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Case-file command handlers: the field report, the perk list with the rank
 * each perk unlocks at, reset, completion and setting sanity.
 */
public final class CaseCommand {

    private CaseCommand() {}

    public static int show(CommandSourceStack source, ServerPlayer player) {
        // Points are computed once and the rank comes from them, so the report and the return
        // value agree.
        int points = CaseFile.points(player);
        int rank = CaseFile.rank(points);
        source.m_288197_(() -> Component.m_237110_("command.dg_slender.case",
                player.m_5446_(),
                Component.m_237115_("case.dg_slender.rank." + CaseFile.RANK_KEYS[rank]),
                points,
                CaseFile.count(player, "Seen"), CaseFile.count(player, "Filmed"),
                CaseFile.count(player, "Slain"), CaseFile.count(player, "Books"),
                CaseFile.count(player, "Sites"), CaseFile.count(player, "Pages"),
                Math.round(Sanity.get(player))), false);
        source.m_288197_(() -> Component.m_237110_("command.dg_slender.case_tapes",
                CaseFile.count(player, "Tapes"), LocationKind.values().length), false);
        // Adds the CaseGuide hint, built from a fresh snapshot, below the report.
        source.m_288197_(() -> Component.m_237115_("guide.dg_slender.head")
                .m_7220_(CaseGuide.next(CaseFile.snapshot(player))), false);
        return points;
    }

    public static int perks(CommandSourceStack source, ServerPlayer player) {
        int rank = CaseFile.rank(player);
        source.m_288197_(() -> Component.m_237110_("command.dg_slender.perks",
                player.m_5446_(), CaseFile.count(player, "Tapes")), false);
        // Parallel arrays: perk key i unlocks at rank at[i], and at[i] also indexes RANK_KEYS for
        // the rank name, so each entry must stay within 0..5.
        String[] keys = {"focus", "beam", "exact", "shock"};
        int[] at = {2, 3, 4, 5};
        for (int i = 0; i < keys.length; i++) {
            // The lambda below needs an effectively final copy of the index.
            int idx = i;
            boolean on = rank >= at[i];
            Component rk = Component.m_237115_("case.dg_slender.rank." + CaseFile.RANK_KEYS[at[idx]]);
            source.m_288197_(() -> Component.m_237113_(on ? " ✔ " : " ✖ ")
                    .m_130940_(on ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY)
                    .m_7220_(Component.m_237115_("perk.dg_slender." + keys[idx])
                            .m_130940_(on ? ChatFormatting.GRAY : ChatFormatting.DARK_GRAY))
                    .m_7220_(Component.m_237113_(" (").m_7220_(rk).m_130946_(")")
                            .m_130940_(ChatFormatting.DARK_GRAY)), false);
        }
        return Perks.unlocked(rank);
    }

    public static int reset(CommandSourceStack source, ServerPlayer player) {
        // Removing the whole KEY compound clears every field, Rewarded included, because
        // CaseFile.tag recreates it empty on the next access.
        player.getPersistentData().m_128473_(CaseFile.KEY);
        CaseEvents.sync(player, (byte) 0);
        source.m_288197_(() -> Component.m_237110_("command.dg_slender.case_reset", player.m_5446_()), true);
        return 1;
    }

    /** Fill the whole case file. */
    public static int complete(CommandSourceStack source, ServerPlayer player) {
        // Bits go through CaseFile's setters, which leave bits already set alone, so running this
        // again changes nothing in the bitmasks.
        for (Creature c : Creature.values()) {
            CaseFile.see(player, c);
            CaseFile.film(player, c);
            CaseFile.slay(player, c);
        }
        // Sets page bits 0 through 7.
        for (int i = 0; i < CaseFile.EXPEDITION_PAGES; i++) CaseFile.addPage(player, i);
        for (LocationKind k : LocationKind.values()) {
            CaseFile.findLocation(player, k.ordinal());
            CaseFile.recordTape(player, k.ordinal());
        }
        // A single notification with argument 2 is sent after every bit is set, rather than one
        // per bit.
        CaseEvents.changed(player, 2);
        return show(source, player);
    }

    public static int sanity(CommandSourceStack source, ServerPlayer player, int value) {
        // The echoed message and the return value are the input value as given, not anything read
        // back from Sanity.
        Sanity.set(player, value);
        CaseEvents.sync(player, (byte) 0);
        source.m_288197_(() -> Component.m_237110_("command.dg_slender.sanity", player.m_5446_(), value), true);
        return value;
    }
}
