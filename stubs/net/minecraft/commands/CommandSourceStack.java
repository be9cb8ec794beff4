// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft, not served here): only what the mod calls.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// The source of a command; everything it is sent is kept, in order, for the host to show.
public class CommandSourceStack implements SharedSuggestionProvider {
    private final ServerLevel level;
    private final Vec3 position;
    private final Entity entity;
    private final int permissionLevel;
    private final List<Message> messages = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, Vec3 position, Entity entity, int permissionLevel) {
        this.level = level;
        this.position = position;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * The text is only recorded here. Minecraft sends it to the command's source, and to operators
     * when broadcastToAdmins is set.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        messages.add(new Message(message.get(), false, broadcastToAdmins));
    }

    public void m_81352_(Component message) {
        messages.add(new Message(message, true, false));
    }

    public List<Message> messages() {
        return Collections.unmodifiableList(messages);
    }

    public record Message(Component text, boolean failure, boolean broadcastToAdmins) {
    }
}
