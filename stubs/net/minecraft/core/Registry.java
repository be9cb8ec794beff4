// Stand-in for net.minecraft.core.Registry (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

public interface Registry<T> extends Iterable<T> {}
