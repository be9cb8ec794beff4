// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE("vignette"),
    HOTBAR("hotbar");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        // These overlays render nothing here; Forge's draw the vanilla HUD.
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), (gui, graphics, partialTick, width, height) -> {});
    }

    public ResourceLocation id() {
        return type.id();
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
