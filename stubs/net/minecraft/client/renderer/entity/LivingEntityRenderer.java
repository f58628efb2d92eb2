// Stand-in for Minecraft: poses the model from the entity (body/head rotation, limb swing, age), draws it and runs each layer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public M getModel() { return model; }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // The game also sets the model's attackTime here from the entity's swing progress.
        model.riding = entity.isPassenger();
        model.young = entity.isBaby();
        // Unlike the game, a passenger's body yaw is not clamped to its vehicle, and no death
        // tilt, sleep pose or scale step follows.
        float bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        float netHeadYaw = Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot) - bodyRot;
        float headPitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
        float ageInTicks = entity.tickCount + partialTick;
        poseStack.mulPose(new Quaternionf().rotationY((180.0F - bodyRot) * Mth.DEG_TO_RAD));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        float limbSwingAmount = 0, limbSwing = 0;
        // No walk animation state is kept: the swing amount comes from this tick's horizontal movement, its phase from the entity's age.
        if (!entity.isPassenger() && entity.isAlive()) {
            limbSwingAmount = Math.min(1.0F, (float) Math.sqrt(Mth.square(entity.getX() - entity.xo) + Mth.square(entity.getZ() - entity.zo)) * 4.0F);
            limbSwing = ageInTicks * limbSwingAmount;
            if (entity.isBaby()) limbSwing *= 3.0F;
        }
        model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
        model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The game draws an invisible entity translucent when the viewer can still see it and uses
        // an outline type for glowing; here an invisible body is simply skipped.
        if (!entity.isInvisible()) {
            int overlay = OverlayTexture.pack(OverlayTexture.u(0), OverlayTexture.v(entity.hurtTime > 0 || entity.deathTime > 0));
            model.renderToBuffer(poseStack, buffer.getBuffer(model.renderType(getTextureLocation(entity))), packedLight, overlay);
        }
        if (!entity.isSpectator())
            for (RenderLayer<T, M> layer : layers)
                layer.render(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
