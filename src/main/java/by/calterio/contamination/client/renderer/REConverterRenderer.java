/*
 * Renders the RE converter block entity from its GeckoLib model without any glow layer. It adjusts
 * placement when the block faces up or down.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.REConverterBlockEntity;
import by.calterio.contamination.client.model.REConverterModel;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class REConverterRenderer extends GeoBlockRenderer<REConverterBlockEntity> {
    public REConverterRenderer(BlockEntityRendererProvider.Context context) {
        super(new REConverterModel());
    }

    @Override
    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        super.rotateBlock(facing, poseStack);
        // After the base rotation, UP and DOWN get a half-block shift in the rotated frame: UP by
        // (0, -0.5, -0.5), DOWN by (0, -0.5, 0.5). The horizontal facings get no extra
        // translation.
        switch (facing)
        {
            case UP -> poseStack.translate(0, -0.5, -0.5);
            case DOWN -> poseStack.translate(0, -0.5, 0.5);
        }
    }
}
