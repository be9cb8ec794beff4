/*
 * Registers /rake as one literal subcommand per action name, each running the same handler that
 * branches on the captured action. The three spawn actions create the matching entity type, place
 * it in front of the caller and add it to the level. The other actions search a box around the
 * caller for the nearest Rake and act on it, answering 1 on success and 0 otherwise.
 */
package net.evviria.slenderman.command;

import java.util.Comparator;

import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Test/debug harness for spawning and controlling Rake variants (permission level 2, /rake).
 *  {@code forest|sewer|dover} spawn a variant 4 blocks in front of the caller;
 *  {@code transform|revert|teleport} target the nearest Rake within 48 blocks;
 *  {@code status} reports that Rake's variant, state, clock and surface. */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class RakeCommand {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        var root = Commands.m_82127_("rake").requires(s -> s.m_6761_(2));
        for (String action : new String[]{"forest", "sewer", "dover", "transform", "revert", "teleport", "status"}) {
            root.then(Commands.m_82127_(action).executes(ctx -> {
                CommandSourceStack source = ctx.getSource();
                // Only a player can run these, since both the spawn point and the search centre
                // come from this player.
                ServerPlayer player = source.m_81375_();
                if (action.equals("forest") || action.equals("sewer") || action.equals("dover")) {
                    var type = action.equals("forest") ? ModEntities.RAKE.get()
                            : action.equals("sewer") ? ModEntities.RAKE_SEWER.get() : ModEntities.RAKE_DOVER.get();
                    RakeEntity rake = type.m_20615_(source.m_81372_());
                    if (rake == null) return 0;
                    // The offset follows the full look vector, pitch included: a player at
                    // (0,64,0) facing straight along +z gets (0,64,4), while looking down moves
                    // the spot lower.
                    var at = player.m_20182_().m_82549_(player.m_20154_().m_82490_(4));
                    // Adding 180 to the caller's yaw turns the new Rake to face the caller.
                    rake.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, player.m_146908_() + 180, 0);
                    // The Rake is added only if its spot is free of collisions; otherwise nothing
                    // spawns and the command answers 0.
                    if (!source.m_81372_().m_45786_(rake)) return 0;
                    source.m_81372_().m_7967_(rake);
                    return 1;
                }
                // The search area is the caller's box grown by 48 on each axis, so Rakes in its
                // corners can be farther than 48 blocks away. The nearest is picked by squared
                // distance.
                RakeEntity rake = source.m_81372_().m_45976_(RakeEntity.class,
                        player.m_20191_().m_82400_(48)).stream()
                        .min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
                if (rake == null) { source.m_81352_(Component.m_237113_("No Rake within 48 blocks.")); return 0; }
                switch (action) {
                    case "transform" -> rake.startTransform(player);
                    case "revert" -> rake.startRevert();
                    case "teleport" -> { return rake.beginShadowTeleport(player) ? 1 : 0; }
                    default -> source.m_288197_(() -> Component.m_237113_("Rake: variant=" + rake.variant()
                            + ", state=" + rake.state() + ", tick=" + rake.clock()
                            + ", surface=" + rake.surface()), false);
                }
                return 1;
            }));
        }
        event.getDispatcher().register(root);
    }

    private RakeCommand() {}
}
