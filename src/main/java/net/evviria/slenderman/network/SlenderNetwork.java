/*
 * Sets up one Forge channel for seven packet types: two go from client to server and five from
 * server to client. It also provides a helper that sends any of them to a single player. register
 * must run before any packet is sent, and later calls return at once.
 */
package net.evviria.slenderman.network;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's single packet channel. Discriminator ids follow registration order.
 */
public final class SlenderNetwork {

    /**
     * Both the client and server acceptors compare against this exact string, so two sides with
     * different values will not agree on this channel.
     */
    private static final String VERSION = "8";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            SlenderMod.id("main"), () -> VERSION, VERSION::equals, VERSION::equals);

    /**
     * Guards register so the same packet types are not added to the channel twice.
     */
    private static boolean registered;

    public static void register() {
        if (registered) return;
        registered = true;
        // Ids come from this counter: SuitBlink 0, ShotgunReload 1, HauntFx 2, LocationFx 3, Shake
        // 4, Execution 5, Case 6. Reordering these blocks shifts the ids on both sides, while new
        // packets added at the end keep the existing ids.
        int id = 0;
        // consumerMainThread runs each handler on the game thread, so handlers can touch players
        // and the world directly.
        CHANNEL.messageBuilder(SuitBlinkPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SuitBlinkPacket::encode)
                .decoder(SuitBlinkPacket::decode)
                .consumerMainThread(SuitBlinkPacket::handle)
                .add();
        CHANNEL.messageBuilder(net.evviria.slenderman.network.ShotgunReloadPacket.class, id++,
                        NetworkDirection.PLAY_TO_SERVER)
                .encoder(net.evviria.slenderman.network.ShotgunReloadPacket::encode)
                .decoder(net.evviria.slenderman.network.ShotgunReloadPacket::decode)
                .consumerMainThread(net.evviria.slenderman.network.ShotgunReloadPacket::handle)
                .add();
        CHANNEL.messageBuilder(HauntFxPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(HauntFxPacket::encode)
                .decoder(HauntFxPacket::decode)
                .consumerMainThread(HauntFxPacket::handle)
                .add();
        CHANNEL.messageBuilder(LocationFxPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(LocationFxPacket::encode)
                .decoder(LocationFxPacket::decode)
                .consumerMainThread(LocationFxPacket::handle)
                .add();
        CHANNEL.messageBuilder(ShakePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ShakePacket::encode)
                .decoder(ShakePacket::decode)
                .consumerMainThread(ShakePacket::handle)
                .add();
        CHANNEL.messageBuilder(ExecutionPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ExecutionPacket::encode)
                .decoder(ExecutionPacket::decode)
                .consumerMainThread(ExecutionPacket::handle)
                .add();
        CHANNEL.messageBuilder(CasePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CasePacket::encode)
                .decoder(CasePacket::decode)
                .consumerMainThread(CasePacket::handle)
                .add();
    }

    /**
     * Delivers msg only to the given player; msg must be an instance of one of the registered
     * classes.
     */
    public static void toPlayer(ServerPlayer player, Object msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    private SlenderNetwork() {}
}
