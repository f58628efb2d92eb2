/*
 * GeckoLib block entity renderer that draws the entity arranger with EntityArrangerModel and adds
 * no extra render layers.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.EntityArrangerBlockEntity;
import by.calterio.contamination.client.model.EntityArrangerModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class EntityArrangerRenderer extends GeoBlockRenderer<EntityArrangerBlockEntity> {
    public EntityArrangerRenderer(BlockEntityRendererProvider.Context context) {
        super(new EntityArrangerModel());
    }
}
