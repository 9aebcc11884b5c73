// Minecraft stand-in.
package net.minecraft.core.particles;

public interface ParticleTypes {
    String PORTAL = "minecraft:portal";
}
