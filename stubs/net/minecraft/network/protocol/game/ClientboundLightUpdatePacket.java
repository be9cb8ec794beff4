// Stand-in for net.minecraft.network.protocol.game.ClientboundLightUpdatePacket (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.protocol.game;

import java.util.BitSet;
import javax.annotation.Nullable;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.lighting.LevelLightEngine;

// A chunk's light, sent to the client (sky and block light sections to send; null for all).
public class ClientboundLightUpdatePacket implements Packet<ClientGamePacketListener> {
    private final ChunkPos chunk;
    private final LevelLightEngine lightEngine;

    /**
     * Both BitSets are ignored; Minecraft's packet uses them.
     */
    public ClientboundLightUpdatePacket(ChunkPos chunk, LevelLightEngine lightEngine, @Nullable BitSet skyChanged, @Nullable BitSet blockChanged) {
        this.chunk = chunk;
        this.lightEngine = lightEngine;
    }
}
