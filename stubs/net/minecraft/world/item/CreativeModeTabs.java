// Minecraft stand-in.
package net.minecraft.world.item;

public interface CreativeModeTabs {
    String SPAWN_EGGS = "minecraft:spawn_eggs";
}
