/*
 * Registers the villager entity type, its spawn egg, its default attributes, a spawn-egg
 * creative-tab entry and the End city spawner, all from the common initializer. ENTITY_TYPE must
 * be assigned before the egg factory, the attribute registration and the client renderer binding
 * read it, so the order of steps in onInitialize matters. The two private helpers build the id and
 * its ResourceKey together, so each registry entry and its key agree.
 */
package elnevel;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import elnevel.entity.EndCityVoidAltarSpawner;
import elnevel.entity.VoidAltarVillagerEntity;

public class VoidAltarVillager implements ModInitializer {
    public static final String MOD_ID = "void-altar-villager-lqfgdccq";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until onInitialize assigns it; any code that reads it earlier sees null.
     */
    public static EntityType<VoidAltarVillagerEntity> ENTITY_TYPE;
    public static Item SPAWN_EGG;

    @Override
    public void onInitialize() {
        // The hitbox is 0.6 blocks wide and 1.95 tall, and the registry name becomes
        // MOD_ID:elnevel.
        ENTITY_TYPE = registerEntity(
                "elnevel",
                EntityType.Builder.of(VoidAltarVillagerEntity::new, MobCategory.CREATURE)
                        .sized(0.6F, 1.95F)
        );

        // The factory lambda runs inside registerSpawnEgg, after ENTITY_TYPE was assigned above,
        // so the egg is bound to the registered type rather than null.
        SPAWN_EGG = registerSpawnEgg(
                "elnevel_spawn_egg",
                properties -> new SpawnEggItem(properties.spawnEgg(ENTITY_TYPE))
        );

        // Supplies the 30 health and 0.5 speed built in the entity class for every instance of
        // this type.
        FabricDefaultAttributeRegistry.register(
                ENTITY_TYPE,
                VoidAltarVillagerEntity.createVoidAltarVillagerAttributes()
        );

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS)
                .register(output -> output.accept(SPAWN_EGG));

        EndCityVoidAltarSpawner.register();
    }

    /**
     * Every registry name created here shares the MOD_ID namespace.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static EntityType<VoidAltarVillagerEntity> registerEntity(
            String path,
            EntityType.Builder<VoidAltarVillagerEntity> builder
    ) {
        // The same id names both the registry entry and the ResourceKey the builder receives, so
        // the two cannot drift apart.
        Identifier id = id(path);

        return Registry.register(
                BuiltInRegistries.ENTITY_TYPE,
                id,
                builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id))
        );
    }

    private static Item registerSpawnEgg(
            String path,
            Function<Item.Properties, Item> factory
    ) {
        // The key is built first because the Item.Properties handed to the factory must already
        // carry its id; the same key then names the registry entry.
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id(path));

        return Registry.register(
                BuiltInRegistries.ITEM,
                key,
                factory.apply(new Item.Properties().setId(key))
        );
    }
}
