// Stand-in for net.minecraftforge.event.RegisterCommandsEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event {}
