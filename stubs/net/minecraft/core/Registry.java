// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<T, String> keys = new IdentityHashMap<>();

    public <V extends T> V register(String key, V value) {
        keys.put(value, key);
        return value;
    }

    public String getKey(T value) {
        return keys.get(value);
    }
}
