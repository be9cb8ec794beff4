// Stand-in for net.minecraftforge.network.NetworkRegistry (Forge, not served here): only what the mod calls.
package net.minecraftforge.network;

public class NetworkRegistry {}
