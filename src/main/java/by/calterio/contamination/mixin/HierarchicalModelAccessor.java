package by.calterio.contamination.mixin;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(HierarchicalModel.class)
public interface HierarchicalModelAccessor {
    /**
     * Mixin generates this getter, so the string must match the target field's name exactly. The
     * field is static, so the accessor is too; Mixin replaces this body, which unwoven hands out
     * a fresh scratch vector of the same use.
     */
    @Accessor(value = "ANIMATION_VECTOR_CACHE")
    static Vector3f accessorGetAnimationVectorCache() {
        return new Vector3f();
    }
}
