/*
 * Renders the suit workstation block entity straight from its GeckoLib model, with no extra render
 * layers and the base block rotation unchanged.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.SuitWorkstationBlockEntity;
import by.calterio.contamination.client.model.SuitWorkstationModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class SuitWorkstationRenderer extends GeoBlockRenderer<SuitWorkstationBlockEntity> {
    public SuitWorkstationRenderer(BlockEntityRendererProvider.Context context) {
        super(new SuitWorkstationModel());
    }
}
