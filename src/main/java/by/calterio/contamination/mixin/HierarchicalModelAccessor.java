package by.calterio.contamination.mixin;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(HierarchicalModel.class)
public interface HierarchicalModelAccessor {
    /**
     * Mixin generates this getter, so the string must match the target field's name exactly.
     */
    @Accessor(value = "ANIMATION_VECTOR_CACHE")
    Vector3f accessorGetAnimationVectorCache();
}
