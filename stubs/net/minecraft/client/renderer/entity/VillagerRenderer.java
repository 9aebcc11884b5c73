// Minecraft stand-in.
package net.minecraft.client.renderer.entity;

public class VillagerRenderer {
    /**
     * Ignores the context, unlike the game's renderer.
     */
    public VillagerRenderer(EntityRendererProvider.Context context) {}
}
