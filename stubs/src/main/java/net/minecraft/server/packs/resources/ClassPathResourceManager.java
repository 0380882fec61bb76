// Stand-in for Minecraft 1.20.1 (not the real game): a resource manager reading <root>/<namespace>/<path> from the class path (directories and jars).
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** Stand-in (not a vanilla class): what the client's and the server's resource managers read here. */
public class ClassPathResourceManager implements ResourceManager {
    private final String root;

    /** root: the top folder, e.g. "assets" or "data". */
    public ClassPathResourceManager(String root) { this.root = root; }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ClassPathResourceManager.class.getClassLoader();
    }

    private String pathOf(ResourceLocation id) { return root + "/" + id.m_135827_() + "/" + id.m_135815_(); }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation id) {
        String path = pathOf(id);
        URL url = loader().getResource(path);
        if (url == null) return Optional.empty();
        return Optional.of(new Resource("classpath", () -> {
            InputStream in = loader().getResourceAsStream(path);
            if (in == null) throw new java.io.FileNotFoundException(path);
            return in;
        }));
    }

    @Override
    public Set<String> m_7187_() {
        Set<String> out = new TreeSet<>();
        walk((relative, opener) -> {
            int i = relative.indexOf('/');
            if (i > 0) out.add(relative.substring(0, i));
        });
        return out;
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        String f = folder.endsWith("/") ? folder : folder + "/";
        walk((relative, opener) -> {
            int i = relative.indexOf('/');
            if (i <= 0) return;
            String ns = relative.substring(0, i);
            String path = relative.substring(i + 1);
            if (!path.startsWith(f)) return;
            ResourceLocation id = ResourceLocation.m_135820_(ns + ":" + path);
            // The first file found for an id is kept and later class-path copies are skipped,
            // whereas in the game a pack higher in the pack list replaces the same id from a lower
            // pack.
            if (id != null && filter.test(id) && !out.containsKey(id)) out.put(id, new Resource("classpath", opener));
        });
        return out;
    }

    /** Visits every file below root on the class path as (path relative to root, opener). */
    private void walk(BiConsumer<String, IoSupplier<InputStream>> visitor) {
        try {
            Enumeration<URL> roots = loader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(Files::isRegularFile).forEach(p -> {
                            String rel = dir.relativize(p).toString().replace('\\', '/');
                            visitor.accept(rel, () -> Files.newInputStream(p));
                        });
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        String prefix = root + "/";
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry e = entries.nextElement();
                            if (e.isDirectory() || !e.getName().startsWith(prefix)) continue;
                            String name = e.getName();
                            visitor.accept(name.substring(prefix.length()), () -> {
                                InputStream in = loader().getResourceAsStream(name);
                                if (in == null) throw new java.io.FileNotFoundException(name);
                                return in;
                            });
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
