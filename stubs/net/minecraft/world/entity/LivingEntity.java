// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class LivingEntity {
    protected final RandomSource random = new RandomSource();
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private LivingEntity lastHurtByMob, lastHurtMob;

    public LivingEntity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void tick() {
        // Runs only the server AI step, unlike the game's full tick.
        if (level instanceof ServerLevel server) {
            customServerAiStep(server);
        }
    }

    protected void customServerAiStep(ServerLevel level) {}
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * Alive means listed in the level, not health above zero.
     */
    public boolean isAlive() { return level.entities.contains(this); }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public void setLastHurtByMob(LivingEntity attacker) { lastHurtByMob = attacker; }
    public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public void setLastHurtMob(LivingEntity target) { lastHurtMob = target; }
    public String getSoundSource() { return "neutral"; }
    public void snapTo(double x, double y, double z, float yRot, float xRot) { teleportTo(x, y, z); }

    public void teleportTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        double half = type.width() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public double distanceToSqr(LivingEntity o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }

    public UUID getUUID() { return uuid; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    /**
     * Ignores the reason; any removal drops the entity from the level list.
     */
    public void remove(RemovalReason reason) { level.entities.remove(this); }

    public enum RemovalReason { DISCARDED, UNLOADED_TO_CHUNK; public boolean shouldDestroy() { return this == DISCARDED; } }
}
