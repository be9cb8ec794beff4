// Stand-in for net.minecraftforge.event.entity.player.PlayerWakeUpEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.player;

public class PlayerWakeUpEvent extends PlayerEvent {}
