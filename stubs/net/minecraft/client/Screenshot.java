// Stand-in for net.minecraft.client.Screenshot (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

// The framebuffer's pixels as an image: no renderer draws here, so the frame is blank at its real size.
public class Screenshot {
    public static NativeImage m_92279_(RenderTarget target) {
        return new NativeImage(target.width, target.height, true);
    }

    public static NativeImage takeScreenshot(RenderTarget target) {
        return m_92279_(target);
    }
}
