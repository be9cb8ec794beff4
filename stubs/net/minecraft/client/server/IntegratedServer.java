// Stand-in for net.minecraft.client.server.IntegratedServer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {}
