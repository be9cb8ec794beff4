// Stand-in for net.minecraftforge.event.server.ServerStartedEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.server;

public class ServerStartedEvent extends ServerLifecycleEvent {}
