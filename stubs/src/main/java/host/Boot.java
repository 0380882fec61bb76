// Stand-in host (not the real game or loader): boots the mod once per JVM as the game would at start, playing server and client in one process.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * {@code Boot.get()} boots once per JVM and returns the booted game. Steps, in order: vanilla Blocks then
 * Items; find the mod's root (the folder or jar with META-INF/mods.toml) and its @Mod class; construct it;
 * register its @Mod.EventBusSubscriber classes (both dists) on their buses; post one RegisterEvent per
 * registry; read the configs; common setup, client setup and the client registration events; start the
 * server (overworld, player "Player"); load the data pack (item tags, recipes); start the client (level,
 * local player) and pair it with the server player; PlayerLoggedInEvent; fill the creative tabs.
 */
public final class Boot {
    private static Boot instance;

    public final ClassLoader loader;
    public final Path gameDir;
    /** The folder or jar holding META-INF/mods.toml. */
    public final Path modRoot;
    public final String modId;
    public final Class<?> modClass;
    public final IEventBus modBus;
    public final IEventBus forgeBus = MinecraftForge.EVENT_BUS;
    public Object modInstance;
    /** The @Mod.EventBusSubscriber classes registered, with the bus each went on. */
    public final Map<String, Mod.EventBusSubscriber.Bus> subscribers = new TreeMap<>();
    /** Files of the data pack that were read, by id. */
    public final Map<ResourceLocation, JsonObject> itemTagFiles = new TreeMap<>();
    public final Map<ResourceLocation, JsonObject> recipeFiles = new TreeMap<>();
    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;
    public Minecraft minecraft;
    public ClientLevel clientLevel;
    public LocalPlayer localPlayer;
    /** Server ticks run through tick(). */
    public long ticks;

    public static synchronized Boot get() {
        if (instance == null) {
            Boot b = new Boot();
            instance = b;
            try {
                b.boot();
            } catch (RuntimeException | Error e) {
                instance = null;
                throw e;
            }
        }
        return instance;
    }

    private Boot() {
        loader = Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader() : Boot.class.getClassLoader();
        gameDir = Paths.get(System.getProperty("host.gameDir", System.getProperty("user.dir"))).toAbsolutePath();
        modRoot = findModRoot();
        modId = readModId(modRoot);
        modClass = findModClass();
        modBus = FMLJavaModLoadingContext.get().getModEventBus();
    }

    // ---- boot steps ----

    private void boot() {
        // vanilla self-registration: Blocks before Items
        initClass("net.minecraft.world.level.block.Blocks");
        initClass("net.minecraft.world.item.Items");

        ModLoadingContext.get().setActiveModId(modId);
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            modInstance = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IllegalStateException("Could not construct the mod class " + modClass.getName(), cause);
        }

