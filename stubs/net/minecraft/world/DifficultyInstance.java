// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public class DifficultyInstance {}
