// Minecraft stand-in.
package net.minecraft.world.entity.npc.villager;

public interface VillagerProfession {
    String NITWIT = "minecraft:nitwit";
}
