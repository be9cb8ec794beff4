// Stand-in for net.minecraftforge.registries.IForgeRegistry (Forge, not served here): only what the mod calls.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> extends Iterable<V> {}
