// Stand-in for net.minecraft.resources.ResourceKey (Minecraft, not served here): only what the mod calls.
package net.minecraft.resources;

public class ResourceKey<T> {}
