// Stand-in for NeoForge: a config specification; values come from a file when valid, otherwise from their defaults.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public void acceptConfig(UnmodifiableConfig file) {
        for (ConfigValue<?> value : values) value.load(file);
    }

    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * Comment lines are dropped in this stub, while NeoForge's builder attaches them to the
         * next defined value and writes them into the config file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        private <T> ConfigValue<T> add(String path, T defaultValue, Predicate<Object> validator) {
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, validator);
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(path, defaultValue, o -> o != null && defaultValue.getClass().isInstance(o));
        }

        public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public ConfigValue<Double> defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, defaultValue, o -> o instanceof Double d && d >= min && d <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(path, defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @SuppressWarnings("unchecked")
        void load(UnmodifiableConfig file) {
            Object raw = file == null ? null : file.get(path);
            value = raw != null && validator.test(raw) ? (T) raw : defaultValue;
        }

        public String getPath() { return path; }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
    }
}
