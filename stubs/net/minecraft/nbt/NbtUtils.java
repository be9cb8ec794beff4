// Stand-in for net.minecraft.nbt.NbtUtils (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

public final class NbtUtils {}
