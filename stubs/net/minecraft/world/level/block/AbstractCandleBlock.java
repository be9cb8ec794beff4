// Stand-in for net.minecraft.world.level.block.AbstractCandleBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class AbstractCandleBlock extends Block {
    protected AbstractCandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
