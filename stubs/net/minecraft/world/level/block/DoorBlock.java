// Stand-in for net.minecraft.world.level.block.DoorBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class DoorBlock extends Block {
    /**
     * No states, unlike Minecraft's doors.
     */
    public DoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
