// Stand-in for net.minecraft.world.level.levelgen.WorldOptions (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

public class WorldOptions {}
