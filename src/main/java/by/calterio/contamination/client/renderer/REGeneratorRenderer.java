/*
 * Renders the RE generator block entity with its GeckoLib model and attaches its glow layer. It
 * shifts the model after rotation when the block faces up or down.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.REGeneratorBlockEntity;
import by.calterio.contamination.client.model.REGeneratorModel;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class REGeneratorRenderer extends GeoBlockRenderer<REGeneratorBlockEntity> {
    public REGeneratorRenderer(BlockEntityRendererProvider.Context context) {
        super(new REGeneratorModel());
        addRenderLayer(new REGeneratorGlowLayer(this));
    }

    @Override
    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        // The base rotation runs first, so the translations below act in the already rotated
        // frame.
        super.rotateBlock(facing, poseStack);
        // UP moves the model by (0, -0.5, -0.5) and DOWN by (0, -0.5, 0.5), each half a block. The
        // horizontal facings keep the base placement.
        switch (facing)
        {
            case UP -> poseStack.translate(0, -0.5, -0.5);
            case DOWN -> poseStack.translate(0, -0.5, 0.5);
        }
    }
}
