// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

// Starts from the vanilla overlays; each mod overlay is keyed in the registering mod's namespace.
public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;
    private final List<NamedGuiOverlay> overlays = new ArrayList<>();

    public RegisterGuiOverlaysEvent(String namespace) {
        this.namespace = namespace;
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) overlays.add(overlay.type());
    }

    /**
     * A repeated id is added again here; Forge rejects a duplicate overlay.
     */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        int index = -1;
        for (int i = 0; i < overlays.size(); i++) if (overlays.get(i).id().equals(other)) index = i;
        if (index < 0) throw new IllegalStateException("Attempted to order against an unregistered overlay: " + other);
        overlays.add(index + 1, new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay));
    }

    public List<NamedGuiOverlay> getOverlays() {
        return overlays;
    }
}
