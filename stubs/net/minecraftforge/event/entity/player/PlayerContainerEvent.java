// Stand-in for net.minecraftforge.event.entity.player.PlayerContainerEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.player;

public class PlayerContainerEvent extends PlayerEvent {
    public static class Open extends PlayerContainerEvent {
    }
}
