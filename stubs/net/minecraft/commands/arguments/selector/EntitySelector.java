// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector (Minecraft, not served here): only what the mod calls.
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

// A parsed player name or selector (@p, @r, @s, @a), resolved against the server's players (every level).
public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    public ServerPlayer m_121139_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = source.m_81372_().m_7654_().m_6846_().m_11314_();
        ServerPlayer found = switch (text) {
            case "@s" -> source.m_81373_() instanceof ServerPlayer self ? self : null;
            case "@p" -> players.stream().min(Comparator.comparingDouble(p -> p.m_20238_(source.m_81371_()))).orElse(null);
            case "@r" -> players.isEmpty() ? null : players.get(source.m_81372_().f_46441_.m_188503_(players.size()));
            // Minecraft rejects @a for a one-player argument while parsing, even with one player
            // online; here it passes unless more than one player is on.
            case "@a" -> {
                if (players.size() > 1) {
                    throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
                }
                yield players.isEmpty() ? null : players.get(0);
            }
            default -> players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(text)).findFirst().orElse(null);
        };
        if (found == null) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
