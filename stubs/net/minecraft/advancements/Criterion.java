// Stand-in for net.minecraft.advancements.Criterion (Minecraft, not served here): only what the mod calls.
package net.minecraft.advancements;

public class Criterion {}
