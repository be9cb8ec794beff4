// Stand-in for net.minecraft.resources.ResourceLocation (Minecraft, not served here): only what the mod calls.
package net.minecraft.resources;

public class ResourceLocation {}
