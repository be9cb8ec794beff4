// Stand-in for net.minecraft.server.level.ServerBossEvent (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {}
