// Example host, a stand-in for Fabric Loader and the game: loads the mod and runs an End world.
package example;

import java.util.*;
import java.util.regex.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.creativetab.v1.*;
import net.fabricmc.fabric.api.object.builder.v1.entity.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.levelgen.structure.*;

import elnevel.*;
import elnevel.entity.*;

public final class ExampleHost {
    public record World(MinecraftServer server, ServerLevel level, ServerPlayer player, BoundingBox city) {
        public void tickTo(int tick) {
            while (server.getTickCount() < tick) {
                server.tickServer();
            }
        }
    }

    public static void load() throws Exception {
        String json = new String(ExampleHost.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Only the first class in each main or client list is taken, where Fabric Loader runs
        // every listed entrypoint.
        Matcher entrypoint = Pattern.compile("\"(main|client)\": \\[\"(.+?)\"").matcher(json);
        while (entrypoint.find()) {
            Object mod = Class.forName(entrypoint.group(2)).getConstructor().newInstance();
            // Both kinds run here in the order the file lists them; Fabric Loader runs main
            // entrypoints first and client ones only on a client.
            if (mod instanceof ModInitializer main) {
                main.onInitialize();
            } else {
                ((ClientModInitializer) mod).onInitializeClient();
            }
        }
    }

    public static List<Item> spawnEggsTab() {
        List<Item> tab = new ArrayList<>();
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).handlers.forEach(h -> h.accept(tab::add));
        return tab;
    }

    // An End City with a floor every third block, and a player. Spawner cooldowns outlive worlds: give each city its own x.
    public static World world(String dimension, int cityX, boolean floors) {
        ServerLevel level = new ServerLevel(dimension);
        Structure endCity = Registry.register(level.lookupOrThrow(Registries.STRUCTURE), BuiltinStructures.END_CITY, new Structure());
        BoundingBox city = new BoundingBox(cityX, 48, 0, cityX + 20, 81, 20);
        level.structureStarts.add(new StructureStart(endCity, city));
        for (int i = 0; floors && i < 21 * 21 * 12; i++) {
            level.blocks.put(new BlockPos(cityX + i % 21, 48 + i / 441 * 3, i / 21 % 21), new BlockState(false));
        }
        MinecraftServer server = new MinecraftServer();
        server.levels.add(level);
        server.getPlayers().add(spawn(EntityType.Builder.of(ServerPlayer::new, MobCategory.CREATURE).build(null), level, cityX + 10.5, 49, 10.5));
        return new World(server, level, server.getPlayers().get(0), city);
    }

    public static <T extends LivingEntity> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
        T entity = type.create(level, EntitySpawnReason.STRUCTURE);
        entity.snapTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        return entity;
    }

    public static List<VoidAltarVillagerEntity> villagers(Level level) {
        return level.entities.stream().filter(e -> e instanceof VoidAltarVillagerEntity).map(e -> (VoidAltarVillagerEntity) e).toList();
    }

    public static void attack(LivingEntity attacker, LivingEntity target) {
        attacker.setLastHurtMob(target);
        target.setLastHurtByMob(attacker);
    }

    public static void main(String[] args) throws Exception {
        load();
        var type = VoidAltarVillager.ENTITY_TYPE;
        System.out.println(VoidAltarVillager.id("elnevel") + " " + FabricDefaultAttributeRegistry.ATTRIBUTES.get(type) + ", Spawn Eggs " + spawnEggsTab());
        World world = world(Level.END, 0, true);
        world.tickTo(200);
        var villager = villagers(world.level()).get(0);
        System.out.println("Tick 200: " + villager.getVillagerData() + " at " + villager.blockPosition());
    }
}
