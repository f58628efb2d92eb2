// Stand-in for Minecraft: keyframes for one property (position, rotation or scale) of a bone.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float delta, Keyframe[] keyframes, int current, int target, float scale);
    }

    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (dest, t, k, cur, tgt, scale) -> k[cur].target().lerp(k[tgt].target(), t, dest).mul(scale);
    }

    /**
     * ROTATION is the only target in this stub, while Minecraft also offers POSITION and SCALE.
     */
    public static class Targets {
        public static final Target ROTATION = ModelPart::offsetRotation;
    }
}
