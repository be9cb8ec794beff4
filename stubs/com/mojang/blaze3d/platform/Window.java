// Stand-in for com.mojang.blaze3d.platform.Window (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.platform;

// A window of a fixed framebuffer size (no GLFW window is opened) at a GUI scale.
public final class Window {
    private final int width;
    private final int height;
    private double guiScale = 2.0;
    private int guiScaledWidth;
    private int guiScaledHeight;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
        // The framebuffer is fixed at twice the given size, to match the starting scale of 2.0.
        this.width = guiScaledWidth * 2;
        this.height = guiScaledHeight * 2;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }

    public int m_85441_() {
        return width;
    }

    public int m_85442_() {
        return height;
    }

    public double m_85449_() {
        return guiScale;
    }

    // No native window: the handle is 0.
    public long m_85439_() {
        return 0L;
    }

    // The largest scale up to the asked one (0 = no limit) that keeps at least 320 x 240 scaled pixels.
    public int m_85385_(int guiScale, boolean forceUnicode) {
        int scale = 1;
        while (scale != guiScale && scale < width && scale < height && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        if (forceUnicode && scale % 2 != 0) scale++;
        return scale;
    }

    public void m_85378_(double scale) {
        this.guiScale = scale;
        this.guiScaledWidth = (int) Math.ceil(width / scale);
        this.guiScaledHeight = (int) Math.ceil(height / scale);
    }

    public int getWidth() {
        return m_85441_();
    }

    public int getHeight() {
        return m_85442_();
    }

    public double getGuiScale() {
        return m_85449_();
    }

    public int getGuiScaledWidth() {
        return m_85445_();
    }

    public int getGuiScaledHeight() {
        return m_85446_();
    }

    public long getWindow() {
        return m_85439_();
    }
}
