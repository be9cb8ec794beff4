// Stand-in for net.minecraft.core.NonNullList (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

public class NonNullList<E> {}
