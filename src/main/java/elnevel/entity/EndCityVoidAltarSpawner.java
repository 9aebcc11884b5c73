/*
 * Every 200 server ticks, samples a grid of positions around each player in the End for End city
 * structure starts, and tries once per pass per city to place a single persistent villager of this
 * mod inside it. Cities are keyed by dimension and bounding box: NEXT_ATTEMPT_TICK_BY_STRUCTURE
 * throttles attempts per key, and VILLAGER_BY_STRUCTURE holds the spawned villager's UUID, which
 * the entity itself removes when destroyed. Both maps are static and held only in memory.
 */
package elnevel.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

import elnevel.VoidAltarVillager;

public final class EndCityVoidAltarSpawner {
    /**
     * 200 ticks is 10 seconds at 20 ticks per second.
     */
    private static final int CHECK_INTERVAL_TICKS = 200;
    /**
     * 6000 ticks, or 5 minutes, between attempts at the same city.
     */
    private static final int RESCAN_COOLDOWN_TICKS = 6000;
    /**
     * Offsets run from -128 to 128 in steps of 16, giving 17 per axis and 289 columns per player.
     */
    private static final int PLAYER_SCAN_RADIUS_BLOCKS = 128;
    private static final int HORIZONTAL_SAMPLE_STEP = 16;
    /**
     * Heights 48, 64, 80, 96, 112 and 128 give 6 samples per column, so at most 1734 samples per
     * player per check.
     */
    private static final int MIN_END_CITY_SAMPLE_Y = 48;
    private static final int MAX_END_CITY_SAMPLE_Y = 128;
    private static final int VERTICAL_SAMPLE_STEP = 16;
    private static final int SPAWN_ATTEMPTS = 96;
    /**
     * Maps a city key to the earliest server tick at which it may be tried again.
     */
    private static final Map<String, Integer> NEXT_ATTEMPT_TICK_BY_STRUCTURE = new HashMap<>();
    /**
     * Package-private so the entity's remove override can delete its own UUID.
     */
    static final Map<String, UUID> VILLAGER_BY_STRUCTURE = new HashMap<>();

    private EndCityVoidAltarSpawner() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            int tick = server.getTickCount();
            // getTickCount counts up from server start, so the modulo lets the body run one tick
            // in every 200.
            if (tick % CHECK_INTERVAL_TICKS != 0) {
                return;
            }

            // Shared by all players in this pass, so two players near the same city cause only one
            // spawn attempt.
            Set<String> handledThisPass = new HashSet<>();

            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                ServerLevel level = player.level();
                if (!Level.END.equals(level.dimension())) {
                    continue;
                }

                // Looked up per player; getValueOrThrow throws if the registry holds no END_CITY
                // entry.
                Structure endCity = level.registryAccess()
                        .lookupOrThrow(Registries.STRUCTURE)
                        .getValueOrThrow(BuiltinStructures.END_CITY);

