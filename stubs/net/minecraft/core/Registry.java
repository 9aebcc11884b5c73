// Minecraft stand-in.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public class Registry<T> extends HashMap<Identifier, T> {
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        // Overwrites a duplicate id, where the game's registries throw.
        registry.put(id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.location(), value);
    }

    public T getValueOrThrow(ResourceKey<T> key) { return Objects.requireNonNull(get(key.location()), key::toString); }
}
