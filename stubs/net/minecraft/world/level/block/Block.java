// Stand-in for net.minecraft.world.level.block.Block (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Block extends BlockBehaviour implements ItemLike {}
