// Stand-in for net.minecraftforge.registries.RegistryObject (Forge, not served here): only what the mod calls.
package net.minecraftforge.registries;

public final class RegistryObject<T> {}
