/*
 * Renders the RE transmitter block entity from its GeckoLib model and registers its glow layer. It
 * shifts the model for vertical facings after the base rotation.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.RETransmitterBlockEntity;
import by.calterio.contamination.client.model.RETransmitterModel;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class RETransmitterRenderer extends GeoBlockRenderer<RETransmitterBlockEntity> {
    public RETransmitterRenderer(BlockEntityRendererProvider.Context context) {
        super(new RETransmitterModel());
        addRenderLayer(new RETransmitterGlowLayer(this));
    }

    @Override
    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        // The base rotation must come first; the translations that follow are applied in the
        // rotated frame.
        super.rotateBlock(facing, poseStack);
        // UP shifts by (0, -0.5, -0.5) and DOWN by (0, -0.5, 0.5), half a block along two axes.
        // The four horizontal facings add nothing.
        switch (facing)
        {
            case UP -> poseStack.translate(0, -0.5, -0.5);
            case DOWN -> poseStack.translate(0, -0.5, 0.5);
        }
    }
}
