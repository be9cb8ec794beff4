// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

// Draws no pixels: keeps the pose stack, the colour and the text that was drawn.
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};
    private final List<String> drawnText = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Only stores the colour; Minecraft's GuiGraphics sets the shader colour used by later draws.
     */
    public void m_280246_(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int argbFrom, int argbTo) {
    }

    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        drawnText.add(text);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, argb, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        StringBuilder plain = new StringBuilder();
        text.m_13731_((position, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        return m_280056_(font, plain.toString(), x, y, argb, shadow);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int argb) {
        String s = text.getString();
        m_280056_(font, s, centerX - font.m_92895_(s) / 2, y, argb, true);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
    }

    /**
     * Not in Minecraft's GuiGraphics: returns a copy, so callers cannot change the stored colour.
     */
    public float[] color() {
        return color.clone();
    }

    /**
     * Not in Minecraft's GuiGraphics: every string passed to the text calls, in order, never
     * cleared.
     */
    public List<String> drawnText() {
        return drawnText;
    }
}
