// Stand-in for Minecraft: draws a thrown entity's item as a sprite (nothing is drawn here).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) { super(context); }

    public ThrownItemRenderer(EntityRendererProvider.Context context) { this(context, 1.0F, false); }

    @Override
    public ResourceLocation getTextureLocation(T entity) { return BLOCK_ATLAS; }
}
