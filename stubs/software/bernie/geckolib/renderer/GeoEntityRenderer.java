// Stand-in for GeckoLib: entity renderer; one frame runs the model's getters, the controllers (with limb swing and motion) and each layer.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected T animatable;
    protected float scaleWidth = 1, scaleHeight = 1;

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public long getInstanceId(T animatable) { return animatable.getId(); }

    @Override
    public ResourceLocation getTextureLocation(T animatable) { return GeoRenderer.super.getTextureLocation(animatable); }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) { renderLayers.add(layer); return this; }

    public GeoEntityRenderer<T> withScale(float scale) { return withScale(scale, scale); }

    public GeoEntityRenderer<T> withScale(float scaleWidth, float scaleHeight) { this.scaleWidth = scaleWidth; this.scaleHeight = scaleHeight; return this; }

    @Override
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        scaleModelForRender(scaleWidth, scaleHeight, poseStack, animatable, model, isReRender, partialTick, packedLight, packedOverlay);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        this.animatable = entity;
        defaultRender(poseStack, entity, bufferSource, null, null, entityYaw, partialTick, packedLight);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable RenderType renderType, MultiBufferSource bufferSource,
                               @Nullable VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.pushPose();
        float limbSwingAmount = 0, limbSwing = 0, bodyRot = 0;
        LivingEntity living = animatable instanceof LivingEntity e ? e : null;
        if (living != null) {
            bodyRot = Mth.rotLerp(partialTick, living.yBodyRotO, living.yBodyRot);
            if (!living.isPassenger() && living.isAlive()) {
                // Estimates walk speed as the horizontal distance moved since the last tick times
                // 4, capped at 1 (0.1 blocks gives 0.4, 0.3 gives 1); GeckoLib reads the entity's
                // walk animation speed and position instead.
                limbSwingAmount = Math.min(1.0F, (float) Math.sqrt(Mth.square(living.getX() - living.xo) + Mth.square(living.getZ() - living.zo)) * 4.0F);
                limbSwing = (living.tickCount + partialTick) * limbSwingAmount;
            }
        }
        // Applies only the body yaw; GeckoLib also applies the entity's scale and its death and
        // sleeping rotations.
        poseStack.mulPose(new Quaternionf().rotationY((180.0F - bodyRot) * Mth.DEG_TO_RAD));
        if (!isReRender) {
            boolean isMoving;
            if (living != null) {
                Vec3 v = living.getDeltaMovement();
                // The 0.015 threshold is fixed here; GeckoLib reads it from an overridable
                // getMotionAnimThreshold, which defaults to 0.015.
                isMoving = (Math.abs(v.x) + Math.abs(v.z)) / 2.0 >= 0.015F && limbSwingAmount != 0;
            } else isMoving = limbSwingAmount <= -0.015F || limbSwingAmount >= 0.015F;
            getGeoModel().handleAnimations(animatable, getInstanceId(animatable),
                    new AnimationState<>(animatable, limbSwing, limbSwingAmount, partialTick, isMoving), partialTick);
        }
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        poseStack.popPose();
    }
}
