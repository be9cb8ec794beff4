/*
 * Tells the client that an execution scene starts or ends. The start factory fills in the scene
 * index, elapsed time, position and yaw. The stop factory zeroes those fields and sets only the
 * killed flag. The client side receives the whole record.
 */
package net.evviria.slenderman.network;

import java.util.function.Supplier;

import net.evviria.slenderman.client.ExecutionClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: start or stop an execution scene.
 */
public record ExecutionPacket(boolean start, int jeff, int victim, int scene,
                              long elapsed, double x, double y, double z, float yaw,
                              boolean killed) {

    public static ExecutionPacket start(int jeff, int victim, int scene, long elapsed,
                                        Vec3 at, float yaw) {
        return new ExecutionPacket(true, jeff, victim, scene, elapsed, at.f_82479_, at.f_82480_, at.f_82481_, yaw, false);
    }

    public static ExecutionPacket stop(int jeff, int victim, boolean killed) {
        // Scene, elapsed, position and yaw are filler in a stop packet, and killed only matters
        // here because start always sends false.
        return new ExecutionPacket(false, jeff, victim, 0, 0L, 0, 0, 0, 0, killed);
    }

    public static void encode(ExecutionPacket p, FriendlyByteBuf b) {
        b.writeBoolean(p.start);
        b.m_130130_(p.jeff);
        b.m_130130_(p.victim);
        b.m_130130_(p.scene);
        b.m_130103_(p.elapsed);
        b.writeDouble(p.x); b.writeDouble(p.y); b.writeDouble(p.z);
        b.writeFloat(p.yaw);
        b.writeBoolean(p.killed);
    }

    public static ExecutionPacket decode(FriendlyByteBuf b) {
        // Decode must read the ten fields in exactly the order encode writes them, because the
        // buffer carries no field tags; each read pairs with the matching write call.
        return new ExecutionPacket(b.readBoolean(), b.m_130242_(), b.m_130242_(), b.m_130242_(),
                b.m_130258_(), b.readDouble(), b.readDouble(), b.readDouble(), b.readFloat(),
                b.readBoolean());
    }

    public static void handle(ExecutionPacket p, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ExecutionClient.receive(p));
    }
}
