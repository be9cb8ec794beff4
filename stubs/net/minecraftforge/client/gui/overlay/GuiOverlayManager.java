// Stand-in for net.minecraftforge.client.gui.overlay.GuiOverlayManager (Forge, not served here): the ordered overlays the HUD renders.
package net.minecraftforge.client.gui.overlay;

import java.util.List;

public final class GuiOverlayManager {
    private static List<NamedGuiOverlay> overlays = List.of();

    private GuiOverlayManager() {
    }

    public static void set(List<NamedGuiOverlay> ordered) {
        overlays = List.copyOf(ordered);
    }

    public static List<NamedGuiOverlay> getOverlays() {
        return overlays;
    }
}
