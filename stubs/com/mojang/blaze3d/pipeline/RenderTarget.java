// Stand-in for com.mojang.blaze3d.pipeline.RenderTarget (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.pipeline;

// A framebuffer of a size; nothing renders into it here, so it stays blank.
public class RenderTarget {
    public final int width;
    public final int height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
