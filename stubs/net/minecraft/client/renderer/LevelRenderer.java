// Stand-in for Minecraft: the level renderer's line-box helper; nothing is drawn, each box is recorded.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static final List<AABB> lineBoxes = new ArrayList<>();

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        lineBoxes.add(box);
    }
}
