// Stand-in for net.minecraft.ChatFormatting (Minecraft, not served here): only what the mod calls.
package net.minecraft;

public enum ChatFormatting {}
