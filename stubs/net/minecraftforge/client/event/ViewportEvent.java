// Stand-in for net.minecraftforge.client.event.ViewportEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    public static class ComputeCameraAngles extends ViewportEvent {
    }

    public static class ComputeFogColor extends ViewportEvent {
    }

    public static class RenderFog extends ViewportEvent {
    }
}
