// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    // Hands out one consumer that takes every vertex and draws nothing.
    public static class BufferSource implements MultiBufferSource {
        private final VertexConsumer sink = new VertexConsumer() {};

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return sink;
        }

        // Nothing is batched, so there is nothing to draw at the end.
        public void m_109911_() {
        }
    }
}
