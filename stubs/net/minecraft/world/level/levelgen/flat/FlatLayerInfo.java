// Stand-in for net.minecraft.world.level.levelgen.flat.FlatLayerInfo (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.flat;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

// A layer of a flat world: a block some blocks thick.
public class FlatLayerInfo {
    private final int height;
    private final BlockState blockState;

    public FlatLayerInfo(int height, Block block) {
        this.height = height;
        this.blockState = block.m_49966_();
    }

    public int m_82657_() {
        return height;
    }

    public BlockState m_82659_() {
        return blockState;
    }
}
