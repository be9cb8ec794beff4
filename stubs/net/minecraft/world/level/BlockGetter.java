// Stand-in for net.minecraft.world.level.BlockGetter (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public interface BlockGetter extends LevelHeightAccessor {}
