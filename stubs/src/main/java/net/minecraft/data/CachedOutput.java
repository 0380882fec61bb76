// Stand-in for Minecraft 1.20.1 (not the real game): where a data provider writes its files (the stand-in writes them directly, no hash cache).
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface CachedOutput {
    /** NO_CACHE: writes every file. */
    CachedOutput f_236020_ = (path, data) -> {
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    /** writeIfNeeded (the stand-in drops the hash argument). */
    void m_213871_(Path path, byte[] data) throws IOException;
}
