// Stand-in for net.minecraft.network.protocol.game.ClientboundSoundPacket (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ClientboundSoundPacket implements Packet<ClientGamePacketListener> {
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    /**
     * Coordinates are kept as exact doubles, while Minecraft stores them as ints scaled by 8, so a
     * real packet rounds positions to an eighth of a block.
     */
    private final double x;
    private final double y;
    private final double z;
    private final float volume;
    private final float pitch;
    private final long seed;

    public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
            float volume, float pitch, long seed) {
        this.sound = sound;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
        this.seed = seed;
    }

    @Override
    public String toString() {
        return "ClientboundSoundPacket[" + sound + ", " + source + " at " + x + " " + y + " " + z
                + ", volume " + volume + ", pitch " + pitch + ", seed " + seed + "]";
    }
}
