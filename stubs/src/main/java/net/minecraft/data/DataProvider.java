// Stand-in for Minecraft 1.20.1 (not the real game): something data generation runs to write files.
package net.minecraft.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

/**
 * Provider contract; saveStable here writes synchronously in the JSON's own key order, whereas the
 * game sorts keys and writes asynchronously.
 */
public interface DataProvider {
    /** run. */
    CompletableFuture<?> m_213708_(CachedOutput output);

    /** getName. */
    String m_6055_();

    /** saveStable: writes the JSON pretty-printed. */
    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        try {
            output.m_213871_(path, (gson.toJson(json) + "\n").getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(new UncheckedIOException(e));
        }
    }

    @FunctionalInterface
    interface Factory<T extends DataProvider> {
        /** create. */
        T m_253197_(PackOutput output);
    }
}
