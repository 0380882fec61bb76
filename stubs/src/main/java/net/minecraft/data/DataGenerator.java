// Stand-in for Minecraft 1.20.1 + Forge 47 (not the real game): collects data providers and runs them into an output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class DataGenerator {
    private final Path rootOutputFolder;
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path rootOutputFolder) {
        this.rootOutputFolder = rootOutputFolder;
        this.packOutput = new PackOutput(rootOutputFolder);
    }

    /** Forge: the pack output providers are built with. */
    public PackOutput getPackOutput() { return packOutput; }

    /** Forge: adds a provider (when run is true) and returns it. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Forge: adds a provider built from the pack output (when run is true). */
    public <T extends DataProvider> T addProvider(boolean run, DataProvider.Factory<T> factory) {
        return addProvider(run, factory.m_253197_(packOutput));
    }

    /** Stand-in: the providers that will run. */
    public List<DataProvider> getProviders() { return Collections.unmodifiableList(providers); }

    /** run: runs every provider, writing files under the output folder. */
    public void m_123917_() throws IOException {
        for (DataProvider p : providers) {
            try {
                p.m_213708_(CachedOutput.f_236020_).get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted running " + p.m_6055_(), e);
            } catch (ExecutionException e) {
                throw new IOException("Provider " + p.m_6055_() + " failed", e.getCause());
            }
        }
    }

    /** Stand-in alias of m_123917_. */
    public void run() throws IOException { m_123917_(); }

    public Path getOutputFolder() { return rootOutputFolder; }
}
