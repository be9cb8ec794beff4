// Stand-in for net.minecraft.network.chat.Style (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat;

public class Style {}
