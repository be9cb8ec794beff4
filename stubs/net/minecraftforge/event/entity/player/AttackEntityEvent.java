// Stand-in for net.minecraftforge.event.entity.player.AttackEntityEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.player;

public class AttackEntityEvent extends PlayerEvent {}
