// Minecraft stand-in.
package net.minecraft.sounds;

public interface SoundEvents {
    String ENDERMAN_TELEPORT = "minecraft:entity.enderman.teleport";
}
