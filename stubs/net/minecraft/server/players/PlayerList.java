// Stand-in for net.minecraft.server.players.PlayerList (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.storage.PlayerDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final PlayerDataStorage f_11204_ = new PlayerDataStorage();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        // Rebuilt from the levels on every call; the game returns its own live player list.
        List<ServerPlayer> players = new ArrayList<>();
        server.m_129785_().forEach(level -> players.addAll(level.m_6907_()));
        return players;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : m_11314_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    // The host's join: the player enters its level with a connection, then Forge's logged-in event fires.
    public void placeNewPlayer(ServerPlayer player) {
        player.f_8906_ = new ServerGamePacketListenerImpl(player);
        player.m_284548_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // Readable name the model and instant-item scenarios call; it hands on to the SRG member.
    public ServerPlayer getPlayer(UUID id) {
        return m_11259_(id);
    }
}
