// Stand-in for net.minecraft.network.protocol.Packet (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Declares no write or handle, unlike Minecraft's.
 */
public interface Packet<T extends PacketListener> {}
