// Stand-in for net.minecraft.tags.BiomeTags (Minecraft, not served here): only what the mod calls.
package net.minecraft.tags;

public final class BiomeTags {}
