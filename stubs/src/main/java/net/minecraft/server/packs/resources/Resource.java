// Stand-in for Minecraft 1.20.1 (not the real game): one resource file that can be opened.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(String sourcePackId, IoSupplier<InputStream> streamSupplier) {
        this.streamSupplier = streamSupplier;
    }

    /** open. */
    public InputStream m_215507_() throws IOException { return streamSupplier.get(); }
}
