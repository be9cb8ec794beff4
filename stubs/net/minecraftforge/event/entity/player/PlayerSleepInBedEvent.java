// Stand-in for net.minecraftforge.event.entity.player.PlayerSleepInBedEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.player;

public class PlayerSleepInBedEvent extends PlayerEvent {}
