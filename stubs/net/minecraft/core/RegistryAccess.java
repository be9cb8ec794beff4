// Stand-in for net.minecraft.core.RegistryAccess (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

public interface RegistryAccess {}
