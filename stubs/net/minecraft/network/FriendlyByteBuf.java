// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft, not served here): only what the mod calls.
package net.minecraft.network;

public class FriendlyByteBuf {}
