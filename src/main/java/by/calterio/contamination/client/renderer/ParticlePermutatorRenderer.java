/*
 * GeckoLib block entity renderer for the particle permutator, drawing ParticlePermutatorModel with
 * PermutatorGlowLayer added as an extra render layer.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.ParticlePermutatorBlockEntity;
import by.calterio.contamination.client.model.ParticlePermutatorModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ParticlePermutatorRenderer extends GeoBlockRenderer<ParticlePermutatorBlockEntity> {
    public ParticlePermutatorRenderer(BlockEntityRendererProvider.Context context) {
        super(new ParticlePermutatorModel());
        addRenderLayer(new PermutatorGlowLayer(this));
    }
}
