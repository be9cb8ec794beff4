// Stand-in for net.minecraft.core.HolderSet (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

public interface HolderSet<T> extends Iterable<Holder<T>> {}
