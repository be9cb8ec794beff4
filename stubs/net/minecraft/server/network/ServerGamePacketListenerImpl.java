// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    /**
     * Drops the packet; the game sends it to the client.
     */
    public void m_9829_(Packet<?> packet) {
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        f_9743_.m_7678_(x, y, z, yRot, xRot);
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public void send(Packet<?> packet) {
        m_9829_(packet);
    }

    public void teleport(double x, double y, double z, float yRot, float xRot) {
        m_9774_(x, y, z, yRot, xRot);
    }
}
