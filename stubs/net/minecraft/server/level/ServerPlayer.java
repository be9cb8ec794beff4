// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {}
