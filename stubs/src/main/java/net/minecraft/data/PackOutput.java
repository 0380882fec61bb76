// Stand-in for Minecraft 1.20.1 (not the real game): where data generation writes (an output folder with data/ and assets/ below it).
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    /** getOutputFolder(target). */
    public Path m_247566_(Target target) { return outputFolder.resolve(target.directory); }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets"), REPORTS("reports");

        final String directory;

        Target(String directory) { this.directory = directory; }
    }
}
