// Stand-in for net.minecraftforge.event.server.ServerStoppedEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.server;

public class ServerStoppedEvent extends ServerLifecycleEvent {}