        registerSubscribers();

        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(registry.getRegistryKey(), registry));
        }

        loadConfigs(gameDir);

        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        // Client setup and the client registration events below are posted in the same run as
        // common setup. Forge posts these only on a physical client, so none of them fire on a
        // dedicated server.
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runEnqueuedWork();

        // client registration events (C's classes), as the client does while it loads its resources
        modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterKeyMappingsEvent());

        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        level = server.overworld();
        player = new ServerPlayer(server, level, "Player");
        if (!server.players().contains(player)) server.players().add(player);

        loadDataPack();

        minecraft = Minecraft.m_91087_();
        clientLevel = new ClientLevel(level);
        localPlayer = new LocalPlayer(clientLevel, "Player");
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = localPlayer;
        LocalConnection.connect(player, localPlayer);

        forgeBus.post(new PlayerEvent.PlayerLoggedInEvent(player));

        fillCreativeTabs();
    }

    /** Fills every creative tab as the game does when it is shown (their display-items generators run). */
    public void fillCreativeTabs() {
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            // Every tab is built once at boot. The game rebuilds tab contents when the creative
            // screen opens and what they depend on has changed.
            tab.buildContents();
        }
    }

    private void initClass(String name) {
        try {
            Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Missing vanilla class " + name, e);
        }
    }

    /** The mod root: a folder or jar on the class path holding META-INF/mods.toml (system property host.modRoot wins). */
    private Path findModRoot() {
        String forced = System.getProperty("host.modRoot");
        if (forced != null) return Paths.get(forced).toAbsolutePath();
        List<Path> roots = rootsOf("META-INF/mods.toml");
        if (roots.isEmpty()) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path: the mod is not there");
        }
        // Only the first root holding mods.toml is booted, while Forge loads every mod file it
        // finds.
        return roots.get(0);
    }

    private String readModId(Path root) {
        try {
            String text = readEntry(root, "META-INF/mods.toml");
            if (text == null) throw new IllegalStateException("No META-INF/mods.toml in " + root);
            Config toml = new TomlParser().parse(text);
            List<Config> mods = toml.get("mods");
            if (mods == null || mods.isEmpty()) throw new IllegalStateException("mods.toml in " + root + " lists no [[mods]]");
            // Only the first [[mods]] entry is read. Forge loads each entry listed in mods.toml as
            // its own mod.
            String id = mods.get(0).get("modId");
            if (id == null) throw new IllegalStateException("mods.toml in " + root + " has no modId");
            return id;
        } catch (IOException e) {
            throw new IllegalStateException("Could not read mods.toml in " + root, e);
        }
    }

    private Class<?> findModClass() {
        Class<?> found = null;
        for (String name : classNames(modRoot)) {
            Class<?> c = peek(name);
            if (c == null) continue;
            Mod mod;
            try {
                mod = c.getAnnotation(Mod.class);
            } catch (Throwable t) {
                continue;
            }
            if (mod == null || !mod.value().equals(modId)) continue;
            if (found != null) {
                throw new IllegalStateException("Two @Mod(\"" + modId + "\") classes: " + found.getName() + " and " + c.getName());
            }
            found = c;
        }
        if (found == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + modRoot);
        return found;
    }

    /** Loads a class without initialising it; null when it cannot be loaded (e.g. a class left out of the build). */
    Class<?> peek(String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (Throwable t) {
            return null;
        }
    }

    private void registerSubscribers() {
        for (String name : classNames(modRoot)) {
            Class<?> c = peek(name);
            if (c == null) continue;
            Mod.EventBusSubscriber sub;
            try {
                sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            } catch (Throwable t) {
                continue;
            }
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            // one process plays both dists, so the value() filter lets every class in
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus;
            bus.register(c);
            subscribers.put(c.getName(), sub.bus());
        }
    }

    /** Reads every config registered through ModLoadingContext from gameDir/config/FILE (defaults when absent). */
    public static void loadConfigs(Path gameDir) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            boolean again = config.getSpec().isLoaded();
            // Every config, whatever its type, is read from gameDir/config at boot. Forge reads
            // SERVER configs from the world's serverconfig folder when a server starts.
            config.getSpec().loadFile(gameDir.resolve("config").resolve(config.getFileName()));
            FMLJavaModLoadingContext.get().getModEventBus().post(again ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    private void loadDataPack() {
        Set<Path> roots = new LinkedHashSet<>(rootsOf("data"));
        roots.add(modRoot);
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath());
        }
        for (Path root : roots) {
            forEachEntry(root, (name, text) -> {
                // data/<ns>/tags/items/<path>.json and data/<ns>/recipes/<path>.json
                if (!name.startsWith("data/") || !name.endsWith(".json")) return;
                String[] parts = name.split("/", 3);
                if (parts.length < 3) return;
                String ns = parts[1];
                String rest = parts[2];
                Map<ResourceLocation, JsonObject> into;
                String path;
                // Only item tags and recipes are read. The game also loads block tags, loot
                // tables, advancements and other data from the same packs.
                if (rest.startsWith("tags/items/")) {
                    into = itemTagFiles;
                    path = rest.substring("tags/items/".length());
                } else if (rest.startsWith("recipes/")) {
                    into = recipeFiles;
                    path = rest.substring("recipes/".length());
                } else {
                    return;
                }
                path = path.substring(0, path.length() - ".json".length());
                ResourceLocation id = new ResourceLocation(ns, path);
                // Vanilla merges tag files with the same id from all packs unless one sets
                // replace, and for recipes the pack loaded last wins; neither happens here.
                if (into.containsKey(id)) return; // the first root on the class path wins
                JsonElement json = JsonParser.parseString(text.get());
                if (!json.isJsonObject()) throw new IllegalStateException(name + " in " + root + " is not a JSON object");
                into.put(id, json.getAsJsonObject());
            });
        }
        ItemTags.load(Collections.unmodifiableMap(itemTagFiles));
        level.m_7465_().load(Collections.unmodifiableMap(recipeFiles));
    }

    // ---- running ----

    /** One game tick: ServerTickEvent START, the server ticks its levels, ServerTickEvent END, then ClientTickEvent START/END. */
    public void tick() {
        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        server.tick();
        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        // Client tick events run right after the server's, on the same thread. In single player
        // the integrated server ticks on its own thread, so the two need not alternate like this.
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ticks++;
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    // ---- getters ----

    public MinecraftServer getServer() { return server; }

    public ServerLevel getLevel() { return level; }

    public ServerPlayer getPlayer() { return player; }

    /** The ids of one registry, in registration order. */
    public static List<ResourceLocation> ids(IForgeRegistry<?> registry) {
        return new ArrayList<>(registry.getKeys());
    }

    // ---- class path helpers ----

    /** Every class-path root (folder or jar) that holds the given resource. */
    private List<Path> rootsOf(String resource) {
        List<Path> out = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources(resource);
            while (urls.hasMoreElements()) {
                Path root = rootOf(urls.nextElement(), resource);
                if (root != null && !out.contains(root)) out.add(root);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not search the class path for " + resource, e);
        }
        return out;
    }

    private static Path rootOf(URL url, String resource) {
        try {
            String s = url.toString();
            if (s.startsWith("jar:")) {
                String file = s.substring("jar:".length(), s.indexOf("!/"));
                return Paths.get(new URL(file).toURI()).toAbsolutePath();
            }
            if (s.startsWith("file:")) {
                Path p = Paths.get(url.toURI()).toAbsolutePath();
                for (int i = 0; i < resource.split("/").length; i++) p = p.getParent();
                return p;
            }
        } catch (URISyntaxException | IOException e) {
            return null;
        }
        return null;
    }

    /** The class names in a folder or jar. */
    static List<String> classNames(Path root) {
        List<String> out = new ArrayList<>();
        forEachEntry(root, (name, text) -> {
            if (name.endsWith(".class") && !name.endsWith("module-info.class") && !name.endsWith("package-info.class")) {
                out.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
            }
        });
        Collections.sort(out);
        return out;
    }

    /** Lazily read text of one entry. */
    private interface Text {
        String get();
    }

    /** Calls back for every file in a folder or jar with its '/'-separated relative name. */
    private static void forEachEntry(Path root, BiConsumer<String, Text> action) {
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile).forEach(f -> {
                    String name = root.relativize(f).toString().replace(java.io.File.separatorChar, '/');
                    action.accept(name, () -> {
                        try {
                            return Files.readString(f, StandardCharsets.UTF_8);
                        } catch (IOException e) {
                            throw new IllegalStateException("Could not read " + f, e);
                        }
                    });
                });
            } catch (IOException e) {
                throw new IllegalStateException("Could not walk " + root, e);
            }
        } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
            try (JarFile jar = new JarFile(root.toFile())) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry e = entries.nextElement();
                    if (e.isDirectory()) continue;
                    action.accept(e.getName(), () -> {
                        try (InputStream in = jar.getInputStream(e)) {
                            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        } catch (IOException ex) {
                            throw new IllegalStateException("Could not read " + e.getName() + " in " + root, ex);
                        }
                    });
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not open " + root, e);
            }
        }
    }

    private static String readEntry(Path root, String name) throws IOException {
        if (Files.isDirectory(root)) {
            Path f = root.resolve(name);
            return Files.isRegularFile(f) ? Files.readString(f, StandardCharsets.UTF_8) : null;
        }
        try (JarFile jar = new JarFile(root.toFile())) {
            JarEntry e = jar.getJarEntry(name);
            if (e == null) return null;
            try (Reader r = new InputStreamReader(jar.getInputStream(e), StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                int n;
                while ((n = r.read(buf)) > 0) sb.append(buf, 0, n);
                return sb.toString();
            }
        }
    }
}
