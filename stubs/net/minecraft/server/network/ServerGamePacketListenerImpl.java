// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {}
