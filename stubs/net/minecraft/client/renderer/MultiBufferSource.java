// Stand-in for Minecraft: hands out vertex sinks per render type; the buffer source records which types were asked for.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final List<RenderType> requested = new ArrayList<>();

        public BufferSource() {}

        @Override
        public VertexConsumer getBuffer(RenderType renderType) { requested.add(renderType); return Sink.INSTANCE; }

        public void endBatch() {}

        private static final class Sink implements VertexConsumer {
            static final Sink INSTANCE = new Sink();

            public VertexConsumer addVertex(float x, float y, float z) { return this; }

            public VertexConsumer setColor(int r, int g, int b, int a) { return this; }

            public VertexConsumer setUv(float u, float v) { return this; }

            public VertexConsumer setNormal(float x, float y, float z) { return this; }
        }
    }
}
