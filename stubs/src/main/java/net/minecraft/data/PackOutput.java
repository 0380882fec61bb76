// Stand-in for Minecraft 1.20.1 (not the real game): where data generation writes (an output folder with data/ and assets/ below it).
package net.minecraft.data;

import net.minecraft.resources.ResourceLocation;

import java.nio.file.Path;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    /** getOutputFolder. */
    public Path m_245114_() { return outputFolder; }

    /** getOutputFolder(target). */
    public Path m_247566_(Target target) { return outputFolder.resolve(target.directory); }

    /** createPathProvider(target, kind). */
    public PathProvider m_245269_(Target target, String kind) { return new PathProvider(this, target, kind); }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets"), REPORTS("reports");

        final String directory;

        Target(String directory) { this.directory = directory; }
    }

    public static class PathProvider {
        private final Path root;
        private final String kind;

        PathProvider(PackOutput output, Target target, String kind) {
            this.root = output.m_247566_(target);
            this.kind = kind;
        }

        /** file(id, extension): <root>/<namespace>/<kind>/<path>.<extension>. */
        public Path file(ResourceLocation id, String extension) {
            return root.resolve(id.m_135827_()).resolve(kind).resolve(id.m_135815_() + "." + extension);
        }

        /** json(id). */
        public Path json(ResourceLocation id) { return file(id, "json"); }
    }
}
