package net.evviria.slenderman.network;

import java.util.function.Supplier;

import net.evviria.slenderman.client.ClientHauntState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: a screen-shake impulse of the given strength. */
public record ShakePacket(float strength) {

    /**
     * A single float; decode reads it back the same way.
     */
    public static void encode(ShakePacket p, FriendlyByteBuf buf) {
        // Exactly one float on the wire. decode must read the same fields in the same order.
        buf.writeFloat(p.strength);
    }

    public static ShakePacket decode(FriendlyByteBuf buf) {
        return new ShakePacket(buf.readFloat());
    }

    /**
     * Marked handled first; the client call is wrapped so a dedicated server never loads the
     * client class.
     */
    public static void handle(ShakePacket p, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
        // The nested supplier keeps ClientHauntState out of the lambda body, so the server side
        // never refers to it.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHauntState.shake(p.strength));
    }
}
