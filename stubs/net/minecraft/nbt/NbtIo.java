// Stand-in for net.minecraft.nbt.NbtIo (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

public class NbtIo {}
