// Stand-in for net.minecraft.nbt.ListTag (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

public class ListTag implements Tag {}
