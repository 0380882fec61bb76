// Stand-in for Forge 47 (not the real loader): a packet channel; every message is encoded, decoded and handled on the other side in this process.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** One registered message kind. */
    public static final class MessageHandler<M> {
        final int index;
        final Class<M> type;
        final BiConsumer<M, FriendlyByteBuf> encoder;
        final Function<FriendlyByteBuf, M> decoder;
        final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;
        final Optional<NetworkDirection> direction;

        MessageHandler(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                       BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
            this.index = index;
            this.type = type;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
            this.direction = direction;
        }

        public Class<M> getType() {
            return type;
        }
    }

    /** Stand-in: one delivered packet: its way, the message sent and the message the receiver decoded. */
    public record Delivery(NetworkDirection direction, Object sent, Object received) {
    }

    private final ResourceLocation name;
    private final Map<Integer, MessageHandler<?>> byIndex = new LinkedHashMap<>();
    private final Map<Class<?>, MessageHandler<?>> byType = new LinkedHashMap<>();
    /** Stand-in: every packet delivered on this channel, in order (a test can read it). */
    public final List<Delivery> deliveries = new ArrayList<>();

    /**
     * The version is ignored in this stub, so nothing rejects a peer that runs another version; in
     * Forge, channel versions are checked when client and server connect.
     */
    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public <M> MessageHandler<M> registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                                 Function<FriendlyByteBuf, M> decoder,
                                                 BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        return registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public synchronized <M> MessageHandler<M> registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                                              Function<FriendlyByteBuf, M> decoder,
                                                              BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
                                                              Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) {
            throw new IllegalArgumentException("Message index " + index + " out of range on channel " + name);
        }
        if (byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Message index " + index + " is already used on channel " + name
                    + " by " + byIndex.get(index).type.getName());
        }
        if (byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Message " + messageType.getName() + " is already registered on channel " + name);
        }
        MessageHandler<M> h = new MessageHandler<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, h);
        byType.put(messageType, h);
        return h;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, Optional.empty());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, Optional.of(direction));
    }

    @SuppressWarnings("unchecked")
    private synchronized <M> MessageHandler<M> handlerFor(M message) {
        MessageHandler<?> h = byType.get(message.getClass());
        if (h == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        }
        return (MessageHandler<M>) h;
    }

    /** Stand-in: encodes the message as it would go on the wire (index, then the encoder's bytes). */
    public <M> FriendlyByteBuf encode(M message) {
        MessageHandler<M> h = handlerFor(message);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(h.index);
        if (h.encoder != null) h.encoder.accept(message, buf);
        return buf;
    }

    /** Stand-in: decodes a buffer made by encode. */
    @SuppressWarnings("unchecked")
    public synchronized Object decode(FriendlyByteBuf buf) {
        int index = buf.m_130242_();
        MessageHandler<?> h = byIndex.get(index);
        if (h == null) {
            throw new IllegalArgumentException("Received invalid message index " + index + " on channel " + name);
        }
        if (h.decoder == null) {
            throw new IllegalStateException("Message " + h.type.getName() + " has no decoder on channel " + name);
        }
        return h.decoder.apply(buf);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageHandler<M> h = handlerFor(message);
        if (h.direction.isPresent() && h.direction.get() != direction) {
            throw new IllegalStateException("Message " + h.type.getName() + " may only go " + h.direction.get() + ", not " + direction);
        }
        // In this stub the message is encoded, decoded and handled at once on the caller's thread;
        // in Forge it crosses a network connection and the handler runs later on the receiving
        // side's network thread.
        M received = (M) decode(encode(message));
        synchronized (this) {
            deliveries.add(new Delivery(direction, message, received));
        }
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        if (h.handler != null) h.handler.accept(received, () -> ctx);
    }

    /** From the client to the server; the handler's getSender() is the server player paired with this client. */
    public <M> void sendToServer(M message) {
        handlerFor(message);
        deliver(message, NetworkDirection.PLAY_TO_SERVER, LocalConnection.serverPlayer());
    }

    /** To the client, when the target reaches the player paired with it; PacketDistributor.SERVER goes to the server. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        handlerFor(message);
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        ServerPlayer player = LocalConnection.serverPlayer();
        // Only the single paired player can be reached here, so a target such as all players
        // delivers at most once, and nothing while disconnected; Forge sends to every connection
        // the target covers.
        if (LocalConnection.isConnected() && target.reaches(player)) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** Answers a received packet on the opposite way. */
    public <M> void reply(M message, NetworkEvent.Context context) {
        if (context.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            send(PacketDistributor.PLAYER.with(context::getSender), message);
        } else {
            sendToServer(message);
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, Optional<NetworkDirection> direction) {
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

        /** The consumer runs as enqueued work and the packet is marked handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> consumer.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.registerMessage(id, type, encoder, decoder, consumer, direction);
        }
    }
}
