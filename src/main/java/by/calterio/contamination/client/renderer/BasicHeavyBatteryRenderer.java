/*
 * Renders the basic heavy battery block entity with its GeckoLib model. It registers the basic
 * glow layer in the constructor, so that layer runs on every render.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.BasicHeavyBatteryBlockEntity;
import by.calterio.contamination.client.model.BasicHeavyBatteryModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class BasicHeavyBatteryRenderer extends GeoBlockRenderer<BasicHeavyBatteryBlockEntity> {
    public BasicHeavyBatteryRenderer(BlockEntityRendererProvider.Context context) {
        super(new BasicHeavyBatteryModel());
        addRenderLayer(new BasicBatteryGlowLayer(this));
    }
}
