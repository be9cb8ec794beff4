// Stand-in for net.minecraft.world.scores.Team (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.scores;

public abstract class Team {}
