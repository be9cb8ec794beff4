// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

public class CompoundTag implements Tag {}