                scanForEndCity(level, player.blockPosition(), endCity, tick, handledThisPass);
            }
        });
    }

    private static void scanForEndCity(
            ServerLevel level,
            BlockPos playerPos,
            Structure endCity,
            int tick,
            Set<String> handledThisPass
    ) {
        for (int xOffset = -PLAYER_SCAN_RADIUS_BLOCKS; xOffset <= PLAYER_SCAN_RADIUS_BLOCKS; xOffset += HORIZONTAL_SAMPLE_STEP) {
            for (int zOffset = -PLAYER_SCAN_RADIUS_BLOCKS; zOffset <= PLAYER_SCAN_RADIUS_BLOCKS; zOffset += HORIZONTAL_SAMPLE_STEP) {
                for (int y = MIN_END_CITY_SAMPLE_Y; y <= MAX_END_CITY_SAMPLE_Y; y += VERTICAL_SAMPLE_STEP) {
                    BlockPos sample = new BlockPos(playerPos.getX() + xOffset, y, playerPos.getZ() + zOffset);
                    // Unloaded samples are skipped so the scan only reads positions in chunks that
                    // are already loaded.
                    if (!level.isLoaded(sample)) {
                        continue;
                    }

                    StructureStart start = level.structureManager().getStructureAt(sample, endCity);
                    // An invalid start means this sample lies outside every End city piece.
                    if (!start.isValid()) {
                        continue;
                    }

                    String key = keyFor(level, start.getBoundingBox());
                    // Set.add returns false for a key already seen this pass, so repeated hits
                    // from neighbouring columns do nothing.
                    if (handledThisPass.add(key)) {
                        trySpawnInEndCity(level, endCity, start, key, tick);
                    }

                    // Leaves only the y loop: once a column hits a city, its higher samples are
                    // skipped and the next column is tried.
                    break;
                }
            }
        }
    }

    private static void trySpawnInEndCity(
            ServerLevel level,
            Structure endCity,
            StructureStart start,
            String key,
            int tick
    ) {
        // An unseen key defaults to 0, so its first attempt passes at any tick.
        int nextAllowed = NEXT_ATTEMPT_TICK_BY_STRUCTURE.getOrDefault(key, 0);
        if (nextAllowed > tick) {
            return;
        }

        // Mark this structure immediately so repeated calls cannot flood spawned entities.
        NEXT_ATTEMPT_TICK_BY_STRUCTURE.put(key, tick + RESCAN_COOLDOWN_TICKS);

        BoundingBox box = start.getBoundingBox();
        // The cooldown above is already stored, so both this early return and a failed position
        // search still wait 6000 ticks. A spawn is skipped if this process recorded one for the
        // key, or if any living villager of this type stands in the box widened by 8 blocks
        // horizontally and 4 vertically.
        if (VILLAGER_BY_STRUCTURE.containsKey(key) || hasVoidAltarVillager(level, box)) {
            return;
        }

        BlockPos spawnPos = findSpawnPosition(level, endCity, box);
        if (spawnPos == null) {
            return;
        }

        // create may return null, in which case nothing is spawned and the cooldown still holds.
        VoidAltarVillagerEntity villager = VoidAltarVillager.ENTITY_TYPE.create(level, EntitySpawnReason.STRUCTURE);
        if (villager == null) {
            return;
        }

        // Centers the villager on the block and gives it a random yaw from 0 to 360 degrees with
        // level pitch.
        villager.snapTo(spawnPos.getX() + 0.5D, spawnPos.getY(), spawnPos.getZ() + 0.5D, level.getRandom().nextFloat() * 360.0F, 0.0F);
        villager.setPersistenceRequired();
        // Runs before addFreshEntity, which applies the entity's override, including its
        // one-in-six nitwit roll.
        villager.finalizeSpawn(level, level.getCurrentDifficultyAt(spawnPos), EntitySpawnReason.STRUCTURE, null);
        level.addFreshEntity(villager);
        // Recorded only after the entity is added, so a failed attempt leaves no UUID behind.
        VILLAGER_BY_STRUCTURE.put(key, villager.getUUID());
    }

    private static boolean hasVoidAltarVillager(ServerLevel level, BoundingBox box) {
        AABB searchArea = new AABB(
                box.minX() - 8.0D,
                box.minY() - 4.0D,
                box.minZ() - 8.0D,
                box.maxX() + 8.0D,
                box.maxY() + 4.0D,
                box.maxZ() + 8.0D
        );

        return !level.getEntitiesOfClass(VoidAltarVillagerEntity.class, searchArea, LivingEntity::isAlive).isEmpty();
    }

    private static BlockPos findSpawnPosition(ServerLevel level, Structure endCity, BoundingBox box) {
        RandomSource random = level.getRandom();
        // Spans leave out the box's edge blocks: minX 100 and maxX 140 give xSpan 39, so x falls
        // in 101 to 139. Math.max keeps the bound at least 1, since nextInt rejects a bound of 0
        // or less on boxes 2 blocks wide or narrower.
        int xSpan = Math.max(1, box.maxX() - box.minX() - 1);
        int zSpan = Math.max(1, box.maxZ() - box.minZ() - 1);

        // Up to 96 random columns are tried; each scans downward from the top of the box, so it
        // yields the highest standing spot in that column.
        for (int attempt = 0; attempt < SPAWN_ATTEMPTS; attempt++) {
            int x = box.minX() + 1 + random.nextInt(xSpan);
            int z = box.minZ() + 1 + random.nextInt(zSpan);

            for (int y = box.maxY(); y >= box.minY(); y--) {
                BlockPos feet = new BlockPos(x, y, z);
                if (!box.isInside(feet) || !level.isLoaded(feet)) {
                    continue;
                }

                // The overall box also covers gaps between pieces; this keeps the spot inside an
                // actual city piece.
                if (!level.structureManager().getStructureAt(feet, endCity).isValid()) {
                    continue;
                }

                BlockState floor = level.getBlockState(feet.below());
                BlockState body = level.getBlockState(feet);
                BlockState head = level.getBlockState(feet.above());
                // Needs a non-air floor and two air blocks for the 1.95-block-tall body.
                if (!floor.isAir() && body.isAir() && head.isAir()) {
                    return feet;
                }
            }
        }

        // Null after all 96 columns fail, which the caller treats as no spawn.
        return null;
    }

    private static String keyFor(ServerLevel level, BoundingBox box) {
        // Combines the dimension key's string form with both box corners, so the same city hit
        // from different samples maps to one key.
        return level.dimension() + ":" + box.minX() + "," + box.minY() + "," + box.minZ() + ":" + box.maxX() + "," + box.maxY() + "," + box.maxZ();
    }
}
