// Stand-in for net.minecraftforge.client.event.MovementInputUpdateEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.event.entity.player.PlayerEvent;

public class MovementInputUpdateEvent extends PlayerEvent {}
