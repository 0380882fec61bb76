// Stand-in for Minecraft 1.20.1 (not the real game): holds the server levels (made on first request), the players, the recipe manager and the tasks queued for the server thread.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer() {
    }

    /** The level of a dimension; the server makes it on first request. */
    public synchronized ServerLevel m_129880_(ResourceKey<Level> dimension) {
        if (dimension == null) return null;
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(this, d));
    }

    public ServerLevel m_129783_() {
        return m_129880_(Level.f_46428_);
    }

    /** Stand-in name (shared contract) for the overworld. */
    public ServerLevel overworld() {
        return m_129783_();
    }

    public synchronized Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(levels.values());
    }

    /** Stand-in: the connected players (ServerPlayer's constructor adds itself). */
    public List<ServerPlayer> players() {
        return players;
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    /** Queues a task for the server thread, from any thread; the next tick runs it. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Stand-in: one server tick: the queued tasks run, then every level ticks (no events are posted here). */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : m_129785_()) level.tick();
    }
}
