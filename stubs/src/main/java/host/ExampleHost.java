// Stand-in host (not the real game or loader): boots the mod and prints what got registered, the recipes and the config values.
package host;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class ExampleHost {
    private ExampleHost() {
    }

    /** No arguments: print what got registered. "data [folder]": a data run into folder (default target/generated). */
    public static void main(String[] args) throws IOException {
        Boot boot = Boot.get();
        if (args.length > 0 && args[0].equals("data")) {
            runData(boot, Paths.get(args.length > 1 ? args[1] : "target/generated").toAbsolutePath(), System.out);
            return;
        }
        print(boot, System.out);
        printJei(Jei.get(), System.out);
    }

    /** What the JEI stand-in got from the mod's plugins. */
    public static void printJei(Jei jei, PrintStream out) {
        out.println();
        out.println("== JEI ==");
        jei.plugins.forEach(p -> out.println("plugin " + p.getPluginUid() + " (" + p.getClass().getName() + ")"));
        jei.errors.forEach((cls, e) -> out.println("dropped " + cls + ": " + e));
        jei.categories.forEach((uid, c) -> {
            List<String> items = new ArrayList<>();
            jei.catalysts.getOrDefault(uid, List.of()).forEach(s -> items.add(String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_()))));
            out.println(uid + " \"" + c.getTitle().getString() + "\": " + jei.recipes.getOrDefault(uid, List.of()).size()
                    + " recipes, catalysts " + items);
        });
    }

    /** A data run: posts GatherDataEvent (server and client data) on the mod bus, runs the providers added, lists the files written. */
    public static void runData(Boot boot, Path output, PrintStream out) throws IOException {
        DataGenerator generator = new DataGenerator(output);
        // Server and client data are both requested at once. A Forge data run includes each only
        // when started with the matching --server, --client or --all flag.
        boot.modBus.post(new GatherDataEvent(generator, true, true));
        out.println("Data run into " + output + ": " + generator.getProviders().size() + " provider(s)");
        generator.run();
        if (!Files.isDirectory(output)) return;
        try (var files = Files.walk(output)) {
            files.filter(Files::isRegularFile).sorted().forEach(f -> out.println("  " + output.relativize(f)));
        }
    }

    public static void print(Boot boot, PrintStream out) {
        out.println("Booted mod " + boot.modId + " (" + boot.modClass.getName() + ") from " + boot.modRoot);
        out.println("Game dir: " + boot.gameDir);
        out.println();

        out.println("== Event subscribers ==");
        boot.subscribers.forEach((cls, bus) -> out.println("  " + bus + "  " + cls));
        out.println();

        out.println("== Registries ==");
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            List<ResourceLocation> mine = new ArrayList<>();
            int others = 0;
            for (ResourceLocation id : registry.getKeys()) {
                if (id.m_135827_().equals(boot.modId)) mine.add(id);
                else others++;
            }
            out.println(registry.getRegistryName() + ": " + mine.size() + " from " + boot.modId
                    + (others > 0 ? ", " + others + " others" : ""));
            for (ResourceLocation id : mine) out.println("  " + id);
        }
        out.println();

        out.println("== Creative tabs ==");
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            List<ItemStack> items = new ArrayList<>(tab.m_260957_());
            out.println(ForgeRegistries.CREATIVE_MODE_TABS.getKey(tab) + ": " + items.size() + " stacks");
            for (ItemStack stack : items) out.println("  " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        }
        out.println();

        out.println("== Data pack ==");
        out.println("item tag files: " + boot.itemTagFiles.size());
        boot.itemTagFiles.keySet().forEach(id -> out.println("  #" + id));
        out.println("recipe files: " + boot.recipeFiles.size());
        out.println();

        out.println("== Recipes by type ==");
        Map<String, List<String>> byType = new TreeMap<>();
        for (Recipe<?> recipe : boot.level.m_7465_().m_44051_()) {
            byType.computeIfAbsent(typeName(recipe), k -> new ArrayList<>()).add(String.valueOf(recipe.m_6423_()));
        }
        byType.forEach((type, ids) -> {
            out.println(type + ": " + ids.size());
            ids.stream().sorted().forEach(id -> out.println("  " + id));
        });
        out.println();

        out.println("== Config ==");
        if (ModLoadingContext.get().getConfigs().isEmpty()) out.println("(none registered)");
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            out.println(config.getModId() + " " + config.getType() + " (config/" + config.getFileName() + ")");
            for (ForgeConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                out.println("  " + String.join(".", value.getPath()) + " = " + value.get()
                        + " (default " + value.getDefault() + ")");
            }
        }
    }

    /** The recipe type's registry id; for a type not in the registry, its class and the serializer's id. */
    private static String typeName(Recipe<?> recipe) {
        ResourceLocation typeId = ForgeRegistries.RECIPE_TYPES.getKey(recipe.m_6671_());
        if (typeId != null) return typeId.toString();
        ResourceLocation serializerId = ForgeRegistries.RECIPE_SERIALIZERS.getKey(recipe.m_7707_());
        return recipe.m_6671_().getClass().getName().replace('$', '.') + " (unregistered type; serializer " + serializerId + ")";
    }
}
