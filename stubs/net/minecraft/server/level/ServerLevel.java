// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {}
