/*
 * Renders the hugger with its GeckoLib model and glow layer. While the hugger is latched onto a
 * living entity, it snaps to that entity's position before each draw. The hugger itself supplies
 * the latched entity and the offset; this renderer only reads them.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.HuggerModel;
import by.calterio.contamination.entity.Hugger;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HuggerRenderer extends GeoEntityRenderer<Hugger> {
    public HuggerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HuggerModel());
        this.addRenderLayer(new HuggerGlowLayer(this));
    }

    @Override
    public void preRender(PoseStack poseStack, Hugger animatable, BakedGeoModel model, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        // Nothing is moved when the hugger is unlatched or dying, so it is drawn where it already
        // is.
        if (animatable.getEntityLatchedTo() == null) return;
        if (animatable.isDeadOrDying()) return;


        LivingEntity latchedTo = animatable.getEntityLatchedTo();
        Vec3 offset = animatable.getLatchOffset();

        // The new position is the host's position plus the offset. For example, a host at (10, 64,
        // 5) with offset (0, 1.5, 0) puts the hugger at (10, 65.5, 5). Because this runs in
        // preRender, it repeats on every draw.
        animatable.setPos((latchedTo == null ? animatable.getX() : latchedTo.getX() + offset.x),
                (latchedTo == null ? animatable.getY() : latchedTo.getY() + offset.y),
                (latchedTo == null ? animatable.getZ() : latchedTo.getZ() + offset.z));
    }
}
