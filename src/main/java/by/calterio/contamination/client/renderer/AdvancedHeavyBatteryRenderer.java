/*
 * Renders the advanced heavy battery block entity with its GeckoLib model. The constructor
 * attaches the glow layer, so every render of the block also runs that layer's extra pass.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.AdvancedHeavyBatteryBlockEntity;
import by.calterio.contamination.client.model.AdvancedHeavyBatteryModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AdvancedHeavyBatteryRenderer extends GeoBlockRenderer<AdvancedHeavyBatteryBlockEntity> {
    public AdvancedHeavyBatteryRenderer(BlockEntityRendererProvider.Context context) {
        super(new AdvancedHeavyBatteryModel());
        addRenderLayer(new AdvancedBatteryGlowLayer(this));
    }
}
