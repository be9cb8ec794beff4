// Stand-in for net.minecraft.server.players.PlayerList (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.players;

public class PlayerList {}
