/*
 * Sends an atmosphere kind and strength from server to client, which forwards them to the location
 * atmosphere handler.
 */
package net.evviria.slenderman.network;

import java.util.function.Supplier;

import net.evviria.slenderman.client.LocationAtmosphere;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: location-atmosphere mode + intensity. */
public record LocationFxPacket(int kind, float strength) {

    public static void encode(LocationFxPacket p, FriendlyByteBuf b) {
        b.m_130130_(p.kind);
        b.writeFloat(p.strength);
    }

    public static LocationFxPacket decode(FriendlyByteBuf b) {
        // The kind is read with the call that pairs with its write in encode, then the float, in
        // the same order encode uses.
        return new LocationFxPacket(b.m_130242_(), b.readFloat());
    }

    public static void handle(LocationFxPacket p, Supplier<NetworkEvent.Context> c) {
        c.get().setPacketHandled(true);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> LocationAtmosphere.receive(p.kind, p.strength));
    }
}
