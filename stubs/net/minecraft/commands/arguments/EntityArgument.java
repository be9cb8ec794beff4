// Stand-in for net.minecraft.commands.arguments.EntityArgument (Minecraft, not served here): only what the mod calls.
package net.minecraft.commands.arguments;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121139_(context.getSource());
    }

    // A player name, or one of the selectors @p, @r, @s, @a.
    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Selectors are accepted here at any permission level and take no bracketed options;
        // Minecraft allows them only at permission level 2 and reads their options.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead() || "prsa".indexOf(reader.peek()) < 0) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Unknown selector type", reader.getString(), start);
            }
            return new EntitySelector("@" + reader.read());
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        return new EntitySelector(name);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        if (context.getSource() instanceof CommandSourceStack source) {
            // Only players in the source's level are offered here; Minecraft offers every online
            // player.
            for (ServerPlayer p : source.m_81372_().m_6907_()) {
                String name = p.m_36316_().getName();
                if (name.toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(name);
            }
        }
        for (String selector : new String[] { "@p", "@r", "@s", "@a" }) {
            if (selector.startsWith(remaining)) builder.suggest(selector);
        }
        return builder.buildFuture();
    }
}
