// Stand-in for net.minecraft.nbt.StringTag (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

public class StringTag implements Tag {}
