// Stand-in for net.minecraft.tags.DamageTypeTags (Minecraft, not served here): only what the mod calls.
package net.minecraft.tags;

public interface DamageTypeTags {}
