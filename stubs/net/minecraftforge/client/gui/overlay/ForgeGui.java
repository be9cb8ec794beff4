// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui extends Gui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        super(minecraft);
        this.minecraft = minecraft;
    }

    // The HUD of one frame: every overlay in the loader's order at the window's scaled size, each
    // followed by its Post event.
    public void m_280421_(GuiGraphics graphics, float partialTick) {
        Window window = minecraft.m_91268_();
        for (NamedGuiOverlay entry : GuiOverlayManager.getOverlays()) {
            // There is no Pre event here; Forge posts one and skips an overlay whose Pre is
            // cancelled.
            entry.overlay().render(this, graphics, partialTick, window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick, entry));
        }
    }
}
