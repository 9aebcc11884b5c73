// Minecraft stand-in.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.levelgen.structure.*;

public interface Registries {
    ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    ResourceKey<Registry<Item>> ITEM = key("item");
    ResourceKey<Registry<Structure>> STRUCTURE = key("worldgen/structure");

    private static <T> ResourceKey<Registry<T>> key(String path) {
        // Null parent here; the game's registry keys name its root.
        return new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", path));
    }
}
