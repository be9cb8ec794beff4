// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {}
