// Stand-in for net.minecraftforge.network.PacketDistributor (Forge, not served here): only what the mod calls.
package net.minecraftforge.network;

public class PacketDistributor<T> {}
