// Stand-in for Forge 47 (not the real loader): collects the configs a mod registers while it is constructed.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeModId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        for (ModConfig c : configs) {
            if (c.getFileName().equals(fileName)) {
                throw new IllegalStateException("Duplicate config file " + fileName);
            }
        }
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }

    /** Stand-in: the host names the mod being constructed. */
    public void setActiveModId(String modId) {
        this.activeModId = modId;
    }

    /** Stand-in: every config registered so far. */
    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }
}
