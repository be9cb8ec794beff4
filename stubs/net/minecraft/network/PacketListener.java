// Stand-in for net.minecraft.network.PacketListener (Minecraft, not served here): only what the mod calls.
package net.minecraft.network;

public interface PacketListener {}
