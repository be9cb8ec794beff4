// Stand-in for net.minecraft.world.level.LevelReader (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {}
