// Stand-in for net.minecraftforge.event.server.ServerLifecycleEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public abstract class ServerLifecycleEvent extends Event {}
