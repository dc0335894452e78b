// Stand-in for Minecraft's BuiltInRegistries, with its Registry nested.
package net.minecraft.core.registries;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    public static class Registry<T> {
        private final Map<T, String> keys = new IdentityHashMap<>();

        public <V extends T> V register(String key, V value) {
            keys.put(value, key);
            return value;
        }

        /**
         * Returns a String, whereas Minecraft's Registry returns a ResourceLocation.
         */
        public String getKey(T value) {
            return keys.get(value);
        }
    }
}
