// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {}
