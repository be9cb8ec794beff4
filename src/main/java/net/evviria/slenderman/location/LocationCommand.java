/*
 * Registers the /slender command tree when Forge raises its command registration event, and
 * implements the four locations subcommands. The list, books and help branches run as inline
 * lambdas. The survey branch calls a helper that runs LocationSurvey on the source's level, tries
 * to write the stats, and reports totals plus up to five nearby hits. Each branch returns a count,
 * and that count becomes the command's integer result.
 */
package net.evviria.slenderman.location;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Comparator;
import java.util.List;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /slender subcommands (permission level 2):
 *   locations list              — every known site
 *   locations books             — give every field dossier book to the sender
 *   locations survey <radius>   — placement sweep report around the sender
 *   locations help              — one-line reminder
 */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class LocationCommand {

    private LocationCommand() {}

    /**
     * The event handler only passes the event's dispatcher on to the overload below, so the same
     * tree can also be built on any dispatcher passed in directly.
     */
    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) { register(e.getDispatcher()); }

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // The requires predicate is attached to the root "slender" literal, so it gates every
        // subcommand under it, not just one branch.
        d.register(Commands.m_82127_("slender").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("locations")
                        .then(Commands.m_82127_("list").executes(c -> {
                            // Sites come from the SiteData of the source's level, so each level
                            // keeps its own list.
                            List<SiteData.Site> ks = SiteData.get(c.getSource().m_81372_()).all();
                            // Each site produces one chat line built from a translation key; the
                            // key is formed by joining "location.dg_slender." and the site's
                            // kind().structure value.
                            for (SiteData.Site s : ks)
                                c.getSource().m_288197_(() -> Component.m_237110_("message.dg_slender.compass_target",
                                        Component.m_237115_("location.dg_slender." + s.kind().structure),
                                        s.pos().m_123341_(), s.pos().m_123342_(), s.pos().m_123343_()), false);
                            // The result is the number of sites listed, so an empty SiteData sends
                            // nothing and returns 0.
                            return ks.size();
                        }))
                        .then(Commands.m_82127_("books").executes(c -> {
                            // One book is handed out per DOSSIERS entry, and the DOSSIERS list
                            // sets the order.
                            for (String id : FieldResearch.DOSSIERS) FieldResearch.giveBook(c.getSource().m_81375_(), id);
                            // The return value is the size of DOSSIERS, whatever giveBook did for
                            // each entry.
                            return FieldResearch.DOSSIERS.size();
                        }))
                        .then(Commands.m_82127_("survey")
                                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(512, 20000))
                                        .executes(c -> survey(c.getSource(), IntegerArgumentType.getInteger(c, "radius")))))
                        .then(Commands.m_82127_("help").executes(c -> {
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                    "/locate structure dg_slender:john_farm | /place structure dg_slender:john_farm | "
                                            + "/slender locations list | /slender locations books | "
                                            + "/slender locations survey <radius>"), false);
                            return 1;
                        }))));
    }

    /**
     * Brigadier has already checked that radius lies between 512 and 20000, so values outside that
     * range never reach this method.
     */
    private static int survey(CommandSourceStack src, int radius) {
        ServerLevel level = src.m_81372_();
        // The level's own seed goes to LocationSurvey.run, so the survey follows that world's
        // seed.
        long seed = level.m_7328_();
        LocationSurvey.Stats st = LocationSurvey.run(level, seed, radius);
        // A failed write is only logged, so the chat report below is still sent and the command
        // still returns a result.
        try { LocationSurvey.write(st); } catch (Exception ex) {
            SlenderMod.LOGGER.warn("survey write failed", ex);
        }
        src.m_288197_(() -> Component.m_237113_("Survey r=" + radius
                + ": candidates " + st.total(st.candidates)
                + ", wrong biome " + st.total(st.wrongBiome)
                + ", placed " + st.total(st.placed) + " (4.8 rules: " + st.total(st.legacyPlaced) + ")"
                + ", moved to a better spot " + st.total(st.slid)
                + " [" + st.millis + " ms]"), false);
        // Nearest few hits — a quick sanity check of locations relative to the sender.
        List<LocationSurvey.Hit> near = st.hits.stream()
                .sorted(Comparator.comparingDouble(h -> Math.hypot(h.x() - src.m_81371_().f_82479_, h.z() - src.m_81371_().f_82481_)))
                .limit(5).toList();
        // near holds at most five hits, sorted by distance built only from the x and z
        // differences, so height is ignored; with fewer than five hits, fewer lines are printed.
        for (LocationSurvey.Hit h : near)
            src.m_288197_(() -> Component.m_237113_("  " + h.structure() + " @ " + h.x() + " " + h.y() + " " + h.z()
                    + " (" + h.biome() + ")"), false);
        // The command result is the placed total, not the candidate total or the number of lines
        // sent.
        return st.total(st.placed);
    }
}
