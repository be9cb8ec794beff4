// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    public static class BufferSource implements MultiBufferSource {
    }
}
