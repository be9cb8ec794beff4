/*
 * Asks the server to reload the sending player's shotgun; the packet carries no data, so encode
 * writes nothing and decode builds an empty record.
 */
package net.evviria.slenderman.network;

import java.util.function.Supplier;

import net.evviria.slenderman.item.squid.ShotgunItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: reload the shotgun in the main hand, otherwise the off hand. */
public record ShotgunReloadPacket() {

    public static void encode(ShotgunReloadPacket p, FriendlyByteBuf b) { }

    public static ShotgunReloadPacket decode(FriendlyByteBuf b) {
        return new ShotgunReloadPacket();
    }

    public static void handle(ShotgunReloadPacket p, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
        ServerPlayer player = ctx.get().getSender();
        // Without a sender there is no player to reload for. When the main-hand item is not a
        // ShotgunItem, the off hand is chosen without checking what it holds, and
        // ShotgunItem.reload receives that hand.
        if (player == null) return;
        if (player.m_21205_().m_41720_() instanceof ShotgunItem)
            ShotgunItem.reload(player, InteractionHand.MAIN_HAND);
        else
            ShotgunItem.reload(player, InteractionHand.OFF_HAND);
    }
}
