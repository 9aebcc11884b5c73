/*
 * Renders the mod's villager entity exactly as a plain villager; the constructor only hands its
 * context to VillagerRenderer.
 */
package elnevel.entity.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.VillagerRenderer;

public class VoidAltarVillagerEntityRenderer extends VillagerRenderer {
    public VoidAltarVillagerEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
