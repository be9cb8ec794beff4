/*
 * Sends a haunt intensity and a scare code from server to client, where the handler passes both to
 * the client haunt state.
 */
package net.evviria.slenderman.network;

import java.util.function.Supplier;

import net.evviria.slenderman.client.ClientHauntState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client haunt sync: intensity + scare event. */
public record HauntFxPacket(float intensity, byte scare) {

    public static void encode(HauntFxPacket p, FriendlyByteBuf buf) {
        buf.writeFloat(p.intensity);
        buf.writeByte(p.scare);
    }

    public static HauntFxPacket decode(FriendlyByteBuf buf) {
        return new HauntFxPacket(buf.readFloat(), buf.readByte());
    }

    public static void handle(HauntFxPacket p, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
        // The inner lambda runs only on the physical client, so the client-only haunt state class
        // is not loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHauntState.receive(p.intensity, p.scare));
    }
}
