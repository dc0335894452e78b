// Stand-in for NeoForge's ModConfigSpec: night-config's ConfigSpec, with comments.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec extends ConfigSpec {
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedConfig config;

    public void acceptConfig(CommentedConfig loaded) {
        correct(loaded);
        comments.forEach(loaded::setComment);
        config = loaded;
    }

    public static class Builder {
        private final ModConfigSpec built = new ModConfigSpec();
        private final List<String> section = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String text) {
            comment = text;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> path = path(name);
            built.define(path, defaultValue);
            return built.new BooleanValue(path);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(
            String name, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            List<String> path = path(name);
            built.defineList(path, defaultValue, elementValidator);
            return built.new ConfigValue<>(path);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            built.comments.put(path, comment);
            comment = null;
            return path;
        }

        public ModConfigSpec build() {
            return built;
        }
    }

    public class ConfigValue<T> {
        private final List<String> path;

        ConfigValue(List<String> path) {
            this.path = path;
        }

        public T get() {
            return config.get(path);
        }
    }

    public class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path) {
            super(path);
        }
    }
}
