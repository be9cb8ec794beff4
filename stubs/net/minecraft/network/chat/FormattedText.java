// Stand-in for net.minecraft.network.chat.FormattedText (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat;

public interface FormattedText {}
