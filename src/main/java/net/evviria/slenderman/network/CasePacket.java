/*
 * Carries case progress (an int array, a sanity float and an event byte) from server to client and
 * hands it to the client case store when it arrives.
 */
package net.evviria.slenderman.network;

import java.util.function.Supplier;

import net.evviria.slenderman.client.progress.ClientCase;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Case state pushed to the client. {@code bits} is read back as an int array
 * of at most 16 entries.
 */
public record CasePacket(int[] bits, float sanity, byte event) {

    public static void encode(CasePacket p, FriendlyByteBuf buf) {
        buf.m_130089_(p.bits);
        buf.writeFloat(p.sanity);
        buf.writeByte(p.event);
    }

    public static CasePacket decode(FriendlyByteBuf buf) {
        return new CasePacket(buf.m_130116_(16), buf.readFloat(), buf.readByte());
    }

    public static void handle(CasePacket p, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
        // The packet is marked handled before anything runs, and the nested lambda means the
        // client-only ClientCase class is only touched when running on the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientCase.receive(p.bits, p.sanity, p.event));
    }
}
