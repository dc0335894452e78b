// Stand-in for NeoForge's ModConfigSpec: night-config's ConfigSpec, with comments.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec extends ConfigSpec {
    private final Map<String, String> comments = new HashMap<>();
    private CommentedConfig config;

    public void acceptConfig(CommentedConfig loaded) {
        correct(loaded);
        comments.forEach(loaded::setComment);
        config = loaded;
    }

    public static class Builder {
        private final ModConfigSpec built = new ModConfigSpec();
        private String section = "";
        private String comment;

        /**
         * push and pop hold one level only, unlike NeoForge's nested path stack.
         */
        public void push(String name) {
            section = name + ".";
        }

        public void pop() {
            section = "";
        }

        public Builder comment(String text) {
            comment = text;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            String path = path(name);
            built.define(path, defaultValue);
            return built.new BooleanValue(path);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(
            String name, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            String path = path(name);
            built.defineList(path, defaultValue, elementValidator);
            return built.new ConfigValue<>(path);
        }

        private String path(String name) {
            built.comments.put(section + name, comment);
            comment = null;
            return section + name;
        }

        public ModConfigSpec build() {
            return built;
        }
    }

    public class ConfigValue<T> {
        private final String path;

        ConfigValue(String path) {
            this.path = path;
        }

        /**
         * Reads the live config on each call, whereas NeoForge caches the value. Before
         * acceptConfig, config is null and this throws NullPointerException rather than NeoForge's
         * IllegalStateException.
         */
        public T get() {
            return config.get(path);
        }
    }

    public class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path) {
            super(path);
        }
    }
}
