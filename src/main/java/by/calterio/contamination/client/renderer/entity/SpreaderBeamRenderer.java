/*
 * Draws the spreader beam with a plain vanilla EntityModel rather than GeckoLib. The model is
 * baked once in the constructor, animated from the entity's age on each frame, and written only
 * into the eyes-type buffer, so the whole beam is drawn as glow.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.SpreaderBeamModel;
import by.calterio.contamination.entity.SpreaderBeam;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class SpreaderBeamRenderer extends EntityRenderer<SpreaderBeam> {

    protected final EntityModel<SpreaderBeam> model;

    /**
     * This is an instance field, so each renderer builds its own eyes type. Render uses it in
     * place of the result of getTextureLocation.
     */
    RenderType GLOW = RenderType.eyes(ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/spreader_beam.png"));

    public SpreaderBeamRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SpreaderBeamModel<>(context.bakeLayer(SpreaderBeamModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation getTextureLocation(SpreaderBeam beam) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/spreader_beam.png");
    }

    @Override
    public void render(SpreaderBeam entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        // Only ageInTicks varies. It is tickCount + partialTick, so 40 ticks with partialTick 0.25
        // gives 40.25, and the animation moves smoothly between ticks.
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);
        VertexConsumer vertexconsumer = buffer.getBuffer(GLOW);
        model.renderToBuffer(poseStack, vertexconsumer, packedLight, OverlayTexture.NO_OVERLAY);
    }

    @Override
    public boolean shouldRender(SpreaderBeam entity, Frustum camera, double camX, double camY, double camZ) {
        // The frustum and camera position are ignored. The entity's own coordinates are passed as
        // the camera point, so visibility rests entirely on SpreaderBeam.shouldRender.
        return entity.shouldRender(entity.getX(), entity.getY(), entity.getZ());
    }
}
