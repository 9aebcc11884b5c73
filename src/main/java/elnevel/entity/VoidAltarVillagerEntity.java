/*
 * A villager with more health and speed that rolls a one-in-six nitwit chance on spawn, shows
 * portal particles on the client and teleports a short way when something nearby has hurt it. Two
 * server-side paths, the tick override and customServerAiStep, trigger the teleport and share
 * teleportCooldown, so whichever fires first blocks the other. When the entity is destroyed it
 * removes its UUID from the spawner's map, so that city can later receive a new villager.
 */
package elnevel.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;

public class VoidAltarVillagerEntity extends Villager {
    /**
     * Ticks left before another teleport; counted down once per server tick in tick and set to 100
     * or 80 after a trigger.
     */
    private int teleportCooldown = 0;

    public VoidAltarVillagerEntity(EntityType<? extends Villager> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Starts from the base villager attributes and replaces health with 30 and movement speed with
     * 0.5.
     */
    public static AttributeSupplier.Builder createVoidAltarVillagerAttributes() {
        return Villager.createAttributes()
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.5D);
    }

    @Override
    public SpawnGroupData finalizeSpawn(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            EntitySpawnReason spawnReason,
            SpawnGroupData groupData
    ) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, spawnReason, groupData);

        // Roughly one in six spawns becomes a nitwit.
        if (this.random.nextInt(6) == 0) {
            // Runs after super, so it overrides any profession set there.
            this.setVillagerData(
                    this.getVillagerData().withProfession(level.registryAccess(), VillagerProfession.NITWIT)
            );
        }

        return data;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
    }

    @Override
    public void tick() {
        super.tick();

        // About one client tick in three spawns a particle within 0.4 blocks horizontally and up
        // to 1.8 blocks above the feet.
        if (this.level().isClientSide() && this.random.nextInt(3) == 0) {
            double px = this.getX() + (this.random.nextDouble() - 0.5D) * 0.8D;
            double py = this.getY() + this.random.nextDouble() * 1.8D;
            double pz = this.getZ() + (this.random.nextDouble() - 0.5D) * 0.8D;
            this.level().addParticle(
                    ParticleTypes.PORTAL,
                    px,
                    py,
                    pz,
                    (this.random.nextDouble() - 0.5D) * 0.1D,
                    this.random.nextDouble() * 0.1D,
                    (this.random.nextDouble() - 0.5D) * 0.1D
            );
        }

        if (!this.level().isClientSide()) {
            // The cooldown only decreases here, so customServerAiStep relies on this tick path to
            // ever reach zero again.
            if (this.teleportCooldown > 0) {
                this.teleportCooldown--;
            }

            if (this.teleportCooldown <= 0) {
                // Threats are living entities, other than this one and endermen, within 5 blocks
                // of the hitbox whose last hurt target is this villager.
                AABB area = this.getBoundingBox().inflate(5.0D);
                List<LivingEntity> nearbyThreats = this.level().getEntitiesOfClass(
                        LivingEntity.class,
                        area,
                        e -> e != this && e.isAlive() && !(e instanceof EnderMan) && e.getLastHurtMob() == this
                );

                if (!nearbyThreats.isEmpty()) {
                    this.attemptTeleport();
                    // The 100-tick cooldown is set even when attemptTeleport finds no spot.
                    this.teleportCooldown = 100;
                }
            }
        }
    }

    private void attemptTeleport() {
        if (this.level().isClientSide()) {
            return;
        }

        // Up to 16 tries, each within 8 blocks on x and z and from 4 below to 3 above in whole
        // steps; the first with air at the target and above it and a non-air block below wins.
        for (int i = 0; i < 16; i++) {
            double tx = this.getX() + (this.random.nextDouble() - 0.5D) * 16.0D;
            double ty = this.getY() + (this.random.nextInt(8) - 4);
            double tz = this.getZ() + (this.random.nextDouble() - 0.5D) * 16.0D;

            // containing floors the coordinates to the block checked; the entity is then placed at
            // the unfloored point inside that block.
            BlockPos targetPos = BlockPos.containing(tx, ty, tz);
            if (this.level().getBlockState(targetPos).isAir()
                    && this.level().getBlockState(targetPos.above()).isAir()
                    && !this.level().getBlockState(targetPos.below()).isAir()) {
                // The teleport sound plays at the old position and again at the destination.
                this.level().playSound(
                        null,
                        this.getX(),
                        this.getY(),
                        this.getZ(),
                        SoundEvents.ENDERMAN_TELEPORT,
                        this.getSoundSource(),
                        1.0F,
                        1.0F
                );
                this.teleportTo(tx, ty, tz);
                this.level().playSound(
                        null,
                        tx,
                        ty,
                        tz,
                        SoundEvents.ENDERMAN_TELEPORT,
                        this.getSoundSource(),
                        1.0F,
                        1.0F
                );
                break;
            }
        }
    }

    @Override
    public void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);

        // A second trigger based on the last attacker within 5 blocks (25 is the squared
        // distance), with a shorter 80-tick cooldown.
        if (this.getLastHurtByMob() != null && this.teleportCooldown <= 0) {
            LivingEntity attacker = this.getLastHurtByMob();
            if (!(attacker instanceof EnderMan) && this.distanceToSqr(attacker) < 25.0D) {
                this.attemptTeleport();
                this.teleportCooldown = 80;
            }
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
        // Only removals that destroy the entity clear the record; unloading keeps it, so the
        // spawner still treats that city as occupied.
        if (reason.shouldDestroy()) {
            // Removing through values() deletes the first entry whose UUID matches this
            // villager's.
            EndCityVoidAltarSpawner.VILLAGER_BY_STRUCTURE.values().remove(this.getUUID());
        }
    }
}
