// Stand-in for net.minecraft.network.protocol.game.ClientboundSetChunkCacheCenterPacket (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

// The chunk the client centres its loaded area on.
public class ClientboundSetChunkCacheCenterPacket implements Packet<ClientGamePacketListener> {
    private final int x;
    private final int z;

    public ClientboundSetChunkCacheCenterPacket(int x, int z) {
        this.x = x;
        this.z = z;
    }
}
