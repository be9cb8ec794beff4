// Stand-in for net.minecraft.world.scores.PlayerTeam (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {}
