// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Forge, not served here): only what the mod calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Both sides live in one process: a message is encoded to bytes, decoded again and handed to the
// receiving side's handler at once.
public class SimpleChannel {
    private static volatile ServerPlayer clientPlayer;

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, MessageType<?>> byClass = new HashMap<>();
    private final Map<Integer, MessageType<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAcceptedVersions,
            Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    // The player the in-process client is logged in as; while none is set, every player's packets
    // reach the one client.
    public static void setClientPlayer(ServerPlayer player) {
        clientPlayer = player;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            ServerPlayer client = clientPlayer;
            // With no client player set, the one handler runs once per target, so three tracking
            // players give three calls; Forge sends one packet to each player's connection.
            if (client == null || client == player) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    public <M> void sendToServer(M message) {
        // The sender is whatever client player was set, possibly null, while Forge gives a
        // PLAY_TO_SERVER handler the player whose connection sent it.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, clientPlayer);
    }

    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) return;
        MessageType<?> type = byClass.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(type.id);
        encode(type, message, buf);
        MessageType<?> received = byId.get(buf.m_130242_());
        if (received.direction != null && received.direction != direction) return;
        receive(received, buf, new NetworkEvent.Context(direction, sender));
    }

    private static <M> void encode(MessageType<M> type, Object message, FriendlyByteBuf buf) {
        type.encoder.accept(type.type.cast(message), buf);
    }

    private static <M> void receive(MessageType<M> type, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M decoded = type.decoder.apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Message " + type.type.getName() + " left " + buf.readableBytes() + " bytes unread");
        }
        type.consumer.accept(decoded, () -> context);
    }

    private <M> void add(MessageType<M> type) {
        if (byId.containsKey(type.id)) throw new IllegalArgumentException("Duplicate message id " + type.id + " on " + name);
        byId.put(type.id, type);
        byClass.put(type.type, type);
    }

    private record MessageType<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Stored as given; Forge's consumerMainThread wraps the handler to run through enqueueWork
         * and marks the packet handled, which here the handler must do itself.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = handler;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            channel.add(new MessageType<>(type, id, direction, encoder, decoder, consumer));
        }
    }
}
