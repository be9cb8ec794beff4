// Stand-in for net.minecraft.world.level.levelgen.RandomState (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

public final class RandomState {}
