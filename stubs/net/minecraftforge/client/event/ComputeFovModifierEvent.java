// Stand-in for net.minecraftforge.client.event.ComputeFovModifierEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ComputeFovModifierEvent extends Event {}
