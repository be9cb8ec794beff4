// Stand-in for net.minecraft.tags.FluidTags (Minecraft, not served here): only what the mod calls.
package net.minecraft.tags;

public final class FluidTags {}
