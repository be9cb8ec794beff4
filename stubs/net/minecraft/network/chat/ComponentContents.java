// Stand-in for net.minecraft.network.chat.ComponentContents (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat;

public interface ComponentContents {}
