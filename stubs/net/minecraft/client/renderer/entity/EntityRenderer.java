// Stand-in for Minecraft: base entity renderer (culling decision, texture); the base frame draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    private final Font font;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) { this.font = context.getFont(); }

    public boolean shouldRender(T entity, Frustum camera, double camX, double camY, double camZ) {
        // Unlike the game, an entity with noCulling set is still culled here by its box grown 0.5
        // on each side.
        return entity.shouldRender(camX, camY, camZ) && camera.isVisible(entity.getBoundingBox().inflate(0.5));
    }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {}

    public abstract ResourceLocation getTextureLocation(T entity);
}
