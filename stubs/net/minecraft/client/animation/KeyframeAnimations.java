// Stand-in for Minecraft: samples an animation at a time and offsets the model's parts.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import org.joml.Vector3f;

public class KeyframeAnimations {
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long accumulatedTime, float scale, Vector3f cache) {
        float secs = accumulatedTime / 1000.0F;
        float time = definition.looping() ? secs % definition.lengthInSeconds() : secs;
        for (Map.Entry<String, List<AnimationChannel>> e : definition.boneAnimations().entrySet()) {
            model.getAnyDescendantWithName(e.getKey()).ifPresent(part -> e.getValue().forEach(channel -> {
                Keyframe[] k = channel.keyframes();
                int after = 0;
                while (after < k.length && time > k[after].timestamp()) after++;
                int i = Math.max(0, after - 1), j = Math.min(k.length - 1, i + 1);
                float t = j != i ? Math.max(0, Math.min(1, (time - k[i].timestamp()) / (k[j].timestamp() - k[i].timestamp()))) : 0;
                k[j].interpolation().apply(cache, t, k, i, j, scale);
                channel.target().apply(part, cache);
            }));
        }
    }

    public static Vector3f degreeVec(float x, float y, float z) {
        float r = (float) Math.PI / 180F;
        return new Vector3f(x * r, y * r, z * r);
    }
}
