/*
 * GeckoLib block entity renderer that draws the particle suppressor with ParticleSuppressorModel
 * alone, adding no render layers.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.ParticleSuppressorBlockEntity;
import by.calterio.contamination.client.model.ParticleSuppressorModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ParticleSuppressorRenderer extends GeoBlockRenderer<ParticleSuppressorBlockEntity> {
    public ParticleSuppressorRenderer(BlockEntityRendererProvider.Context context) {
        super(new ParticleSuppressorModel());
    }
}
