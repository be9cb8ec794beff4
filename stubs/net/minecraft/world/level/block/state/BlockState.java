// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends StateHolder<Block, BlockState> {}
