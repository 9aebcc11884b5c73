/*
 * Checks the mod against the example host: entrypoints run once, then each test builds worlds and
 * advances them by server ticks. The tests cover what gets registered, the End City spawner's
 * timing, placement and cooldown, random nitwits, teleports away from attackers, and client-only
 * particles. Cities sit at distinct x so that spawner cooldowns from earlier worlds can't reach
 * them.
 */
package elnevel;

import static example.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.fabricmc.fabric.api.client.rendering.v1.*;
import net.fabricmc.fabric.api.object.builder.v1.entity.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

import org.junit.jupiter.api.*;

import elnevel.entity.*;
import elnevel.entity.renderer.*;

class VoidAltarVillagerTest {
    @BeforeAll
    static void loadMod() throws Exception {
        load();
    }

    @Test
    void entrypointsRegisterEntityEggTabAndRenderer() {
        var type = BuiltInRegistries.ENTITY_TYPE.get(VoidAltarVillager.id("elnevel"));
        assertSame(VoidAltarVillager.ENTITY_TYPE, type);
        // The host's builder is a sorted map, so it equals a plain map with the same two entries.
        assertEquals(Map.of("minecraft:max_health", 30.0, "minecraft:movement_speed", 0.5), FabricDefaultAttributeRegistry.ATTRIBUTES.get(type));
        var egg = BuiltInRegistries.ITEM.get(VoidAltarVillager.id("elnevel_spawn_egg"));
        assertSame(type, ((SpawnEggItem) egg).type);
        assertEquals(List.of(egg), spawnEggsTab());
        // A null context works because the renderer only passes it to a superclass that ignores it
        // here.
        assertInstanceOf(VoidAltarVillagerEntityRenderer.class, EntityRendererRegistry.PROVIDERS.get(type).create(null));
    }

    @Test
    void spawnerPutsOneVillagerInEachEndCityWithCooldown() {
        World world = world(Level.END, 0, true);
        world.tickTo(199);
        assertEquals(List.of(), villagers(world.level()));
        world.tickTo(200);
        var villager = villagers(world.level()).get(0);
        assertTrue(world.city().isInside(villager.blockPosition()) && villager.isPersistenceRequired());
        assertStandsOnFreeFloor(villager);
        // Unloading does not count as a death: no replacement appears through tick 6200.
        villager.remove(LivingEntity.RemovalReason.UNLOADED_TO_CHUNK);
        world.tickTo(6200);
        assertEquals(List.of(), villagers(world.level()));
        // Adding the villager back and discarding it destroys it, yet no replacement comes until
        // after tick 12000; one arrives by 12200.
        world.level().addFreshEntity(villager);
        villager.discard();
        world.tickTo(12000);
        assertEquals(List.of(), villagers(world.level()));
        world.tickTo(12200);
        assertEquals(1, villagers(world.level()).size());
        // Neither an Overworld city nor an End city without floors gets a villager.
        for (World other : List.of(world("minecraft:overworld", 1000, true), world(Level.END, 2000, false))) {
            other.tickTo(200);
            assertEquals(List.of(), villagers(other.level()));
        }
    }

    @Test
    void someSpawnsAreNitwits() {
        var level = new ServerLevel(Level.END);
        int nitwits = 0;
        for (int i = 0; i < 120; i++) {
            var villager = spawn(VoidAltarVillager.ENTITY_TYPE, level, 0, 64, 0);
            villager.finalizeSpawn(level, null, EntitySpawnReason.STRUCTURE, null);
            nitwits += villager.getVillagerData().profession().equals(VillagerProfession.NITWIT) ? 1 : 0;
        }
        // Professions are random, so this only checks that both outcomes occur among 120 spawns.
        assertTrue(nitwits > 0 && nitwits < 120);
    }

    @Test
    void teleportsAwayFromAnAttackerButNotFromAnEnderman() {
        World world = world(Level.END, 3000, true);
        // Height 61 stands on the floor at 60, the fifth floor up from 48 in steps of 3.
        var villager = spawn(VoidAltarVillager.ENTITY_TYPE, world.level(), 3010.5, 61, 10.5);
        // An enderman attacker must cause no teleport, and so no sound, in the next 100 ticks.
        attack(spawn(EntityType.Builder.of(EnderMan::new, MobCategory.CREATURE).build(null), world.level(), 3012, 61, 10), villager);
        world.tickTo(100);
        assertEquals(List.of(), world.level().sounds);
        var start = villager.blockPosition();
        world.player().teleportTo(3008.5, 61, 10.5);
        attack(world.player(), villager);
        while (world.level().sounds.isEmpty() && world.server().getTickCount() < 500) {
            world.server().tickServer();
        }
        String sound = SoundEvents.ENDERMAN_TELEPORT + " at ";
        // Both sounds come from the same tick: the first where the villager stood, the second
        // where it landed.
        assertEquals(List.of(sound + start, sound + villager.blockPosition()), world.level().sounds);
        assertStandsOnFreeFloor(villager);
    }

    @Test
    void portalParticlesShowOnlyOnTheClient() {
        for (Level level : List.of(new Level(Level.END, true), new ServerLevel(Level.END))) {
            var villager = spawn(VoidAltarVillager.ENTITY_TYPE, level, 0, 64, 0);
            for (int i = 0; i < 60; i++) {
                villager.tick();
            }
            // The host records particles on both sides, so an empty server list means the mod
            // skips them there.
            assertEquals(level.isClientSide(), !level.particles.isEmpty());
        }
    }

    /**
     * Unset blocks read as air, so the solid block below must be a generated floor.
     */
    private static void assertStandsOnFreeFloor(VoidAltarVillagerEntity villager) {
        var feet = villager.blockPosition();
        Level level = villager.level();
        assertTrue(!level.getBlockState(feet.below()).isAir() && level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir());
    }
}
