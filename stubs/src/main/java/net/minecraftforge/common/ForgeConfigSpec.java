// Stand-in for Forge 47 (not the real loader): a config spec of typed values read from a TOML file or defaults.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> v : this.values) v.spec = this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Stand-in: every value defined in this spec, in definition order. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Stand-in: every value takes its default. */
    public void loadDefaults() {
        for (ConfigValue<?> v : values) v.reset();
        loaded = true;
    }

    /** Stand-in: takes each value from the config where present and valid, else its default. */
    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> v : values) {
            Object raw = config == null ? null : config.get(v.getPath());
            v.accept(raw);
        }
        loaded = true;
    }

    /** Stand-in: reads a TOML file (defaults when it does not exist). */
    public void loadFile(Path file) {
        if (!Files.isRegularFile(file)) {
            loadDefaults();
            return;
        }
        try (Reader r = Files.newBufferedReader(file)) {
            acceptConfig(new TomlParser().parse(r));
        } catch (IOException e) {
            throw new IllegalStateException("Could not read config " + file, e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();

        /**
         * The comment text is dropped in this stub, unlike Forge, which writes each value's
         * comment into the TOML file above it.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder comment(String... comment) {
            return this;
        }

        /**
         * The translation key is ignored here, unlike Forge, which attaches it to the next defined
         * value.
         */
        public Builder translation(String key) {
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            return this;
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + currentPath.size() + " exist");
            }
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> v : values) {
                if (v.getPath().equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value " + String.join(".", value.getPath()) + " defined twice");
                }
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(split(path));
            return Collections.unmodifiableList(p);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> cls = defaultValue.getClass();
            return add(new ConfigValue<>(fullPath(path), () -> defaultValue, cls::isInstance, o -> (T) o));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(fullPath(path), () -> defaultValue, validator, o -> (T) o));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(fullPath(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config builder has unpopped path " + currentPath);
            }
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        private final Function<Object, T> converter;
        ForgeConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator, Function<Object, T> converter) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.converter = converter;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        @Override
        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        /**
         * Here set only changes the value in memory and never reaches a config object or file,
         * unlike Forge, which writes the new value into the spec's loaded config.
         */
        public void set(T value) {
            if (!validator.test(value)) {
                throw new IllegalArgumentException("Invalid value " + value + " for " + String.join(".", path));
            }
            this.value = value;
        }

        /**
         * Empty in this stub, unlike Forge, where save writes the spec's config back to its file.
         */
        public void save() {
        }

        void reset() {
            value = getDefault();
        }

        void accept(Object raw) {
            if (raw == null) {
                reset();
                return;
            }
            T converted;
            try {
                converted = converter.apply(raw);
            } catch (RuntimeException e) {
                converted = null;
            }
            // A missing or invalid entry falls back to the default only in memory, with a line on
            // stderr; Forge also corrects the entry in the loaded config itself.
            if (converted == null || !validator.test(converted)) {
                System.err.println("[config] " + String.join(".", path) + " = " + raw + " is invalid; using default " + getDefault());
                reset();
            } else {
                value = converted;
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) {
            super(path, () -> def, o -> o instanceof Boolean, o -> o instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max) {
            super(path, () -> def,
                    o -> o instanceof Integer i && i >= min && i <= max,
                    o -> o instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue())
                            && n.longValue() >= Integer.MIN_VALUE && n.longValue() <= Integer.MAX_VALUE ? n.intValue() : null);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, long def, long min, long max) {
            super(path, () -> def,
                    o -> o instanceof Long l && l >= min && l <= max,
                    o -> o instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue()) ? n.longValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, () -> def,
                    o -> o instanceof Double d && d >= min && d <= max,
                    o -> o instanceof Number n ? n.doubleValue() : null);
        }
    }
}
