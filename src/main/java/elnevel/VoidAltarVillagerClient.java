/*
 * On the client, binds the villager entity type assigned by the common initializer to its
 * renderer, so the field must already hold the registered type.
 */
package elnevel;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

import elnevel.entity.renderer.VoidAltarVillagerEntityRenderer;

public class VoidAltarVillagerClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(
                VoidAltarVillager.ENTITY_TYPE,
                VoidAltarVillagerEntityRenderer::new
        );
    }
}
