// Stand-in for net.minecraftforge.event.entity.player.PlayerInteractEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent extends PlayerEvent {
    public static class RightClickBlock extends PlayerInteractEvent {
    }

    public static class RightClickItem extends PlayerInteractEvent {
    }
}
