// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.systems;

// There is no GPU: the state switches are taken and change nothing.
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean flag) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
