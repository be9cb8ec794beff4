// Stand-in for net.minecraft.world.entity.ai.goal.RandomLookAroundGoal (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

public class RandomLookAroundGoal extends Goal {}
