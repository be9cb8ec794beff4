// Stand-in for net.minecraftforge.server.ServerLifecycleHooks (Forge, not served here): only what the mod calls.
package net.minecraftforge.server;

public class ServerLifecycleHooks {}
