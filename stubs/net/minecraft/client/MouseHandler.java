// Stand-in for net.minecraft.client.MouseHandler (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

// The cursor position in window pixels, as the window's move callback reports it.
public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private void m_91561_(long window, double x, double y) {
        this.xpos = x;
        this.ypos = y;
    }

}
