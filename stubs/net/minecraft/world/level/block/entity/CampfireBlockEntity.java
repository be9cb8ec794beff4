// Stand-in for net.minecraft.world.level.block.entity.CampfireBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This holds no items or cooking progress, unlike the game's campfire.
 */
public class CampfireBlockEntity extends BlockEntity {
    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CAMPFIRE, pos, state);
    }
}
