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

        private static final class Sink implements VertexConsumer {
            static final Sink INSTANCE = new Sink();
        }
    }
}
