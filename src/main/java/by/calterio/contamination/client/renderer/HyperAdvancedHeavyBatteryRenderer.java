/*
 * Renders the hyper advanced heavy battery block entity from its GeckoLib model. The constructor
 * adds the matching glow layer, so each frame draws the base model and then the glow pass.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.HyperAdvancedHeavyBatteryBlockEntity;
import by.calterio.contamination.client.model.HyperAdvancedHeavyBatteryModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class HyperAdvancedHeavyBatteryRenderer extends GeoBlockRenderer<HyperAdvancedHeavyBatteryBlockEntity> {
    public HyperAdvancedHeavyBatteryRenderer(BlockEntityRendererProvider.Context context) {
        super(new HyperAdvancedHeavyBatteryModel());
        addRenderLayer(new HyperAdvancedBatteryGlowLayer(this));
    }
}
