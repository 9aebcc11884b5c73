// Minecraft stand-in.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.*;

public class Villager extends LivingEntity {
    private VillagerData villagerData = new VillagerData("minecraft:none");
    private boolean persistenceRequired;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
    /**
     * Starts empty, where the game's builder already holds villager defaults.
     */
    public static AttributeSupplier.Builder createAttributes() { return new AttributeSupplier.Builder(); }
    protected void registerGoals() {}
    public VillagerData getVillagerData() { return villagerData; }
    public void setVillagerData(VillagerData data) { villagerData = data; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }

    /**
     * No setup; the game's version also runs Mob's spawn setup.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
            EntitySpawnReason spawnReason, SpawnGroupData groupData) {
        return groupData;
    }

    public record VillagerData(String profession) {
        public VillagerData withProfession(ServerLevel registries, String profession) { return new VillagerData(profession); }
    }
}
