// Stand-in for Forge 47 (not the real loader): says which players (or the server) a packet goes to.
package net.minecraftforge.network;

import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>((sup, p) -> p == sup.get(), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION =
            new PacketDistributor<>((sup, p) -> p.m_9236_().m_46472_().equals(sup.get()), NetworkDirection.PLAY_TO_CLIENT);
    /**
     * This reaches every other player whose m_9236_() is the same object as the entity's. Forge
     * sends only to players actually tracking the entity.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY =
            new PacketDistributor<>((sup, p) -> p != sup.get() && p.m_9236_() == sup.get().m_9236_(), NetworkDirection.PLAY_TO_CLIENT);
    /**
     * Uses the same-level rule, including the entity itself, rather than Forge's tracking set plus
     * the entity.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>((sup, p) -> p.m_9236_() == sup.get().m_9236_(), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>((sup, p) -> true, NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER =
            new PacketDistributor<>((sup, p) -> true, NetworkDirection.PLAY_TO_SERVER);

    private final BiFunction<Supplier<T>, ServerPlayer, Boolean> rule;
    private final NetworkDirection direction;

    public PacketDistributor(BiFunction<Supplier<T>, ServerPlayer, Boolean> rule, NetworkDirection direction) {
        this.rule = rule;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, p -> rule.apply(input, p));
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, p -> rule.apply(() -> null, p));
    }

    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Predicate<ServerPlayer> recipients;

        PacketTarget(NetworkDirection direction, Predicate<ServerPlayer> recipients) {
            this.direction = direction;
            this.recipients = recipients;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** Stand-in: whether that server player's client receives the packet. */
        public boolean reaches(ServerPlayer player) {
            return player != null && recipients.test(player);
        }
    }
}
