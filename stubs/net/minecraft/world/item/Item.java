// Minecraft stand-in.
package net.minecraft.world.item;

import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

public class Item {
    private final ResourceKey<Item> id;

    /**
     * No id check; the game throws when none is set.
     */
    public Item(Properties properties) { id = properties.id; }

    @Override
    public String toString() { return id.location().toString(); }

    public static class Properties {
        ResourceKey<Item> id;
        EntityType<?> spawnEgg;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties spawnEgg(EntityType<?> type) { spawnEgg = type; return this; }
    }
}
