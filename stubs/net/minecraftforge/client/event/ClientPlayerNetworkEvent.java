// Stand-in for net.minecraftforge.client.event.ClientPlayerNetworkEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries nothing here; Forge's event holds the player and connection.
 */
public abstract class ClientPlayerNetworkEvent extends Event {
    public static class Clone extends ClientPlayerNetworkEvent {
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
