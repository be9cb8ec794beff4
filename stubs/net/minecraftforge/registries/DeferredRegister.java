// Stand-in for net.minecraftforge.registries.DeferredRegister (Forge, not served here): only what the mod calls.
package net.minecraftforge.registries;

public class DeferredRegister<T> {}
